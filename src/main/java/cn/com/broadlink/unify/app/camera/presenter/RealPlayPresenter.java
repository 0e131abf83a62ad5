/*
 * Backs the live-play screen with two background requests whose results arrive on the main thread.
 * checkTimezone fetches the camera's time zone from the open API and caches it under
 * preference_key_timezone, the key TimezonePresenter also reads and writes. For endpoints flagged
 * by CheckTimezoneHelper it tips the user when that zone differs from the phone's.
 * queryStorage2openHistory reads the storage card status of one camera channel and passes it to
 * the view.
 */
package cn.com.broadlink.unify.app.camera.presenter;

import android.annotation.SuppressLint;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.app.camera.utils.CheckTimezoneHelper;
import cn.com.broadlink.unify.app.camera.view.IRealPlayView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.camera.BLEZOpenSDKHelper;
import cn.com.broadlink.unify.common.camera.ZEServerAreasEnum;
import cn.com.broadlink.unify.libs.data_logic.camera.sdk.EZRetrofit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZStorageStatus;

import okhttp3.ResponseBody;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

public class RealPlayPresenter extends IBasePresenter<IRealPlayView> {
    public static final String TAG = "RealPlayPresenter";

    /**
     * 检查时区
     */
    @SuppressLint("CheckResult")
    public void checkTimezone(final String endpointId, String accessToken, String deviceSerial) {
        // Called without an isViewAttached check, so the view must be attached when this starts.
        getMvpView().showProgress(true);
        EZRetrofit.getInstance(ZEServerAreasEnum.get().openApiServer).api().getTimeZone(accessToken, deviceSerial, "utc")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<ResponseBody, Throwable>() {
                    @Override
                    public void accept(ResponseBody body, Throwable throwable) throws Exception {
                        // On a failed request body is null, so only the progress indicator is
                        // hidden and nothing is cached or shown.
                        if (isViewAttached()) {
                            getMvpView().showProgress(false);
                            if (body != null) {
                                // string() consumes the OkHttp response body, so it can be read
                                // only once.
                                String result = body.string();
                                JSONObject object = JSON.parseObject(result);
                                BLLogUtils.d(TAG, "camera timezone info -> " + object.toJSONString());
                                if ("200".equals(object.getString("code"))) {
                                    TimeZone timeZone = TimeZone.getDefault();
                                    // The phone's short zone name is rewritten to the device's
                                    // prefix, e.g. "GMT+08:00" becomes "UTC+08:00", so the two
                                    // strings can be compared ignoring case.
                                    String displayName = timeZone.getDisplayName(false, TimeZone.SHORT);
                                    displayName = displayName.replace("GMT", "UTC");
                                    BLLogUtils.d(TAG, "system timezone info -> " + displayName);

                                    JSONObject jsonObject = object.getJSONObject("data");
                                    String timeZoneStr = jsonObject.getString("timeZone");
                                    // The device zone is cached before the tip check, so it is
                                    // stored whether or not a tip is due.
                                    BLPreferencesUtils.putString(BLAppUtils.getApp(), "preference_key_timezone", timeZoneStr);

                                    // The comparison runs only when the helper flags this
                                    // endpoint, and removeConfigDevice is then called for it
                                    // whether or not the zones matched.
                                    if (CheckTimezoneHelper.getInstance().isNeedTip(endpointId)) {
                                        if (!timeZoneStr.equalsIgnoreCase(displayName)) {
                                            getMvpView().changeTimezoneTip();
                                        }
                                        CheckTimezoneHelper.getInstance().removeConfigDevice(endpointId);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void queryStorage2openHistory(final String deviceSerial, final int cameraNo) {
        // Uses the mMvpView field directly, again without an attach check.
        mMvpView.showProgress(true);
        Single.fromCallable(new Callable<EZStorageStatus>() {
            @Override
            public EZStorageStatus call() throws BaseException {
                // If no entry matches, the null return is an error under RxJava 2, as is any
                // BaseException from the SDK, and the subscriber then receives a null status.
                List<EZStorageStatus> storageStatuses = BLEZOpenSDKHelper.getOpenSDK().getStorageStatus(deviceSerial);
                for (EZStorageStatus status : storageStatuses) {
                    if (status.getIndex() == cameraNo) {
                        BLLogUtils.e(TAG, "SDK接口查询存储卡状态成功，状态值：" + status.getName() + status.getStatus());
                        return status;
                    }
                }
                return null;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<EZStorageStatus, Throwable>() {
                    @Override
                    public void accept(EZStorageStatus storageStatus, Throwable throwable) {
                        if (isViewAttached()) {
                            mMvpView.showProgress(false);
                            // Passed on whether or not an error occurred, so the view receives
                            // null for any failure.
                            getMvpView().notifyStorageStatus(storageStatus);
                        }
                    }
                });
    }

}
