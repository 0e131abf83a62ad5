/*
 * Sends a panel function command for the tapped button, but only after learning which functions
 * the device supports. While mFuncList is null or empty, execute first queries the device status.
 * The reply's panel_func value is split on '|' into mFuncList, and controlDevice then runs for the
 * same position. Later taps go straight to controlDevice, which checks the button's function
 * against that list and sends panel_op 0 with the function name. Both requests run on an IO thread
 * and deliver results on the main thread, and the status listener is told when the query starts
 * and ends.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut.device;

import android.text.TextUtils;

import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.shortcut.ShortcutDeviceByUICustomHelper;
import cn.com.broadlink.unify.app.main.common.data.RmShortcutBtnInfo;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 通用快捷控制设备实现类
 *
 */
public class UniversalShortcutDevice extends BaseShortcutDevice {

    public static final String TAG = "UniversalShortcutDevice";
    public static final String KEY_OP = "panel_op";
    public static final String KEY_FUNC = "panel_func";
    /**
     * Functions the device reported as supported; null until the first successful status query,
     * and replaced on each later one.
     */
    public List<String>       mFuncList;

    @Override
    public void execute(int position) {
        // An empty list also leads to a query, so a device that reported no functions is queried
        // again on every tap.
        if (null == mFuncList || mFuncList.isEmpty()) {
            //功能列表为空时先查询设备状态，获取设备当前支持的面板功能列表
            queryDeviceStatus(position);
        } else {
            controlDevice(position);
        }
    }

    @Override
    public void controlDevice(int position) {
        BLLogUtils.d(TAG, "controlDevice " + position);
        RmShortcutBtnInfo info = mSourceData.get(position);
        // A function the device did not report is rejected with a toast before any request is
        // sent.
        if (!mFuncList.contains(info.getFunction())) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_account_button_no_go_study));
            return;
        }
        HashMap<String, Object> controlParams = new HashMap<>();
        // setDevStatus turns these two keys into the status payload sent to the endpoint.
        controlParams.put(KEY_OP, 0);
        controlParams.put(KEY_FUNC, info.getFunction());
        ShortcutDeviceByUICustomHelper.getInstance()
                .deviceControl(mEndpointInfo, EndpointControlDataUtils.setDevStatus(controlParams))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLStdControlResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BLStdControlResult result) {
                        if (null == result || !result.succeed()) {
                            BLHttpErrCodeMsgUtils.errorMsgShow(result);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors are silent here, because onComplete does nothing in this
                        // observer.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void queryDeviceStatus(final int position) {
        ShortcutDeviceByUICustomHelper.getInstance()
                .deviceControl(mEndpointInfo, EndpointControlDataUtils.queryDeviceStatus())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLStdControlResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading is signalled before the query is sent; onLoadingComplete below
                        // ends it.
                        mStatusListener.onLoading();
                    }

                    @Override
                    public void onNext(BLStdControlResult result) {
                        // A failed query shows no message and leaves mFuncList as it was (null or
                        // empty), so this tap is dropped and the next tap queries again.
                        if (result != null && result.succeed()) {
                            String func = (String) EndpointControlDataUtils.checkOutItfValue(result.getData(), KEY_FUNC);
                            BLLogUtils.i(TAG, "queryDeviceStatus func-> " + func);
                            mFuncList = new ArrayList<>();
                            if (!TextUtils.isEmpty(func)) {
                                // The pipe is escaped because split takes a regex; for example,
                                // "power|mode" gives [power, mode].
                                mFuncList.addAll(Arrays.asList(func.split("\\|")));
                            }
                            // The command is sent before onComplete fires, so loading ends after
                            // this call returns.
                            controlDevice(position);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Routing errors to onComplete ends the loading state on failure too.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        mStatusListener.onLoadingComplete();
                    }
                });
    }
}
