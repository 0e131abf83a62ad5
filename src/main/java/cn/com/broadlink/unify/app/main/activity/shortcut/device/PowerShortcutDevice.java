/*
 * Drives a power switch shown as two buttons that share one pwr value. mPowerOpen1 mirrors power
 * on and mPowerOpen2 is always its inverse. The first execute queries pwr and sets mUpdate, and
 * every later press sends a control command directly. A successful send updates both flags, the
 * selection of the first two buttons and the listener.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut.device;

import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.camera.shortcut.ShortcutDeviceByUICustomHelper;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Power switch shortcut device with two mutually exclusive buttons.
 **/
@Deprecated
public class PowerShortcutDevice extends BaseShortcutDevice {

    /**
     * Set to pwr == 1 by the query and by successful sends. mPowerOpen2 is kept as its negation.
     */
    public boolean mPowerOpen1;
    public boolean mPowerOpen2;
    /**
     * False until a status query succeeds, and until then each press starts with a query.
     */
    public boolean mUpdate;
    public static final String KEY_POWER = "pwr";

    @Override
    public void execute(int position) {
        if(!mUpdate) {
            queryDeviceStatus(position);
        } else {
            controlDevice(position);
        }
    }

    @Override
    public void controlDevice(final int position) {
        // mPowerOpen2 is always the inverse of mPowerOpen1, so both positions send the same
        // toggled value. For example, with power on, both position 0 and position 1 send 0.
        final HashMap<String, Object> hashMap = new HashMap<>();
        if (position == 0) {
            hashMap.put(KEY_POWER, mPowerOpen1 ? 0 : 1);
        } else {
            hashMap.put(KEY_POWER, mPowerOpen2 ? 1 : 0);
        }

        ShortcutDeviceByUICustomHelper.getInstance().deviceControl(mEndpointInfo,
                EndpointControlDataUtils.setDevStatus(hashMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLStdControlResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BLStdControlResult result) {
                        if (result != null && result.succeed()) {

                            // Both branches set mPowerOpen1 to sent == 1. With 0 sent from either
                            // position, mPowerOpen1 becomes false and mPowerOpen2 becomes true.
                            if(hashMap.get(KEY_POWER) != null) {

                                if (position == 0) {
                                    mPowerOpen1 = (int) hashMap.get(KEY_POWER) == 1;
                                    mPowerOpen2 = !mPowerOpen1;
                                } else {
                                    mPowerOpen2 = (int) hashMap.get(KEY_POWER) == 0;
                                    mPowerOpen1 = !mPowerOpen2;
                                }

                                // Expects at least two buttons. The listener is called without a
                                // null check.
                                mSourceData.get(0).setSelect(mPowerOpen1);
                                mSourceData.get(1).setSelect(mPowerOpen2);

                                mStatusListener.onDataChange();
                            }

                        } else {
                            BLHttpErrCodeMsgUtils.errorMsgShow(result);
                        }
                    }

                    @Override
                    public void onError( Throwable e) {
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Runs loading callbacks around a pwr query, caches the result, then runs the requested press.
     * A failed result sends nothing and leaves mUpdate false.
     */
    @Override
    public void queryDeviceStatus(final int position) {
        ShortcutDeviceByUICustomHelper.getInstance().deviceControl(mEndpointInfo,
                EndpointControlDataUtils.queryDeviceStatus())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLStdControlResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mStatusListener.onLoading();
                    }

                    @Override
                    public void onNext( BLStdControlResult result) {
                        if (result != null && result.succeed()) {
                            // The value is cast to Integer and then dereferenced, so the reply
                            // must contain pwr.
                            Integer power = (Integer) EndpointControlDataUtils.checkOutItfValue(result.getData(),
                                    KEY_POWER);
                            BLLogUtils.i("PowerShortcutDevice", "power = " + power.toString());
                            // Once set, execute skips the query for every later press.
                            mUpdate = true;
                            mPowerOpen1 = power.intValue() == 1;
                            mPowerOpen2 = !mPowerOpen1;

                            controlDevice(position);

                        }

                    }

                    @Override
                    public void onError( Throwable e) {
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        mStatusListener.onLoadingComplete();
                    }
                });
    }
}
