/*
 * Polls the online status of the endpoints that carry a camera sn and serves the results from
 * in-memory caches. registerDevStatusListener adds endpoints to mDeviceCacheMap, stores the single
 * listener and restarts a timer that fires at once and then every EZ_CAM_REFRESH_GAP seconds. Each
 * tick runs queryEZCameraInfo, which fans out one io-thread query per tracked endpoint through
 * queryStatus and zips the results into mEZDeviceCache or, on failure, mEZDeviceStatusCache. After
 * the zip the listener is called on the main thread, and callers then read queryDeviceStatus or
 * queryCachedInfo.
 */
package cn.com.broadlink.unify.common.camera;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import com.videogo.openapi.bean.EZDeviceInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 摄像头在线状态查询
 */
public class CameraOnLineStatusHelper {
    /**
     * Interval period in seconds; the first tick has zero delay, so registering queries at once.
     */
    public static final int EZ_CAM_REFRESH_GAP = 15; //s

    /**
     * Endpoints polled on every tick, keyed by endpoint id; the shown code only adds entries.
     */
    public volatile ConcurrentHashMap<String, BLEndpointInfo> mDeviceCacheMap = new ConcurrentHashMap<>();
    /**
     * Last successful device info per endpoint id; a later failed query does not remove it, so
     * queryDeviceStatus keeps answering from it.
     */
    public HashMap<String, EZDeviceInfo> mEZDeviceCache = new HashMap<>();
    /**
     * Endpoint ids whose query threw; queryDeviceStatus checks only whether a key is present, not
     * the stored value.
     */
    public HashMap<String, Integer> mEZDeviceStatusCache = new HashMap<>();

    public OnDeviceOnlineStatusChangeListener mOnDeviceOnlineStatusChangeListener;
    /**
     * Non-null while the polling timer runs; stopTimer disposes it and resets it to null.
     */
    public Disposable                         mQueryDisposable;

    public static volatile CameraOnLineStatusHelper instance = null;

    /**
     * Per-endpoint query result; both fields stay null when the endpoint has no sn or the query
     * failed, and the zip step skips such results.
     */
    public static class ResultQuery {
        public String       endpointId;
        public EZDeviceInfo ezDeviceInfo;

        private ResultQuery() {}
    }

    /**
     * Double-checked locking on the volatile field, so at most one instance is created even when
     * threads race.
     */
    public static final CameraOnLineStatusHelper getInstance() {
        if (instance == null) {
            synchronized (CameraOnLineStatusHelper.class) {
                if (instance == null) {
                    instance = new CameraOnLineStatusHelper();
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    private void queryEZCameraInfo() {
        // Without a valid token the whole tick is skipped and the listener is not called, but the
        // timer keeps running.
        if (!CameraAccessToken.getInstance().tokenIsValid()) {
            return;
        }
        ArrayList<Observable<ResultQuery>> queries = new ArrayList<>();
        for (Map.Entry<String, BLEndpointInfo> deviceInfoEntry : mDeviceCacheMap.entrySet()) {
            queries.add(queryStatus(deviceInfoEntry.getValue()));
        }
        // The zip emits once every per-endpoint query has emitted; by RxJava rules an empty source
        // list completes without emitting, so an empty device map never reaches the listener.
        Observable.zip(queries, new Function<Object[], Boolean>() {
                    @Override
                    public @io.reactivex.annotations.NonNull Boolean apply(@io.reactivex.annotations.NonNull Object[] objects) throws Exception {
                        for (Object object : objects) {
                            final ResultQuery result = (ResultQuery) object;
                            if (result.ezDeviceInfo != null) {
                                mEZDeviceCache.put(result.endpointId, result.ezDeviceInfo);
                            }
                        }
                        return Boolean.TRUE;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                        // Called after each tick that emits, whether or not any status actually
                        // changed.
                        if (mOnDeviceOnlineStatusChangeListener != null) {
                            mOnDeviceOnlineStatusChangeListener.onDeviceStatusChanged();
                        }
                    }
                });
    }

    private Observable<ResultQuery> queryStatus(BLEndpointInfo endpointInfo) {
        return Observable.just(endpointInfo)
                .map(new Function<BLEndpointInfo, ResultQuery>() {
                    @Override
                    public ResultQuery apply(BLEndpointInfo endpointInfo) {
                        ResultQuery resultQuery = new ResultQuery();
                        // An endpoint without an sn makes no SDK call and returns an empty result.
                        final String sn = EndpointCameraSNHelper.parseSN(endpointInfo);
                        if (!TextUtils.isEmpty(sn)) {
                            resultQuery.endpointId = endpointInfo.getEndpointId();
                            resultQuery.ezDeviceInfo = BLEZOpenSDKHelper.getOpenSDK().getDeviceInfo(sn);
                        }
                        return resultQuery;
                    }
                })
                .onErrorReturn(new Function<Throwable, ResultQuery>() {
                    @Override
                    public ResultQuery apply(Throwable throwable) {
                        // 查询失败时记为离线
                        mEZDeviceStatusCache.put(endpointInfo.getEndpointId(), 3);
                        // Turning the error into an empty result keeps one failing endpoint from
                        // failing the zip for all the others.
                        return new ResultQuery();
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    private void startTimer() {
        // Disposing first keeps repeated registrations from stacking several timers.
        stopTimer();
        //每15秒刷新一次萤石信息
        mQueryDisposable = Observable.interval(0, EZ_CAM_REFRESH_GAP, TimeUnit.SECONDS)
                .map(new Function<Long, Boolean>() {
                    @Override
                    public Boolean apply(Long aLong) {
                        queryEZCameraInfo();
                        return Boolean.TRUE;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private void stopTimer() {
        if (mQueryDisposable != null) {
            mQueryDisposable.dispose();
            mQueryDisposable = null;
        }
    }

    /**
     * Null until this endpoint has had at least one successful query.
     */
    public EZDeviceInfo queryCachedInfo(BLEndpointInfo endpointInfo) {
        return mEZDeviceCache.get(endpointInfo.getEndpointId());
    }

    /**
     * 返回 2 在线, 3 离线, 0 未知
     */
    public int queryDeviceStatus(BLEndpointInfo endpointInfo) {
        final EZDeviceInfo ezDeviceInfo = queryCachedInfo(endpointInfo);
        if (ezDeviceInfo != null) {
            // Example: cached info with getStatus() 1 gives 2; any other status gives 3.
            return ezDeviceInfo.getStatus() == 1 ? 2 : 3;
        }
        final Integer integer = mEZDeviceStatusCache.get(endpointInfo.getEndpointId());
        // No cached info: a recorded failure gives 3 and an endpoint never queried gives 0.
        return integer == null ? 0 : 3;
    }

    /**
     * Register device status monitoring.
     */
    public void registerDevStatusListener(List<BLEndpointInfo> endpointInfoList, OnDeviceOnlineStatusChangeListener listener) {
        // Only one listener is kept; a new registration replaces the previous one, and endpoints
        // from earlier calls are still polled.
        mOnDeviceOnlineStatusChangeListener = listener;
        for (BLEndpointInfo endpointInfo : endpointInfoList) {
            mDeviceCacheMap.put(endpointInfo.getEndpointId(), endpointInfo);
        }
        // Restarting causes an immediate query that covers the newly added endpoints.
        startTimer();
    }

    public interface OnDeviceOnlineStatusChangeListener {
        /**
         * Device online status change callback.
         */
        void onDeviceStatusChanged();
    }
}
