/*
 * Runs firmware version checks and upgrades for a camera through BLEZOpenSDKHelper.getOpenSDK().
 * Each SDK call runs on an io thread, and results go to the attached IDeviceFirmwareView on the
 * main thread. checkDeviceFwVersion and upgradeFirmware both run checkOffline first, and go on
 * only when it finishes without error and returns false. A started upgrade hands over to
 * queryUpgradeStatus, which keeps its polling subscription in mDisposable. closeTimer ends that
 * poll on a final status, on a tick that arrives after the view is gone, or from detachView.
 */
package cn.com.broadlink.unify.app.device.presenter;

import android.annotation.SuppressLint;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.view.IDeviceFirmwareView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.camera.BLEZOpenSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class FirmwareUpdatePresenter extends IBasePresenter<IDeviceFirmwareView> {
    /**
     * Null before any poll starts; set by queryUpgradeStatus and reset to null when closeTimer
     * disposes a live subscription.
     */
    public Disposable mDisposable;


    /**
     * Reads fresh device info by serial: true only for non-null info whose status is not 1, false
     * when the SDK returns null, and an error if the SDK call throws.
     */
    private Single<Boolean> checkOffline(EZDeviceInfo info) {
        return Single.fromCallable(() -> {
            EZDeviceInfo deviceInfo = BLEZOpenSDKHelper.getOpenSDK().getDeviceInfo(info.getDeviceSerial());
            return deviceInfo != null && deviceInfo.getStatus() != 1;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressLint("CheckResult")
    public void checkDeviceFwVersion(BLEndpointInfo blEndpointInfo, EZDeviceInfo ezDeviceInfo) {
        // Both a true result and a failed check go to onDeviceOffline; only a clean false goes on
        // to fetch the version.
        checkOffline(ezDeviceInfo).subscribe((isOffline, error) -> {
            if (!isViewAttached()) {
                return;
            }
            if (error == null && !isOffline) {
                Single.fromCallable(new Callable<EZDeviceVersion>() {
                    @Override
                    public EZDeviceVersion call() throws BaseException {
                        return BLEZOpenSDKHelper.getOpenSDK().getDeviceVersion(ezDeviceInfo.getDeviceSerial());
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer<EZDeviceVersion, Throwable>() {
                    @Override
                    public void accept(EZDeviceVersion result, Throwable error) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // When getDeviceVersion throws, the BiConsumer gets a null result with the
                        // error, so this null branch also covers SDK failures and shows the
                        // network error toast.
                        if (result != null) {
                            getMvpView().onShowFWInfo(result);
                        } else {
                            BLToastUtils.show(BLMultiResourceFactory.text(R.string.general_network_error));
                        }
                    }
                });
            } else {
                getMvpView().onDeviceOffline();
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Stops the upgrade poll along with the detach, so later ticks do not run against a view
        // that is gone.
        closeTimer();
    }

    public void queryUpgradeStatus(final EZDeviceInfo deviceInfo) {
        // The loading indicator stays up until the first tick hides it; with interval(2, 2, ...)
        // that tick comes two seconds after this call, not at once.
        getMvpView().isShowLoading(true);
        // This polls every two seconds on an io thread and handles each status on the main thread.
        // Any status other than 0 or 3 counts as success.
        mDisposable = Observable.interval(2, 2, TimeUnit.SECONDS, Schedulers.io())
                // 升级流程，每两秒获取一次升级状态
                .map(aLong -> BLEZOpenSDKHelper.getOpenSDK().getDeviceUpgradeStatus(deviceInfo.getDeviceSerial()))
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<EZDeviceUpgradeStatus>() {
            @Override
            public void accept(EZDeviceUpgradeStatus ezDeviceUpgradeStatus) {
                // Covers a tick that was already in flight when the view detached: it ends the
                // poll instead of touching the view.
                if (!isViewAttached()) {
                    closeTimer();
                    return;
                }
                getMvpView().isShowLoading(false);
                // Only 0 keeps polling; 3 and every other value close the timer before the view is
                // told, so the final callback fires once.
                if (ezDeviceUpgradeStatus.getUpgradeStatus() == 0) {
                    // 固件正在升级，显示升级详情
                    getMvpView().onUpgrading(ezDeviceUpgradeStatus);
                } else if (ezDeviceUpgradeStatus.getUpgradeStatus() == 3) {
                    // 升级失败
                    closeTimer();
                    getMvpView().onUpgradeFailure();
                } else {
                    // 升级成功
                    closeTimer();
                    getMvpView().onUpgradeSuccess();
                }
            }
        }).subscribe();
    }

    @SuppressLint("CheckResult")
    public void upgradeFirmware(EZDeviceInfo deviceInfo) {
        // Loading stays on through the offline check and the upgrade request; it is hidden here on
        // offline or failure, and on success by the first poll tick.
        getMvpView().isShowLoading(true);
        // 防止设备掉线
        checkOffline(deviceInfo).subscribe((isOffline, error) -> {
            if (!isViewAttached()) {
                return;
            }
            if (error == null && !isOffline) {
                // The upgrade request runs on io, and polling starts only if upgradeDevice returns
                // without throwing.
                Completable.fromAction(() -> BLEZOpenSDKHelper.getOpenSDK().upgradeDevice(deviceInfo.getDeviceSerial()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            if (isViewAttached()) {
                                queryUpgradeStatus(deviceInfo);
                            }
                        }, e -> {
                            if (!isViewAttached()) {
                                return;
                            }
                            getMvpView().isShowLoading(false);
                            BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_setting_general_fail));
                        });
            } else {
                getMvpView().isShowLoading(false);
                getMvpView().onDeviceOffline();
            }

        });
    }


    /**
     * 关闭定时查询升级状态
     */
    private void closeTimer() {
        // Disposes only a live subscription and then clears the field, so a second call, for
        // example from detachView after a final status, does nothing.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

}
