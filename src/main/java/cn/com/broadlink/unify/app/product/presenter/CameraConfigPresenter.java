/*
 * Runs camera network configuration and reports steps and progress to an ICameraConfigMvpView.
 * startConfig reads the serial number, verify code, config type, Wi-Fi and starting step from the
 * intent, registers the matching EZ config implementation, fetches it by type and starts it with
 * this presenter as its callback. SDK callbacks advance mCurtStep, while an RxJava timer raises
 * the shared progress by one every 1.8 s. An error, a timeout or the timer reaching 100 forces
 * progress to 100, stops the config and reports the current step as failed. detachView stops both
 * the config and the timer.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.content.Intent;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.app.product.view.ICameraConfigMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.camera.config.EZApConfigForFullSdk;
import cn.com.broadlink.unify.common.camera.config.EZConfigAddToAccountForFullSdk;
import cn.com.broadlink.unify.common.camera.config.EZConfigParam;
import cn.com.broadlink.unify.common.camera.config.EZConfigWifiExecutingPresenter;
import cn.com.broadlink.unify.common.camera.config.EZSmartConfigForFullSdk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import static cn.com.broadlink.unify.app.product.constants.ConstantsProduct.INTENT_CONFIG_STEP;
import static cn.com.broadlink.unify.app.product.constants.ConstantsProduct.INTENT_CONFIG_TYPE;
import static cn.com.broadlink.unify.app.product.constants.ConstantsProduct.INTENT_DEV_SN;
import static cn.com.broadlink.unify.app.product.constants.ConstantsProduct.INTENT_DEV_VCODE;
import static cn.com.broadlink.unify.app.product.constants.ConstantsProduct.INTENT_WIFI;

/**
 * @Description :      摄像机配网Presenter
 * @see {EZConfigWifiExecutingPresenter}
 */
public class CameraConfigPresenter extends IBasePresenter<ICameraConfigMvpView> implements EZConfigWifiExecutingPresenter.Callback {
    public static final String TAG = "CameraConfining";

    public EZConfigWifiExecutingPresenter mConfigPresenter;

    public String mCameraSN;
    public String mConfigType;
    public EZConfigParam mConfigParam;

    /**
     * Set in startConfig; onTimeout only uses it to log the elapsed milliseconds.
     */
    public long mStartTime;
    /**
     * Subscription of the progress timer; null whenever no timer is running.
     */
    public Disposable mDisposable;

    public static final int MAX_PROGRESS = 100;
    /**
     * Kept between 0 and MAX_PROGRESS by setProgress, which clamps any higher value to 100.
     */
    public int mConfigProgress;
    /**
     * Written only by postConfigStep, and only while a view is attached; every failure report uses
     * this value.
     */
    public int mCurtStep;                          // 当前正在配置步骤

    /**
     * Steps in the order the flow advances them: startConfig posts 1, onConnectedToWifi 2,
     * onConnectedToPlatform 3 and onAddDeviceToAccountResult 4.
     */
    public static final int STEP_LINK_WIFI = 1;
    public static final int STEP_REGISTER_DEVICE = 2;
    public static final int STEP_BOUND_ACCOUNT = 3;
    public static final int STEP_BOUND_ACCOUNT_END = 4;

    /**
     * Seconds for the progress bar to go from 0 to MAX_PROGRESS.
     */
    public static final int CONFIG_TIMEOUT = 180;

    /**
     * 初始化参数数据
     */
    private void initParamData(Intent intent) {
        mCameraSN = intent.getStringExtra(INTENT_DEV_SN);
        String vcode = intent.getStringExtra(INTENT_DEV_VCODE);
        mConfigType = intent.getStringExtra(INTENT_CONFIG_TYPE);
        BLWifiInfo blWifiInfo = (BLWifiInfo) intent.getSerializableExtra(INTENT_WIFI);

        // Without a Wi-Fi extra, the SSID and password are passed as null.
        mConfigParam = new EZConfigParam(
                blWifiInfo != null ? blWifiInfo.getSsid() : null,
                blWifiInfo != null ? blWifiInfo.getPassword() : null, mCameraSN, vcode);

        // Falls back to STEP_LINK_WIFI when the intent carries no step.
        int configStep = intent.getIntExtra(INTENT_CONFIG_STEP, 1);
        // AP mode resumed at step 3 or 4 skips the Wi-Fi part, because the camera has already been
        // configured.
        if ("FULL_SDK_AP".equals(mConfigType) &&
                (configStep == CameraConfigPresenter.STEP_BOUND_ACCOUNT || configStep == CameraConfigPresenter.STEP_BOUND_ACCOUNT_END)) {
            mConfigParam.setNeedConfig(false);
        }

        // startConfig fetches the presenter with the same type string, so registration has to
        // happen first; any type other than the two AP or smart-config types gets the
        // add-to-account implementation.
        if ("FULL_SDK_AP".equals(mConfigType)) {
            EZConfigWifiExecutingPresenter.addPresenter(new EZApConfigForFullSdk());
        } else if ("FULL_SDK_SMART_CONFIG".equals(mConfigType)) {
            EZConfigWifiExecutingPresenter.addPresenter(new EZSmartConfigForFullSdk());
        } else {
            EZConfigWifiExecutingPresenter.addPresenter(new EZConfigAddToAccountForFullSdk());
        }
    }

    /**
     * Does nothing while no view is attached, and then the step is not recorded either. On success
     * only the final step jumps progress to 100. On failure progress is forced to 100, which stops
     * the config and the timer, before the error is shown.
     */
    private void postConfigStep(int step, boolean isSuccess) {
        if (isViewAttached()) {
            mCurtStep = step;
            if (isSuccess) {
                if (step == STEP_BOUND_ACCOUNT_END) {
                    setProgress(MAX_PROGRESS);
                }
                getMvpView().onConfigStep(step);
            } else {
                setProgress(MAX_PROGRESS);
                getMvpView().onConfigError(step);
                mConfigPresenter.stopConfigWifi();
            }
        }
    }

    /**
     * Reaching MAX_PROGRESS stops the config and the timer even when no view is attached; for
     * example, 99 + 1 becomes 100 and ends the run.
     */
    private void setProgress(int progress) {
        mConfigProgress = progress;
        if (progress >= MAX_PROGRESS) {
            mConfigProgress = MAX_PROGRESS;
            mConfigPresenter.stopConfigWifi();
            stopConfigProgress();
        }
        if (isViewAttached()) {
            getMvpView().onConfigProgress(mConfigProgress);
        }
    }

    private void startConfigProgress() {
        stopConfigProgress();
        // 180 * 1000 / 100 = 1800 ms per tick, so 100 ticks take about 180 s.
        int interval = (CONFIG_TIMEOUT * 1000) / (MAX_PROGRESS);
        BLLogUtils.i(TAG, "startConfigProgress period:" + interval + "ms");
        // Ticks are emitted on a background scheduler and handled on the main thread, where the
        // view is updated.
        mDisposable = Observable.interval(interval, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                // If step 4 already set progress to 100, the timer was disposed and this never
                // fires. Otherwise the tick that reaches 100 disposes the timer inside setProgress
                // and then reports the current step as failed.
                setProgress(mConfigProgress + 1);
                if (mConfigProgress >= MAX_PROGRESS) {
                    // Runs on the main thread; the timer is disposed when the view detaches.
                    getMvpView().onConfigError(mCurtStep);
                }
            }
        });
    }


    /**
     * Calling it twice does nothing extra, since the field is cleared after disposing.
     */
    private void stopConfigProgress() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }


    @Override
    public void detachView() {
        super.detachView();

        // Stops the config and the progress timer when the screen detaches.
        if (mConfigPresenter != null) {
            mConfigPresenter.stopConfigWifi();
        }
        stopConfigProgress();
    }

    /**
     * 仅将已存在的摄像机绑定到当前用户的回调
     */
    @Override
    public void onAddDeviceToAccountResult(boolean isSuccess, String deviceSerial) {
        // The step is posted first, so the view receives progress 100 before configSuccess.
        postConfigStep(STEP_BOUND_ACCOUNT_END, isSuccess);
        BLLogUtils.i(TAG, "onAddDeviceToAccountResult:" + isSuccess);
        if (isSuccess) {
            getMvpView().configSuccess(deviceSerial);
        }
    }

    @Override
    public void onConfigError(int statusCode, String errorMessage) {
        BLLogUtils.i(TAG, "onConfigError:" + statusCode + ":" + errorMessage);
        postConfigStep(mCurtStep, false);
    }

    @Override
    public void onConfigInfo(int infoCode) {
        BLLogUtils.i(TAG, "onConfigInfo:" + infoCode);
    }

    @Override
    public void onConnectedToPlatform() {
        BLLogUtils.i(TAG, "onConnectedToPlatform");
        postConfigStep(STEP_BOUND_ACCOUNT, true);

    }

    @Override
    public void onConnectedToWifi() {
        BLLogUtils.i(TAG, "onConnectedToWifi");
        postConfigStep(STEP_REGISTER_DEVICE, true);
    }

    @Override
    public void onTimeout() {
        BLLogUtils.e(TAG, "onTimeout:" + (System.currentTimeMillis() - mStartTime));
        postConfigStep(mCurtStep, false);
    }

    /**
     * True only for the "FULL_SDK_ADD_ACCOUNT" type, where an existing camera is only bound to the
     * account.
     */
    public boolean onlyAddDeviceToAccount() {
        return "FULL_SDK_ADD_ACCOUNT".equals(mConfigType);
    }

    /**
     * initParamData must run before getPresenter, because it registers the implementation that
     * getPresenter returns. The progress timer starts whether or not a presenter was found.
     */
    public void startConfig(Intent intent) {
        initParamData(intent);

        mConfigPresenter = EZConfigWifiExecutingPresenter.getPresenter(mConfigType);
        if (mConfigPresenter != null) {
            // The callback is set before starting, so the earliest SDK events already reach this
            // presenter.
            mConfigPresenter.setCallback(this);
            mStartTime = System.currentTimeMillis();
            // Step 1 is posted before starting, so the view shows the Wi-Fi step while the
            // connection is made.
            postConfigStep(STEP_LINK_WIFI, true);

            mConfigPresenter.startConfigWifi(BLAppUtils.getApp(), mConfigParam);
            BLLogUtils.i(TAG, "startSmartConfigWifi");
        }
        startConfigProgress();
    }

}
