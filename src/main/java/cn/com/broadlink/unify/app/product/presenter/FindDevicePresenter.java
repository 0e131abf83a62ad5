/*
 * Asks the camera SDK helper whether a device, identified by a serial number and type taken from
 * an Intent, can be added, and turns the answer into one view callback. findDevice stores the
 * Intent extras in public fields and runs the probe off the main thread. Back on the main thread,
 * it maps the result's error code, if there is one, to a new, already added, not found or failed
 * outcome. Each outcome except not found and failed also carries a configuration type that
 * getConfigType works out from the support flags in the probe result.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.content.Intent;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.product.view.IFindDeviceView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.camera.BLEZOpenSDKHelper;

import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class FindDevicePresenter extends IBasePresenter<IFindDeviceView>{

    public String                 mSerialNoStr           = null;
    public String                 mSerialVeryCodeStr     = null;
    public String                 deviceType             = "";

    public FindDevicePresenter(){

    }

    /**
     * Picks a setup mode from the probe flags. For example, AP 0 and Wifi 1 gives
     * FULL_SDK_SMART_CONFIG; AP 1 or AP 2 gives FULL_SDK_AP; all three flags at 0 gives
     * FULL_SDK_ADD_ACCOUNT.
     */
    private String getConfigType(EZProbeDeviceInfoResult ezProbeDeviceInfoResult) {
        EZProbeDeviceInfo ezProbeDeviceInfo = ezProbeDeviceInfoResult.getEZProbeDeviceInfo();
        if (null != ezProbeDeviceInfo) {
            if (ezProbeDeviceInfo.getSupportAP() != 0
                    || ezProbeDeviceInfo.getSupportWifi() != 0
                    || ezProbeDeviceInfo.getSupportSoundWave() != 0) {
                if (ezProbeDeviceInfo.getSupportAP() == 2
                        || ezProbeDeviceInfo.getSupportAP() == 1) {
                    return "FULL_SDK_AP";
                } else {
                    return "FULL_SDK_SMART_CONFIG";
                }
            } else {
                return "FULL_SDK_ADD_ACCOUNT";
            }

        }
        // When the result carries no probe info, the mode falls back to FULL_SDK_AP.
        return "FULL_SDK_AP";
    }

    /**
     * Missing extras come back as null and replace the fields, so deviceType can end up null
     * rather than its empty default.
     */
    public void findDevice(Intent intent){
        mSerialNoStr = intent.getStringExtra("INTENT_DEV_SN");
        mSerialVeryCodeStr = intent.getStringExtra("INTENT_DEV_VCODE");
        deviceType = intent.getStringExtra("INTENT_DEV_TYPE");

        Observable.fromCallable(new Callable<EZProbeDeviceInfoResult>() {
            @Override
            public EZProbeDeviceInfoResult call() {
                // Wrapping the probe in fromCallable lets it run on the io scheduler instead of
                // the main thread.
                return BLEZOpenSDKHelper.getOpenSDK().probeDeviceInfo(mSerialNoStr, deviceType);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<EZProbeDeviceInfoResult>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(EZProbeDeviceInfoResult ezProbeDeviceInfoResult) {
                if(ezProbeDeviceInfoResult != null){
                    final String configType = getConfigType(ezProbeDeviceInfoResult);
                    // No exception means the probe succeeded, and the device is reported as new.
                    if(ezProbeDeviceInfoResult.getBaseException() == null){
                        // Every callback checks isViewAttached because the result can arrive after
                        // the view has detached.
                        if(isViewAttached()){
                            getMvpView().onDeviceIsNew(configType);
                        }
                    }else{
                        BLLogUtils.i("FindDevice ErrorCode:" + ezProbeDeviceInfoResult.getBaseException().getErrorCode());
                        // Each listed error code is grouped into one outcome. The boolean passed
                        // to onDeviceIsAdded tells the two added groups apart, and any other code
                        // is passed to onQueryDeviceInfoFailed.
                        switch (ezProbeDeviceInfoResult.getBaseException().getErrorCode()){
                            case 105001:
                            case 120022:
                            case 120024:
                                if(isViewAttached()) {
                                    getMvpView().onDeviceIsAdded(false, configType);
                                }
                                break;
                            case 120021:
                                if(isViewAttached()) {
                                    getMvpView().onNotFoundDeviceInfo();
                                }
                                break;
                            case 120002:
                            case 120023:
                                if(isViewAttached()){
                                    getMvpView().onDeviceIsNew(configType);
                                }
                                break;
                            case 105000:
                            case 120020:
                            case 120029:
                                if(isViewAttached()) {
                                    getMvpView().onDeviceIsAdded(true, configType);
                                }
                                break;
                            default:
                                if(isViewAttached()) {
                                    getMvpView().onQueryDeviceInfoFailed(ezProbeDeviceInfoResult.getBaseException().getErrorCode());
                                }
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if(isViewAttached()){
                    // A thrown error has no SDK error code, so the view receives null in its
                    // place.
                    getMvpView().onQueryDeviceInfoFailed(null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
