/*
 * Polls the camera SDK every three seconds to choose a network-configuration path for a camera and
 * reports that path to the attached view. attachView reads the serial number and device type from
 * the intent and starts polling. stop disposes the shared mDisposable when a final type arrives,
 * when the time limit passes, or on detachView.
 */
package cn.com.broadlink.unify.app.product.view;

import android.content.Intent;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.camera.BLEZOpenSDKHelper;

import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class QueryDeviceConfigTypePresenter extends IBasePresenter<IQueryDeviceConfigTypeMvpView> {

    public String mSerialNoStr = null;
    /**
     * Polling limit in milliseconds: 180000 ms is three minutes, measured from mStartTime.
     */
    public static final int MAX_SEARCH_TIME = 180000;
    public long mStartTime;
    public Disposable mDisposable;
    public String deviceType = "";


    /**
     * Probe flags map to a path. AP, Wi-Fi and sound-wave all 0 gives FULL_SDK_ADD_ACCOUNT, and AP
     * 1 or 2 gives FULL_SDK_AP. Any other mix, such as AP 0 with Wi-Fi 1, gives
     * FULL_SDK_SMART_CONFIG, and missing probe info gives FULL_SDK_AP.
     */
    private String getConfigType(EZProbeDeviceInfoResult ezProbeDeviceInfoResult) {
        EZProbeDeviceInfo ezProbeDeviceInfo = ezProbeDeviceInfoResult.getEZProbeDeviceInfo();
        if (ezProbeDeviceInfo != null) {
            if ((ezProbeDeviceInfo.getSupportAP() == 0) && (ezProbeDeviceInfo.getSupportWifi() == 0) && (ezProbeDeviceInfo.getSupportSoundWave() == 0)) {
                return "FULL_SDK_ADD_ACCOUNT";
            } else if (ezProbeDeviceInfo.getSupportAP() == 2 || ezProbeDeviceInfo.getSupportAP() == 1) {
                return "FULL_SDK_AP";
            }
            return "FULL_SDK_SMART_CONFIG";
        }
        return "FULL_SDK_AP";
    }

    private void start(Intent intent) {
        mSerialNoStr = intent.getStringExtra("INTENT_DEV_SN");
        deviceType = intent.getStringExtra("INTENT_DEV_TYPE");
        mStartTime = System.currentTimeMillis();
        // Ticks at once and then every 3 seconds, probing off the main thread; observeOn delivers
        // each type on the main thread.
        mDisposable = Observable.interval(0, 3, TimeUnit.SECONDS)
                .map(new Function<Long, String>() {
                    @Override
                    @NonNull
                    public String apply(@NonNull Long aLong) {
                        EZProbeDeviceInfoResult result = BLEZOpenSDKHelper.getOpenSDK().probeDeviceInfo(mSerialNoStr, deviceType);
                        return getConfigType(result);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) {
                        BLLogUtils.i("QueryDeviceConfigTypePresenter accept:" + s);

                        // After 180000 ms the poll stops and the view is told to use
                        // FULL_SDK_SMART_CONFIG.
                        if ((System.currentTimeMillis() - mStartTime) >= MAX_SEARCH_TIME) {
                            stop();
                            if (isViewAttached()) {
                                getMvpView().onGet("FULL_SDK_SMART_CONFIG");
                            }
                        }

                        // FULL_SDK_ADD_ACCOUNT keeps polling; any other type ends the poll and
                        // goes to the view.
                        if (isViewAttached() && !("FULL_SDK_ADD_ACCOUNT".equals(s))) {
                            stop();
                            getMvpView().onGet(s);
                        }
                    }
                });

    }

    private void stop() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public void attachView(Intent intent, IQueryDeviceConfigTypeMvpView mvpView) {
        super.attachView(mvpView);
        start(intent);
    }

    @Override
    public void detachView() {
        // Disposing here ends the interval so no probes run after the view is gone.
        super.detachView();
        stop();
    }
}
