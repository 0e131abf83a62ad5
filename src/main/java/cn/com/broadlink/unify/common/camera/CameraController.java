/*
 * Signs a camera in for viewing in two asynchronous steps and reports through
 * OnCameraLoginCallback. login first makes sure the current family's EZ access token is ready
 * through CameraAccessToken. On success, queryEZCameraInfo parses the device serial and looks the
 * device up through BLEZOpenSDKHelper on an IO thread. Back on the main thread it takes the
 * device's first camera. Failures map to the three negative error codes, but some SDK errors only
 * show a toast and never reach the callback.
 */
package cn.com.broadlink.unify.common.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.camera.utils.OpenSDKUtil;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class CameraController {

    public interface OnCameraLoginCallback {
        /**
         * Codes passed to onFail, one per failed step: getting the token, looking up the device,
         * or taking a camera from the device.
         */
        int ERROR_CODE_GET_TOKEN       = -1;//Token
        int ERROR_CODE_GET_DEVICE_INFO = -2; //摄像头信息
        int ERROR_CODE_GET_CAMERA_INFO = -3; // 摄像头详情

        void onFail(int errorCode);

        void onSuccess(String sn, EZDeviceInfo deviceInfo, EZCameraInfo cameraInfo);

    }

    /**
     * 通过下面两步去对摄像头进行访问
     * 1. 获取用户的 token
     * 2. 获取摄像头列表，包括详细信息
     */
    public static void login(final Activity context, final BLEndpointInfo deviceInfo, final OnCameraLoginCallback onCameraLoginCallback) {

        // The current family ID is used as the account ID for the token.
        CameraAccessToken.getInstance().initToken(context, BLFamilyCacheHelper.curtFamilyID(), new CameraAccessToken.OnInitTokenListener() {
            @Override
            public void onCompeted(boolean isSucceed) {
                if (isSucceed) {
                    queryEZCameraInfo(context, deviceInfo, onCameraLoginCallback);
                } else {
                    if (onCameraLoginCallback != null) {
                        onCameraLoginCallback.onFail(OnCameraLoginCallback.ERROR_CODE_GET_TOKEN);
                    }
                }
            }
        });
    }

    /**
     * 查询摄像头信息
     */
    @SuppressLint("CheckResult")
    public static void queryEZCameraInfo(final Activity context, final BLEndpointInfo deviceInfo, final OnCameraLoginCallback onCameraLoginCallback) {
        final String deviceSerial = EndpointCameraSNHelper.parseSN(deviceInfo);
        // A missing serial fails at once with the device-info code; this path assumes a non-null
        // callback.
        if (TextUtils.isEmpty(deviceSerial)) {
            onCameraLoginCallback.onFail(OnCameraLoginCallback.ERROR_CODE_GET_DEVICE_INFO);
            return;
        }

        // Runs the blocking device-list query on an IO thread. fromCallable does not allow a null
        // result, so "serial not found" arrives as a NullPointerException in onError.
        Single.fromCallable(new Callable<EZDeviceInfo>() {
            @Override
            public EZDeviceInfo call() throws BaseException {
                return BLEZOpenSDKHelper.getEZDeviceInfo(deviceSerial);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<EZDeviceInfo>() {
                    // Created when the observer is built, shown on subscription, and dismissed on
                    // either outcome unless the activity is already finishing.
                    public final BLProgressDialog progressDialog = BLProgressDialog.createDialog(context);

                    @Override
                    public void onSubscribe(Disposable d) {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(EZDeviceInfo ezDeviceInfo) {
                        // Nothing is delivered once the activity is finishing.
                        if (context.isFinishing()) {
                            return;
                        }

                        progressDialog.dismiss();

                        // Takes the camera at index 0 of the device; a null camera info becomes
                        // ERROR_CODE_GET_CAMERA_INFO.
                        EZCameraInfo ezCameraInfo = OpenSDKUtil.getCameraInfoFromDevice(ezDeviceInfo, 0);
                        if (onCameraLoginCallback != null) {
                            if (ezCameraInfo != null) {
                                onCameraLoginCallback.onSuccess(deviceSerial, ezDeviceInfo, ezCameraInfo);
                            } else {
                                onCameraLoginCallback.onFail(OnCameraLoginCallback.ERROR_CODE_GET_CAMERA_INFO);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (context.isFinishing()) {
                            return;
                        }

                        progressDialog.dismiss();
                        if (throwable instanceof BaseException) {
                            BaseException exception = (BaseException) throwable;
                            BLLogUtils.i("CameraController GetEZDevice error:" + exception.getErrorCode());
                            // These two SDK error codes are reported as a device-info failure;
                            // every other SDK code only shows a toast.
                            if (exception.getErrorCode() == 110031 || exception.getErrorCode() == 120018) {
                                if (onCameraLoginCallback != null) {
                                    onCameraLoginCallback.onFail(OnCameraLoginCallback.ERROR_CODE_GET_DEVICE_INFO);
                                }
                            } else {
                                // This code also starts a forced token refresh in the background,
                                // while the current attempt still ends with only the toast.
                                if(400902 == exception.getErrorCode()){
                                    CameraAccessToken.getInstance().forceRefreshToken();
                                }
                                BLToastUtils.show(BLAppUtils.getApp(), BLHttpErrCodeMsgUtils.errorMsg(exception.getErrorCode()));
                            }
                        }else if(throwable instanceof NullPointerException){
                            if (onCameraLoginCallback != null) {
                                onCameraLoginCallback.onFail(OnCameraLoginCallback.ERROR_CODE_GET_DEVICE_INFO);
                            }
                        }else {
                            // Any other error shows a generic message built from a null result
                            // and, like the toast branches, leaves the callback uncalled.
                            BLToastUtils.show(BLAppUtils.getApp(), BLHttpErrCodeMsgUtils.errorMsg((BaseResult) null));
                        }
                    }
                });

    }

}
