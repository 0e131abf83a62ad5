/*
 * Base for the setup presenters, holding the shared account-adding step and a static registry of
 * presenters keyed by type. A subclass sets mType in its constructor, is registered with
 * addPresenter, gets a Callback through setCallback and then runs startConfigWifi. When its device
 * reaches the platform, it calls addDeviceToAccount, which deletes the device on the server,
 * re-adds it with up to three attempts on an I/O thread, and reports the outcome on the main
 * thread. mAddDeviceDisposable is the state that addDeviceToAccount and stopConfigWifi share.
 */
package cn.com.broadlink.unify.common.camera.config;

import android.app.Application;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.common.camera.CameraAccessToken;
import cn.com.broadlink.unify.common.camera.ZEServerAreasEnum;
import cn.com.broadlink.unify.libs.data_logic.camera.CameraService;
import cn.com.broadlink.unify.libs.data_logic.camera.data.ParamAddCamera;
import cn.com.broadlink.unify.libs.data_logic.camera.data.ParamDeleteCamera;
import cn.com.broadlink.unify.libs.data_logic.camera.data.ResultAddCamera;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 具体的配网的方式的抽象类，包括SmartConfig/Ap/AddToAccount等
 */
public abstract class EZConfigWifiExecutingPresenter {

    /**
     * Static registry shared by every presenter instance. addPresenter first drops entries of the
     * same non-empty type, so a lookup by type finds the latest one added.
     */
    public static List<EZConfigWifiExecutingPresenter> mAvailablePresenterList = new ArrayList<>();

    public String   mType;
    public Callback mCallback;

    /**
     * Non-null once an add request has been started. Only stopConfigWifi clears it, so until then
     * further addDeviceToAccount calls on this instance return at once.
     */
    public Disposable mAddDeviceDisposable;

    public static void addPresenter(EZConfigWifiExecutingPresenter presenter) {

        clearPresenter(presenter.getType());
        mAvailablePresenterList.add(presenter);
    }

    /**
     * Collects matches first and removes them after the loop, since removing inside the for-each
     * would throw ConcurrentModificationException. A null or empty type removes nothing.
     */
    public static void clearPresenter(String type) {
        List<EZConfigWifiExecutingPresenter> tmp = new ArrayList<>();

        for (EZConfigWifiExecutingPresenter presenter : mAvailablePresenterList) {
            if (!TextUtils.isEmpty(type) && type.equals(presenter.getType())) {
                tmp.add(presenter);
            }
        }

        mAvailablePresenterList.removeAll(tmp);
    }

    /**
     * Returns the first entry whose type equals the given one, or null when none matches or the
     * type is null or empty.
     */
    public static EZConfigWifiExecutingPresenter getPresenter(String type) {

        for (EZConfigWifiExecutingPresenter presenter : mAvailablePresenterList) {
            if (!TextUtils.isEmpty(type) && type.equals(presenter.getType())) {
                return presenter;
            }
        }
        return null;
    }

    /**
     * Returns the camera at the index, or null when the device is null, reports no cameras, has no
     * list or the list is too short; position 1 with a one-camera list gives null.
     */
    private EZCameraInfo getCameraInfoFromDevice(EZDeviceInfo ezDeviceInfo, int position) {

        EZCameraInfo cameraInfo = null;

        if (null != ezDeviceInfo) {
            if (ezDeviceInfo.getCameraNum() > 0 && ezDeviceInfo.getCameraInfoList() != null && ezDeviceInfo.getCameraInfoList().size() > position)
                cameraInfo = ezDeviceInfo.getCameraInfoList().get(position);
        }

        return cameraInfo;
    }

    /**
     * 添加设备到帐号
     */
    public void addDeviceToAccount(final String deviceSerial, final String verifyCode) {
        if (null != mAddDeviceDisposable) {
            return;
        }

        final String appKey = ZEServerAreasEnum.get().appKey;

        // The server-side delete runs first with the same serial and ids. Its result is not
        // inspected: map only uses the emitted value as the trigger for the add, which runs on the
        // I/O thread chosen by subscribeOn.
        ParamDeleteCamera paramAddCamera = new ParamDeleteCamera(appKey);
        paramAddCamera.setDeviceserial(deviceSerial);
        paramAddCamera.setAccesstoken(CameraAccessToken.getInstance().getAccessToken());
        paramAddCamera.setFamilyid(CameraAccessToken.getInstance().getBLAccountId());
        paramAddCamera.setAccountid(CameraAccessToken.getInstance().getEZAccountId());

        mAddDeviceDisposable = new CameraService().deleteDevice(paramAddCamera).map(new Function<BaseResult, ResultAddCamera>() {
            @Override
            public ResultAddCamera apply(BaseResult baseResult) throws Exception {
                return addCameraToEz(deviceSerial, verifyCode);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResultAddCamera>() {
            @Override
            public void accept(ResultAddCamera result) {
                if (null != mCallback) {
                    mCallback.onAddDeviceToAccountResult(result.isSuccess(), result.getEndpointid());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // A failed delete, or an exception from the add step, ends here and is reported as
                // a failed add with a null endpoint id.
                BLLogUtils.e("addDeviceToAccount", e.getMessage(), e);
                if (null != mCallback) {
                    mCallback.onAddDeviceToAccountResult(false, null);
                }
            }
        });
    }

    private ResultAddCamera addCameraToEz(final String deviceSerial, final String verifyCode) {

        ResultAddCamera mResultAddCamera = null;

        // Tries the add up to three times and stops at the first success. The last result is
        // returned either way, so fail, fail, success returns the success, and three failures
        // return the third failure.
        for (int i = 0; i < 3; i++) {
            ParamAddCamera paramAddCamera = new ParamAddCamera();
            paramAddCamera.setAccountid(CameraAccessToken.getInstance().getEZAccountId());
            paramAddCamera.setAppkey(ZEServerAreasEnum.get().appKey);
            paramAddCamera.setPid("0000000000000000000000008ca60000");
            paramAddCamera.setDeviceserial(deviceSerial);
            paramAddCamera.setValidatecode(verifyCode);
            paramAddCamera.setAccesstoken(CameraAccessToken.getInstance().getAccessToken());
            paramAddCamera.setFamilyid(CameraAccessToken.getInstance().getBLAccountId());

            // Request errors become a result with status -4000 instead of an exception, so
            // blockingSingle returns and the loop can retry.
            mResultAddCamera = new CameraService().addDevice(paramAddCamera).onErrorReturn(new Function<Throwable, ResultAddCamera>() {
                @NonNull
                @Override
                public ResultAddCamera apply(@NonNull Throwable throwable) throws Exception {
                    ResultAddCamera result = new ResultAddCamera();
                    result.setStatus(-4000);
                    return result;
                }
            }).blockingSingle();

            if (null != mResultAddCamera && mResultAddCamera.isSuccess()) {
                break;
            }
        }

        return mResultAddCamera;
    }

    public String getType() {
        return mType;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * 开始配网，由子类实现
     *
     * @param application
     */
    public abstract void startConfigWifi(Application application, EZConfigParam configParam);

    /**
     * 停止配网，由子类实现其他操作
     */
    public void stopConfigWifi() {
        // Disposing cancels a pending delete-then-add chain, and clearing the field lets
        // addDeviceToAccount run again. The subclasses shown call this before stopping their SDK
        // setup.
        if (null != mAddDeviceDisposable) {
            mAddDeviceDisposable.dispose();
            mAddDeviceDisposable = null;
        }
    }

    /**
     * Receives setup stages from a presenter. onAddDeviceToAccountResult arrives on the main
     * thread, with the server's endpoint id or, after an error, null.
     */
    public interface Callback {
        /**
         * 连接上wifi
         */
        void onConnectedToWifi();

        /**
         * 连接上萤石服务器
         */
        void onConnectedToPlatform();

        /**
         * 配网错误
         *
         * @param errorCode
         * @param currentStep
         */
        void onConfigError(int errorCode, String currentStep);

        /**
         * 配网超时
         */
        void onTimeout();

        /**
         * 配网返回信息
         *
         * @param infoCode
         */
        void onConfigInfo(int infoCode);

        /**
         * 设备添加到帐号的结果
         *
         * @param success
         */
        void onAddDeviceToAccountResult(boolean success, String endpointId);
    }
}
