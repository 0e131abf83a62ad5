/*
 * Takes snapshot images from EZ cameras and records each image path per device serial in
 * CameraCoverPath. The list form builds one capture Observable per endpoint and zips them, so
 * every path is stored once all of them finish; it then signals the static listener with null
 * arguments. The single-camera form captures one camera and notifies both the given callback and
 * the static listener with the serial and path. Capture calls run on IO threads and notifications
 * on the main thread.
 */
package cn.com.broadlink.unify.common.camera;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CameraCoverCapture {

    public interface OnScreenCaptureCallback {
        void onCompleted(String sn, String imagePath);
    }

    /**
     * One app-wide listener, replaced by setOnCameraScreenCaptureListener; both capture paths
     * notify it.
     */
    public static OnScreenCaptureCallback mOnScreenCaptureCallback;

    public static void capture(List<BLEndpointInfo> deviceInfoList) {
        List<Observable<Result>> list = new ArrayList<>();
        for (BLEndpointInfo deviceInfo : deviceInfoList) {
            list.add(capture(deviceInfo));
        }

        // zip waits for every per-device Observable. Each one turns its errors into an empty
        // Result, so one failed camera cannot cancel the batch. An empty input list makes zip
        // complete without emitting, so the listener is not called.
        Observable.<Result, Boolean> zip(list, new Function<Object[], Boolean>() {
            @NonNull
            @Override
            public Boolean apply(@NonNull Object[] objects) throws Exception {
                for (Object o : objects) {
                    Result result = (Result) o;
                    // Results with no URL are skipped, which leaves any earlier cached path for
                    // that serial in place.
                    if (result.url != null) {
                        BLLogUtils.i("CameraCoverCapture capture url:" + result.url);
                        CameraCoverPath.getInstance().set(result.sn, result.url);
                    }
                }
                return true;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) {
                        if (mOnScreenCaptureCallback != null) {
                            // Null sn and path mark the end of a batch rather than a single
                            // capture, so listeners must accept nulls.
                            mOnScreenCaptureCallback.onCompleted(null, null);
                        }
                    }
                });
    }

    /**
     * 获取sn对应的图片路径
     * <p>
     * 根据sn如果没有找到图片路径的话，去本地缓存中去查找
     */
    public static String capturePath(String sn) {
        return CameraCoverPath.getInstance().get(sn);
    }

    public static void setOnCameraScreenCaptureListener(OnScreenCaptureCallback callback) {
        mOnScreenCaptureCallback = callback;
    }

    /**
     * sn and url stay null when a capture fails or the device has no camera; only this class
     * creates instances.
     */
    public static class Result {
        public String sn;
        public String url;

        private Result() {
        }
    }


    /**
     * 给出一个 deviceInfo 添加一个截图获取的请求
     */
    public static Observable<Result> capture(final BLEndpointInfo deviceInfo) {
        return Observable.just(deviceInfo).map(new Function<BLEndpointInfo, Result>() {
            @NonNull
            @Override
            public Result apply(@NonNull BLEndpointInfo deviceInfo) throws BaseException {
                BLLogUtils.i("CameraCoverCapture request capture url:" + deviceInfo.getEndpointId());
                Result result = new Result();

                // Prefers the online-status cache and falls back to a live SDK query by the parsed
                // serial.
                EZDeviceInfo ezCameraDeviceInfo = CameraOnLineStatusHelper.getInstance().queryCachedInfo(deviceInfo);
                if (ezCameraDeviceInfo == null) {
                    String sn = EndpointCameraSNHelper.parseSN(deviceInfo);
                    ezCameraDeviceInfo = BLEZOpenSDKHelper.getOpenSDK().getDeviceInfo(sn);
                }
                // Only the first camera in the device's list is captured, and result.sn comes from
                // the SDK device rather than the endpoint.
                if (ezCameraDeviceInfo != null && ezCameraDeviceInfo.getCameraInfoList() != null && !ezCameraDeviceInfo.getCameraInfoList().isEmpty()) {
                    EZCameraInfo ezCameraInfo = ezCameraDeviceInfo.getCameraInfoList().get(0);

                    result.sn = ezCameraDeviceInfo.getDeviceSerial();
                    result.url = BLEZOpenSDKHelper.getOpenSDK()
                            .captureCamera(ezCameraDeviceInfo.getDeviceSerial(),
                                    ezCameraInfo.getCameraNo());
                }
                return result;
            }
        }).onErrorReturn(new Function<Throwable, Result>() {
            @Override
            public Result apply(Throwable throwable) {
                return new Result();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取摄像头当前画面
     */
    public static void capture(EZDeviceInfo info, OnScreenCaptureCallback callback) {
        capture(info.getDeviceSerial(), info.getCameraNum(), callback);
    }


    /**
     * 获取摄像头当前画面
     */
    public static void capture(final String deviceSerial, final int cameraNo, final OnScreenCaptureCallback callback) {
        BLLogUtils.i("CameraScreenCapture start capture!");

        Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws BaseException {
                return BLEZOpenSDKHelper.getOpenSDK().captureCamera(deviceSerial, cameraNo);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String coverPath) {
                        BLLogUtils.i("CameraScreenCapture start coverPath:" + coverPath);

                        // An empty or null path counts as failure: nothing is cached and no one is
                        // notified.
                        if (!TextUtils.isEmpty(coverPath)) {
                            // Cached before the callbacks run, so a listener that reads
                            // capturePath sees the new path.
                            CameraCoverPath.getInstance().set(deviceSerial, coverPath);

                            if (callback != null) {
                                callback.onCompleted(deviceSerial, coverPath);
                            }

                            if (mOnScreenCaptureCallback != null) {
                                mOnScreenCaptureCallback.onCompleted(deviceSerial, coverPath);
                            }
                        }
                    }
                }, throwable -> {
                    // 截图失败时忽略
                });

    }

}
