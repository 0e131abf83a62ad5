/*
 * Drives a camera settings screen by starting one asynchronous request per public method and
 * reporting the outcome to the attached ICameraSettingView. Each request is either an HTTP call
 * through EZRetrofit to the open API server of the current area, or a blocking open SDK call. It
 * runs on the io scheduler and delivers its result on the main thread. Loading is shown when a
 * request starts and hidden in its callback, but only if the view is still attached. The one
 * shared state is mTimer, the storage poll that timerQueryStorageStatus starts; cancelTimer
 * disposes it when the poll ends, when a new poll starts, or in detachView.
 */
package cn.com.broadlink.unify.app.camera.presenter;

import android.annotation.SuppressLint;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.view.ICameraSettingView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.camera.BLEZOpenSDKHelper;
import cn.com.broadlink.unify.common.camera.ZEServerAreasEnum;
import cn.com.broadlink.unify.libs.data_logic.camera.sdk.EZRetrofit;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZStorageStatus;

import okhttp3.ResponseBody;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class CameraSettingPresenter extends IBasePresenter<ICameraSettingView> {

    public static final String TAG = CameraSettingPresenter.class.getSimpleName();

    /**
     * Subscription of the running storage poll, or null before the first poll. It is replaced on
     * every timerQueryStorageStatus call and disposed through cancelTimer.
     */
    public Disposable          mTimer;

    /**
     * Can be called any number of times: it does nothing when no poll exists or when the poll is
     * already disposed.
     */
    private void cancelTimer() {
        if (mTimer != null && !mTimer.isDisposed()) {
            mTimer.dispose();
        }
    }

    /**
     *  设置摄像头图像翻转
     */
    @SuppressLint ("CheckResult")
    public void cameraFlip(String deviceSerial, String cameraNo, int close, int mirror) {

        // getMvpView is used here before any attachment check, so these methods must be called
        // while the view is attached.
        getMvpView().isShowLoading(true);
        // The BiConsumer receives either a body or a throwable. A failed request arrives with a
        // null body and so takes the failure-toast branch below.
        EZRetrofit.getInstance(ZEServerAreasEnum.get().openApiServer).api().reverseMirror(deviceSerial, cameraNo, close, mirror)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<ResponseBody, Throwable>() {
                    @Override
                    public void accept(ResponseBody responseBody, Throwable throwable) throws Exception {
                        // If the view detached before the response arrived, the response is
                        // dropped entirely, with no toast and no loading change.
                        if (isViewAttached()) {
                            getMvpView().isShowLoading(false);
                            if (responseBody != null) {
                                // string() reads and consumes the response body, so it is read
                                // only once and the parsed object is reused for logging and
                                // checks.
                                JSONObject jsonObject = JSON.parseObject(responseBody.string());
                                BLLogUtils.d(TAG, "camera flip -> " + jsonObject.toJSONString());

                                // Success requires the code to be the string "200". A missing code
                                // gives null and counts as failure: {"code":"200"} shows the
                                // success toast, while any other code shows the fail toast.
                                if ("200".equals(jsonObject.getString("code"))) {
                                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_setting_flip_pic_success));
                                } else {
                                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_setting_flip_pic_fail));
                                }
                            } else {
                                BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_setting_flip_pic_fail));
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Disposing here stops the 10-second SDK polling once the screen goes away; otherwise the
        // poll would keep querying after detach.
        cancelTimer();
    }

    /**
     *  格式化存储卡
     *
     * @param index 所查询设备的存储设备索引值
     */
    @SuppressLint ("CheckResult")
    public void formatStorage(final String deviceSerial, final int index) {
        getMvpView().isShowLoading(true);
        // fromCallable moves the blocking SDK format call onto the io thread, and a BaseException
        // it throws becomes the throwable below.
        Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws BaseException {
                return BLEZOpenSDKHelper.getOpenSDK().formatStorage(deviceSerial, index);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<Boolean, Throwable>() {
                    @Override
                    public void accept(Boolean result, Throwable throwable) {
                        if (isViewAttached()) {
                            getMvpView().isShowLoading(false);
                            // On failure result is null rather than false, so
                            // onFormatOperationResult must accept null.
                            getMvpView().onFormatOperationResult(result);
                        }
                        // The log runs whether or not the view is still attached.
                        BLLogUtils.d(TAG, "格式化存储卡操作结果，result = " + result);
                    }
                });

    }

    /**
     *  获取设备指示灯信息
     */
    @SuppressLint ("CheckResult")
    public void queryIndicatorStatus(String deviceSerial, String cameraNo) {
        getMvpView().isShowLoading(true);
        EZRetrofit.getInstance(ZEServerAreasEnum.get().openApiServer).api()
                .getLightStatus(deviceSerial, cameraNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer<ResponseBody, Throwable>() {
                    @Override
                    public void accept(ResponseBody responseBody, Throwable throwable) throws Exception {
                        if (isViewAttached()) {
                            getMvpView().isShowLoading(false);
                            if (responseBody != null) {
                                JSONObject jsonObject = JSON.parseObject(responseBody.string());
                                BLLogUtils.d(TAG, "queryIndicatorStatus -> " + jsonObject.toJSONString());

                                // With a non-200 code the loading indicator is hidden but the view
                                // gets no status and no toast.
                                if ("200".equals(jsonObject.getString("code"))) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // getIntValue yields 0 when "enable" is absent, so only enable
                                    // = 1 reports on; 0, 2 or a missing key all report off.
                                    int status = data.getIntValue("enable");

                                    // The first argument is true for a value read from the server;
                                    // setIndicatorStatus passes false when confirming a change.
                                    getMvpView().notifyLightStatus(true, status == 1 ? true : false);
                                }
                            } else {
                                BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_setting_general_fail));
                            }
                        }
                    }
                });
    }

    /**
     *  获取设备当前声音状态
     */
    @SuppressLint ("CheckResult")
    public void querySoundStatus(String deviceSerial, String cameraNo) {
        getMvpView().isShowLoading(true);
        EZRetrofit.getInstance(ZEServerAreasEnum.get().openApiServer).api()
                .getSoundStatus(deviceSerial, cameraNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<ResponseBody, Throwable>() {
                    @Override
                    public void accept(ResponseBody responseBody, Throwable throwable) throws Exception {
                        if (isViewAttached()) {
                            getMvpView().isShowLoading(false);
                            if (responseBody != null) {

                                JSONObject jsonObject = JSON.parseObject(responseBody.string());
                                BLLogUtils.d(TAG, "querySoundStatus -> " + jsonObject.toJSONString());

                                if ("200".equals(jsonObject.getString("code"))) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    int status = data.getIntValue("enable");
                                    // Same mapping as the indicator query: enable 1 gives true,
                                    // anything else false, and true as the first argument marks a
                                    // query result.
                                    getMvpView().notifyVoiceStatus(true, status == 1 ? true : false);
                                }
                            } else {
                                BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_setting_general_fail));
                            }
                        }
                    }
                });
    }

    /**
     *  查询存储卡状态
     */
    @SuppressLint ("CheckResult")
    public void queryStorageStatus(final String deviceSerial, final int cameraNo) {
        // Unlike the other queries this shows no loading indicator. The cameraNo argument is
        // matched against each storage entry's index.
        Single.fromCallable(new Callable<EZStorageStatus>() {
            @Override
            public EZStorageStatus call() throws BaseException {
                EZStorageStatus target = null;
                List<EZStorageStatus> ezStorageStatusList = BLEZOpenSDKHelper.getOpenSDK().getStorageStatus(deviceSerial);
                for (EZStorageStatus ezStorageStatus : ezStorageStatusList) {
                    // The first entry whose index matches wins. If none match, the callable
                    // returns null, which RxJava 2 signals as an error, so the subscriber takes
                    // the throwable branch.
                    if (ezStorageStatus.getIndex() == cameraNo) {
                        target = ezStorageStatus;
                        BLLogUtils.e(TAG,"SDK接口查询存储卡状态成功，状态值：" + target.getName() + target.getStatus());
                        break;
                    }
                }
                return target;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<EZStorageStatus, Throwable>() {
                    @Override
                    public void accept(EZStorageStatus ezStorageStatus, Throwable throwable) {
                        if (isViewAttached()) {
                            // An SDK exception or a missing entry both reach the view as
                            // notifyStorageStatus(null).
                            if (throwable != null){
                                BLLogUtils.e(TAG,"SDK接口查询存储卡状态失败");
                                getMvpView().notifyStorageStatus(null);
                            }else {
                                getMvpView().notifyStorageStatus(ezStorageStatus);
                            }
                        }
                    }
                });
    }

    /**
     * 获取摄像机的时区信息
     */
    @SuppressLint ("CheckResult")
    public void queryTimezone(String deviceSerial, String cameraNo) {
        getMvpView().isShowLoading(true);
        EZRetrofit.getInstance(ZEServerAreasEnum.get().openApiServer).api()
                .getTimeZone(deviceSerial, cameraNo, "utc").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<ResponseBody, Throwable>() {
                    @Override
                    public void accept(ResponseBody responseBody, Throwable throwable) throws Exception {
                        if (isViewAttached()) {
                            getMvpView().isShowLoading(false);
                            if (responseBody != null) {
                                JSONObject jsonObject = JSON.parseObject(responseBody.string());
                                BLLogUtils.d(TAG, "camera timezone info -> " + jsonObject.toJSONString());

                                // Both a non-200 code and a null body end here with loading hidden
                                // and no callback or toast.
                                if ("200".equals(jsonObject.getString("code"))) {
                                    JSONObject timeNode = jsonObject.getJSONObject("data");
                                    // fastjson returns null for a missing "timeZone" key, so
                                    // notifyTimezone can receive null.
                                    String timezone = timeNode.getString("timeZone");
                                    getMvpView().notifyTimezone(timezone);
                                }
                            }
                        }
                    }
                });
    }

    /**
     *  设置指示灯状态
     */
    @SuppressLint ("CheckResult")
    public void setIndicatorStatus(String deviceSerial, String cameraNo, final int status, int type) {
        // status is captured so the callback can report the requested value. The view is told what
        // it asked for, not a value read back from the device, and type is passed through
        // untouched.
        getMvpView().isShowLoading(true);
        EZRetrofit.getInstance(ZEServerAreasEnum.get().openApiServer).api()
                .settLightStatus(deviceSerial, cameraNo, status, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer<ResponseBody, Throwable>() {
                    @Override
                    public void accept(ResponseBody responseBody, Throwable throwable) throws Exception {
                        if (isViewAttached()) {
                            getMvpView().isShowLoading(false);

                            if (responseBody != null) {

                                JSONObject jsonObject = JSON.parseObject(responseBody.string());
                                BLLogUtils.d(TAG, "setIndicatorStatus -> " + jsonObject.toJSONString());

                                if ("200".equals(jsonObject.getString("code"))) {
                                    // For example, status = 1 with code "200" gives
                                    // notifyLightStatus(false, true).
                                    getMvpView().notifyLightStatus(false, status == 1 ? true : false);
                                }else {
                                    // Both failure paths, a non-200 code and a missing body, call
                                    // onSetLightFail and show the general failure toast.
                                    getMvpView().onSetLightFail();
                                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_setting_general_fail));
                                }
                            }else {
                                getMvpView().onSetLightFail();
                                BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_setting_general_fail));
                            }
                        }
                    }
                });
    }

    /**
     *  打开、关闭指定设备的声音
     *
     * @param soundStatus 0: 关闭 1: 打开
     */
    @SuppressLint ("CheckResult")
    public void setSoundStatus(String deviceSerial, String cameraNo, final int soundStatus) {
        // soundStatus is captured for the callback. A "200" reply reports it back as
        // notifyVoiceStatus(false, soundStatus == 1), so 1 gives true and 0 gives false.
        getMvpView().isShowLoading(true);
        EZRetrofit.getInstance(ZEServerAreasEnum.get().openApiServer).api()
                .setSoundStatus(deviceSerial, cameraNo, soundStatus).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer<ResponseBody, Throwable>() {
                    @Override
                    public void accept(ResponseBody responseBody, Throwable throwable) throws Exception {
                        if (isViewAttached()) {

                            getMvpView().isShowLoading(false);

                            if (responseBody != null) {

                                JSONObject jsonObject = JSON.parseObject(responseBody.string());
                                BLLogUtils.d(TAG, "setSoundStatus -> " + jsonObject.toJSONString());

                                if ("200".equals(jsonObject.getString("code"))) {
                                    getMvpView().notifyVoiceStatus(false, soundStatus == 1 ? true : false);
                                }else{
                                    // Both a rejected request and a missing body call
                                    // onSetVoiceFail and show the general failure toast.
                                    getMvpView().onSetVoiceFail();
                                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_setting_general_fail));
                                }
                            }else {
                                getMvpView().onSetVoiceFail();
                                BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_setting_general_fail));
                            }

                        }
                    }
                });
    }

    /**
     *  轮询存储卡状态
     *
     * @param cameraNo 所查询设备的存储设备索引值
     */
    public void timerQueryStorageStatus(final String deviceSerial, final int cameraNo) {
        // Cancelling first keeps only one poll alive. Without it, overwriting mTimer would leave
        // the earlier poll running with no reference to dispose it.
        cancelTimer();
        // The first tick comes after 2 s, then every 10 s: at 2, 12, 22 s and so on until
        // cancelled. interval emits on RxJava's computation scheduler, so the blocking SDK call in
        // map runs there, off the main thread.
        mTimer = Observable.interval(2, 10, TimeUnit.SECONDS).map(new Function<Long, EZStorageStatus>() {
            @Override
            public EZStorageStatus apply(Long tick) throws BaseException {
                EZStorageStatus target = null;
                List<EZStorageStatus> ezStorageStatusList = BLEZOpenSDKHelper.getOpenSDK().getStorageStatus(deviceSerial);
                for (EZStorageStatus ezStorageStatus : ezStorageStatusList) {
                    if (ezStorageStatus.getIndex() == cameraNo) {
                        target = ezStorageStatus;
                        BLLogUtils.d(TAG, "格式化ing... 轮询存储卡状态成功，存储器名称：" + target.getName() + " ，状态值：" + target.getStatus());
                        break;
                    }
                }
                // A null return from map is signalled as an error in RxJava 2, so a missing
                // storage entry ends in the error consumer below.
                return target;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EZStorageStatus>() {
                    @Override
                    public void accept(EZStorageStatus ezStorageStatus) {
                        // While the view is detached, ticks still query the SDK but are ignored
                        // until detachView disposes the poll.
                        if (isViewAttached()) {

                            if (ezStorageStatus != null) {
                                // 状态值 3 表示仍在格式化
                                if (ezStorageStatus.getStatus() != 3) {
                                    // Any status other than 3 ends the poll. For example, if
                                    // status is 3 at 2 s and 12 s and 0 at 22 s, the third tick
                                    // shows the success toast, cancels, and still forwards the
                                    // status to the view.
                                    BLLogUtils.e(TAG,"格式化完成,取消查询");
                                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_setting_storage_card_erase_success));
                                    // Disposing inside onNext stops further ticks, so the success
                                    // toast appears once.
                                    cancelTimer();
                                }
                                getMvpView().notifyStorageStatus(ezStorageStatus);

                            } else {
                                BLLogUtils.e(TAG,"格式化ing... SDK接口查询存储卡状态失败,停止查询");
                                BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_setting_storage_card_erase_fail));
                                cancelTimer();
                                getMvpView().notifyStorageStatus(null);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // An SDK exception or a missing entry stops polling, shows the fail toast and
                    // tells the view null.
                    @Override
                    public void accept(Throwable throwable) {
                        if (isViewAttached()) {
                            BLLogUtils.e(TAG,"格式化ing... SDK接口查询存储卡状态失败,停止查询");
                            BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_setting_storage_card_erase_fail));
                            cancelTimer();
                            getMvpView().notifyStorageStatus(null);
                        }
                    }
                });
    }

}
