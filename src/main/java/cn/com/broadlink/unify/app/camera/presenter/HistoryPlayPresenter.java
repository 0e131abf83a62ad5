/*
 * Loads one day of a camera's recorded video and hands it to the history view grouped by hour.
 * queryHistoryVoid reads the storage card status on an io thread. It searches the device's record
 * files for the chosen date only when the card reports status 0. On the main thread it then routes
 * the outcome to splitRecordsByHour, to a storage-status callback or to an empty-result callback.
 * splitRecordsByHour reverses the list and cuts it into titled hour groups before calling
 * notifySearchResult.
 */
package cn.com.broadlink.unify.app.camera.presenter;

import android.annotation.SuppressLint;

import cn.com.broadlink.tool.libs.common.tools.BLDateUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.camera.adapter.data.RecordItemData;
import cn.com.broadlink.unify.app.camera.utils.OpenSDKUtil;
import cn.com.broadlink.unify.app.camera.view.IHistoryPlayView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.camera.BLEZOpenSDKHelper;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZStorageStatus;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class HistoryPlayPresenter extends IBasePresenter<IHistoryPlayView> {

    public static final String TAG = "HistoryPlayPresenter";

    /**
     * 列表数据分组
     */
    private void splitRecordsByHour(List<EZDeviceRecordFile> fileList) {
        // Stays empty for an empty input, so the view then receives an empty file list and an
        // empty group list rather than nulls.
        ArrayList<RecordItemData> groupList = new ArrayList<>();
        if (!fileList.isEmpty()) {
            // Reverses the caller's list in place, and this same reversed list is what
            // notifySearchResult receives as the flat file list.
            Collections.reverse(fileList);

            // 处理数据
            int hourPrev = -1;
            // hourPrev starts at -1, which no HOUR_OF_DAY value (0 to 23) equals, so the first
            // file always opens a group; itemData is the group currently being filled.
            RecordItemData itemData = null;
            for (EZDeviceRecordFile obj : fileList) {
                Calendar startCalendar = obj.getStartTime();
                // 获取视频的开始时间
                int hour = startCalendar.get(Calendar.HOUR_OF_DAY);
                BLLogUtils.d(TAG, "createListData -> video Hour:" + hour);
                // 根据时间分类
                if (hourPrev != hour) {
                    // Only adjacent files with the same start hour share a group: start hours 10,
                    // 10, 9, 10 give three groups, 10 (two files), 9, and 10 again.
                    itemData = new RecordItemData();
                    itemData.dataList = new ArrayList<>();
                    itemData.dataList.add(obj);
                    Calendar time = Calendar.getInstance();
                    // A gap count of 0 from getGapCount(now, start) gives a bare hour title such
                    // as "9:00", since HOUR_OF_DAY is not zero-padded; any other count prefixes
                    // the yyyy-MM-dd part of the start time, giving "yyyy-MM-dd 9:00".
                    int count = OpenSDKUtil.getGapCount(time, startCalendar);
                    if (count == 0) {
                        itemData.titleTime = hour + ":00";
                    } else {
                        String date = BLDateUtils.getStringByFormat(startCalendar.getTime(),
                                "yyyy-MM-dd HH:mm:ss");
                        // Splitting the formatted time on its space gives the date and clock
                        // parts; if that does not yield exactly two parts the title falls back to
                        // the bare hour.
                        String[] arr = date.split(" ");
                        if (arr.length == 2) {
                            itemData.titleTime = arr[0] + " " + hour + ":00";
                        } else {
                            itemData.titleTime = hour + ":00";
                        }
                    }
                    groupList.add(itemData);
                    hourPrev = hour;
                } else if (itemData != null) {
                    // Same hour as the previous file, so it joins the open group; itemData is
                    // non-null here because hourPrev only changes after a group is created.
                    itemData.dataList.add(obj);
                }
            }
        }

        // 调用接口刷新
        if (isViewAttached()) {
            getMvpView().notifySearchResult(fileList, groupList);
        }
    }

    /**
     * showLoading is called without an isViewAttached check, so the view must be attached when
     * this starts.
     */
    @SuppressLint("CheckResult")
    public void queryHistoryVoid(boolean showLoading, final EZCameraInfo cameraInfo, final Date date) {

        if (showLoading) {
            getMvpView().showLoading();
        }
        // Picks the storage entry whose index equals the camera number; a null list is treated as
        // status 1, which skips the record search.
        Single.fromCallable(new Callable<EZStorageStatus>() {
            @Override
            public EZStorageStatus call() throws BaseException {
                List<EZStorageStatus> storageStatuses = BLEZOpenSDKHelper.getOpenSDK().getStorageStatus(cameraInfo.getDeviceSerial());
                if (storageStatuses == null) {
                    EZStorageStatus model = new EZStorageStatus();
                    model.setStatus(1);
                    return model;
                }
                for (EZStorageStatus status : storageStatuses) {
                    if (status.getIndex() == cameraInfo.getCameraNo()) {
                        BLLogUtils.e(TAG, "SDK接口查询存储卡状态成功，状态值：" + status.getName() + status.getStatus());
                        return status;
                    }
                }
                // RxJava 2 does not allow a null result, so returning null here becomes an error
                // that onErrorReturn below replaces with a status 1 model.
                return null;
            }
        }).onErrorReturn(new Function<Throwable, EZStorageStatus>() {
            @Override
            public EZStorageStatus apply(@NonNull Throwable throwable) {
                // Any failure of the status query becomes status 1, so the chain continues and the
                // view is told about the storage status instead of an error.
                EZStorageStatus model = new EZStorageStatus();
                model.setStatus(1);
                return model;
            }
        }).map(new Function<EZStorageStatus, QueryVideoResult>() {
            @Override
            public QueryVideoResult apply(@NonNull EZStorageStatus status) throws BaseException {
                QueryVideoResult result = new QueryVideoResult();
                result.storageStatus = status;
                // sd卡状态正常才进行查询录像数据
                if (status != null && status.getStatus() == 0) {
                    // Both calendars start from the chosen date; the search window is that day
                    // from 00:00:01 to 23:59:59 in the default time zone.
                    Calendar startTime = Calendar.getInstance();
                    Calendar endTime = Calendar.getInstance();
                    startTime.setTime(date);
                    endTime.setTime(date);
                    int year = startTime.get(Calendar.YEAR);
                    int month = startTime.get(Calendar.MONTH);
                    int day = startTime.get(Calendar.DAY_OF_MONTH);
                    BLLogUtils.d(TAG, "query date -> year = " + year + " ,month = " + (month + 1) + " ,day = " + day);

                    startTime.set(Calendar.HOUR_OF_DAY, 0);
                    startTime.set(Calendar.MINUTE, 0);
                    startTime.set(Calendar.SECOND, 1);
                    endTime.set(Calendar.HOUR_OF_DAY, 23);
                    endTime.set(Calendar.MINUTE, 59);
                    endTime.set(Calendar.SECOND, 59);
                    // searchRecordFileFromDevice may throw BaseException, which skips the rest of
                    // the chain and reaches the subscriber as throwable.
                    result.recordFiles = BLEZOpenSDKHelper.getOpenSDK().searchRecordFileFromDevice(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo(), startTime, endTime);
                }

                return result;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<QueryVideoResult, Throwable>() {
                    @Override
                    public void accept(QueryVideoResult result, Throwable throwable) {

                        // If the view is gone this returns without calling dismissLoading.
                        if (!isViewAttached()) {
                            return;
                        }

                        getMvpView().dismissLoading();

                        // Checked in order: a non-null file list wins, then a null status, then
                        // status 0 with no files (empty result), and any other status is reported
                        // as a storage problem.
                        if (result != null && throwable == null) {
                            EZStorageStatus status = result.storageStatus;
                            List<EZDeviceRecordFile> oblist = result.recordFiles;
                            if (oblist != null) {
                                splitRecordsByHour(oblist);
                            } else if (status == null) {
                                getMvpView().notifyStorageStatus(null);
                            } else if (status.getStatus() == 0) {
                                getMvpView().notifySearchResult(null, null);
                            } else {
                                // 其他状态
                                getMvpView().notifyStorageStatus(status);
                            }
                        } else {
                            // 没查到数据也会返回异常报文
                            if (throwable instanceof BaseException) {
                                BaseException error = (BaseException) throwable;
                                BLLogUtils.d(TAG, "BaseException:" + error.getErrorCode());
                                // This error code is handled as an empty day: grouping runs on an
                                // empty list, so the view gets empty lists instead of the null
                                // pair used for other failures.
                                if (error.getErrorCode() == 1153445) {
                                    // 录像未找到
                                    splitRecordsByHour(new ArrayList<>());
                                    return;
                                }
                            }

                            BLLogUtils.d(TAG, "search record files failed!!");
                            getMvpView().notifySearchResult(null, null);
                        }
                    }
                });
    }

    /**
     * Carries the storage status, plus the record files when the status was 0 and the search
     * succeeded, from the map step to the subscriber; the private constructor keeps creation
     * inside this presenter.
     */
    public static class QueryVideoResult {
        public List<EZDeviceRecordFile> recordFiles = null;
        public EZStorageStatus storageStatus = null;

        private QueryVideoResult() {
        }
    }
}
