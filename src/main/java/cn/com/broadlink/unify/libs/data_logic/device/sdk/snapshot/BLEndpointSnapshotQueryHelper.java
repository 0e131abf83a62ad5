/*
 * Polls the status of registered endpoints every three seconds and tells each endpoint's listener,
 * on the constructor's thread, when its snapshot differs from the cached one. Registration stores
 * the endpoint and listener under the endpoint id. initTimer then starts the RxJava interval while
 * any listener exists and disposes it when none are left. Snapshots are compared with and stored
 * in BLEndpointSnapshotCache, which the constructor fills from disk. The new snapshots are saved
 * to disk only when cacheDeviceStatus is called.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk.snapshot;

import android.os.Handler;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.IEndpointSnapshotModel;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class BLEndpointSnapshotQueryHelper implements IEndpointSnapshotModel {

    public static final String TAG           = BLEndpointSnapshotQueryHelper.class.getSimpleName();
    /**
     * Poll period in milliseconds: 3000, which the log shows as 3 s.
     */
    public static final int    INTERVAL_TIME = 3 * 1000;

    public Disposable                                                 mDisposable;
    public Handler                                                    mHandler;
    /**
     * Kept in step with mListenerMap: register, unregister and clear-all change both maps with the
     * same endpoint id.
     */
    public ConcurrentHashMap<String, BLEndpointInfo>                  mEndpointMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, IEndpointStatusChangerListener>  mListenerMap = new ConcurrentHashMap<String, IEndpointStatusChangerListener>();

    public BLEndpointSnapshotQueryHelper() {

        // Loading saved snapshots first means an endpoint that did not change since the last save
        // gets no callback on the first poll.
        BLEndpointSnapshotCache.initCacheStatus();

        // The Handler is bound to the Looper of the constructing thread, so on Android this
        // constructor must run on a thread that has a Looper, such as the main thread.
        mHandler = new Handler();
    }

    private void initTimer() {
        if (mListenerMap.size() > 0) {
            startQueryDeviceStatusTimer();
        } else {
            stopQueryDeviceStatusTimer();
        }
    }

    private void startQueryDeviceStatusTimer() {

        // Keeps only one subscription, so registering more endpoints while polling does not add
        // another timer.
        if (mDisposable == null || mDisposable.isDisposed()) {
            // An initial delay of 0 makes the first poll happen right away. Observable.interval
            // ticks on RxJava's computation scheduler, so queryDeviceStatus runs off the Handler's
            // thread and posts its callbacks.
            mDisposable = Observable.interval(0, INTERVAL_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    BLLogUtils.i(TAG, "设备状态-定时器 触发，周期" + INTERVAL_TIME / 1000 + "s");
                    queryDeviceStatus();
                }
            });
        }
    }

    private void stopQueryDeviceStatusTimer() {
        if(mDisposable != null && !mDisposable.isDisposed()){
            BLLogUtils.i(TAG, "定时器 Stop");
            mDisposable.dispose();
            // Setting this to null lets a later registration start a new interval.
            mDisposable = null;
        }
    }

    @Override
    public void cacheDeviceStatus() {
        BLEndpointSnapshotCache.cacheDeviceStatus();
    }

    public void clearStatusCache(){
        BLEndpointSnapshotCache.clearStatusCache();
    }

    /**
     * Returns true when no snapshot is cached for the endpoint yet, or when the new snapshot
     * differs from the cached one.
     */
    public boolean endpointStatusChange(BLEndpointInfo endpointInfo, BLStdData snapshot){
        // A null snapshot never counts as a change, so it is neither posted nor cached.
        if(snapshot == null){
            return false;
        }

        BLStdData cacheStdData = getCacheStatus(endpointInfo.getEndpointId());

        return cacheStdData == null || !sameSnapshot(cacheStdData, snapshot);
    }

    private boolean sameSnapshot(BLStdData a, BLStdData b) {
        // Params are compared with equals, and vals are compared list by list. A difference in the
        // outer or inner list sizes ends the check early.
        if (!a.getParams().equals(b.getParams()) || a.getVals().size() != b.getVals().size()) {
            return false;
        }
        for (int i = 0; i < a.getVals().size(); i++) {
            List<BLStdData.Value> x = a.getVals().get(i);
            List<BLStdData.Value> y = b.getVals().get(i);
            if (x.size() != y.size()) {
                return false;
            }
            for (int j = 0; j < x.size(); j++) {
                // Compares values in the same position using Objects.equals, so two nulls match.
                // For example, cached vals [[1],[0]] and new vals [[1],[1]] differ at i=1, j=0,
                // which counts as a change.
                if (!Objects.equals(x.get(j).getVal(), y.get(j).getVal())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public BLStdData getCacheStatus(String did){
        return BLEndpointSnapshotCache.getCacheStatus(did);
    }

    public void queryDeviceStatus() {
        // One query parameter is built for each pass and reused for every endpoint.
        BLStdControlParam blStdControlParam = queryEndpointStatusParam();
        for (Map.Entry<String, IEndpointStatusChangerListener> endpointStatusChangerListenerEntry : mListenerMap.entrySet()) {

            String did = endpointStatusChangerListenerEntry.getKey();
            BLEndpointInfo endpointInfo = mEndpointMap.get(did);
            // A listener with no stored endpoint ends the whole pass, so the entries after it wait
            // for the next tick.
            if(endpointInfo == null) {
                return;
            }
            IEndpointStatusChangerListener listener = endpointStatusChangerListenerEntry.getValue();

            // endpoints whose device state is 3 are not queried
            if (BLLet.Controller.queryDeviceState(did) == 3) {
                continue;
            }


            // A null or failed result gives no callback and leaves the cache unchanged.
            BLStdControlResult result = BLEndpointSDKHelper.dnaCtrl(endpointInfo, blStdControlParam);
            if (result != null) {
                if (result.succeed() && listener != null) {
                    // A snapshot is cached right after posting, so an endpoint gets a callback
                    // only when its snapshot differs from the cached one.
                    if (endpointStatusChange(endpointInfo, result.getData())) {
                        mHandler.post(new PostDeviceStateRunnable(listener, did, result.getData()));
                        // Only the in-memory cache is updated here; cacheDeviceStatus writes it to
                        // the file.
                        BLEndpointSnapshotCache.setEndpointStatus(did, result.getData());
                    }
                }
            }
        }
    }

    public BLStdControlParam queryEndpointStatusParam(){
        return EndpointControlDataUtils.queryDeviceStatus();
    }

    @Override
    public void registerEndpointStatusListener(BLEndpointInfo endpointInfo, IEndpointStatusChangerListener listener){
        // Registering the same endpoint id again replaces both its endpoint info and its listener.
        mEndpointMap.put(endpointInfo.getEndpointId(), endpointInfo);
        mListenerMap.put(endpointInfo.getEndpointId(), listener);
        initTimer();
    }

    public void setEndpointStatus(String did, BLStdData snapshot){
        BLEndpointSnapshotCache.setEndpointStatus(did, snapshot);
    }

    @Override
    public void unregisterAllEndpointListener(){
        // With both maps empty, initTimer stops polling.
        mListenerMap.clear();
        mEndpointMap.clear();
        initTimer();
    }

    @Override
    public void unregisterEndpointStatusListener(BLEndpointInfo endpointInfo){
        // Removing the last listener makes initTimer dispose the interval.
        mListenerMap.remove(endpointInfo.getEndpointId());
        mEndpointMap.remove(endpointInfo.getEndpointId());
        initTimer();
    }

    public static class PostDeviceStateRunnable implements  Runnable {
        
        public IEndpointStatusChangerListener listener;
        public BLStdData          status;
        public String          did;

        public PostDeviceStateRunnable( IEndpointStatusChangerListener listener, String did, BLStdData status){

            this.listener = listener;
            this.status = status;
            this.did = did;
        }

        @Override
        public void run() {
            // Runs on the thread of the Handler it was posted to, with the snapshot that triggered
            // the change.
            listener.onStatusChange(did, status);
        }
    }

}
