/*
 * Tracks the online state of registered endpoints, keeps the last known states in memory and in a
 * JSON file, and tells listeners when a state changes. Registering starts a 5000 ms RxJava
 * interval, and unregistering the last listener stops it. On each tick, queryDeviceStatus walks
 * the registered ids. Directly added devices are asked from the SDK; sub-devices are inferred from
 * their gateway's cached state or from the gateway's sub-device list. Every result goes through
 * notifyDeviceStateChange, which updates mDeviceStatusCacheMap and posts a callback to mHandler
 * only when the state differs from the cached one.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import android.os.Handler;
import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLSubDevListResult;
import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.IEndpointOnlineStatusModel;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class BLEndpointOnlineStatusHelper implements IEndpointOnlineStatusModel {

    public static final String                                     TAG                     = BLEndpointOnlineStatusHelper.class.getSimpleName();
    /**
     * Last known state per device id, seeded from the cache file and written back by
     * cacheDeviceOnlineStatus. A missing id reads as 0 through queryDeviceState, 3 is what
     * isOffline treats as offline and 1 is what isLocal treats as local.
     */
    public volatile ConcurrentHashMap<String, Integer>             mDeviceStatusCacheMap   = new ConcurrentHashMap();
    /**
     * Endpoint info per registered id, used by queryDeviceStatus for gateway id and product id;
     * only unregistering a single id removes entries.
     */
    public volatile ConcurrentHashMap<String, BLEndpointInfo>       mDeviceCacheMap         = new ConcurrentHashMap();
    /**
     * Listener per endpoint id; its keys are the ids polled on every tick and its size decides
     * whether the timer runs.
     */
    public volatile ConcurrentHashMap<String, IDevOnlineStatusChangerListener> mDeviceStatusListenerHashMap = new ConcurrentHashMap();

    /**
     * Created by the constructor without a Looper argument, so it is bound to the looper of the
     * thread that built the instance, and every polled state change is delivered on that thread.
     */
    public Handler        mHandler;
    public static final int INTERVAL_TIME = 5000;

    public Disposable mDisposable;

    public static BLEndpointOnlineStatusHelper mDeviceStatusModel;

    public static final int                                        GATEWAY_QUERY_FREQ      = 3;
    /**
     * Static tick counter: it starts at 3 so the first tick fetches gateway sub-device lists, then
     * cycles 0, 1, 2, 3, so gateway lists are fetched only every fourth tick (every 20 s at 5000
     * ms).
     */
    public static int                                              mCurGatewayStep         = GATEWAY_QUERY_FREQ;

    /**
     * Takes the class lock on every call; the first call builds the instance, which reads the
     * cache file and needs a Looper on the calling thread for mHandler.
     */
    public static BLEndpointOnlineStatusHelper getInstance() {
        synchronized (BLEndpointOnlineStatusHelper.class) {
            if (mDeviceStatusModel == null) {
                mDeviceStatusModel = new BLEndpointOnlineStatusHelper();
            }
        }
        return mDeviceStatusModel;
    }

    public BLEndpointOnlineStatusHelper() {
        String cache = BLFileIOUtils.readFile2String(deviceStatusCacheFilePath());
        if (!TextUtils.isEmpty(cache)) {
            // A parse or cast failure ends the load silently, keeping whatever entries were
            // already put.
            try {
                JSONObject retDataJson = JSON.parseObject(cache);
                if (retDataJson != null) {
                    for (Map.Entry<String, Object> entry : retDataJson.entrySet()) {
                        mDeviceStatusCacheMap.put(entry.getKey(), (Integer) entry.getValue());
                    }
                }
            } catch (Exception e) {
            }
        }
        mHandler = new Handler();
    }

    /**
     * 判断设备是否离线
     *
     * @param did 设备ID
     * @return
     */
    @Override
    public boolean isOffline(String did) {
        return queryDeviceState(did) == 3;
    }


    /**
     * 判断设备是否在本地
     *
     * @param did 设备ID
     * @return
     */
    @Override
    public boolean isLocal(String did) {
        return queryDeviceState(did) == 1;
    }

    @Override
    public void registerDevStatusListener(BLEndpointInfo bLEndpointInfo, IDevOnlineStatusChangerListener listener) {
        // initDevice reports the cached state at once, then initTimer starts polling if it is not
        // already running.
        initDevice(bLEndpointInfo, listener);
        initTimer();
    }

    @Override
    public void registerDevStatusListener(List<BLEndpointInfo> bLEndpointInfoList, IDevOnlineStatusChangerListener listener) {
        // Every entry gets the same listener; a null entry registers nothing.
        for (BLEndpointInfo bLDevice : bLEndpointInfoList) {
            initDevice(bLDevice, listener);
        }
        initTimer();
    }

    @Override
    public void unregisterDevStatusListener(String did) {
        // A null id unregisters everything: listeners are cleared and the state cache is saved to
        // file, but mDeviceCacheMap keeps its entries. initTimer then stops the timer once no
        // listeners remain.
        if (did != null) {
            mDeviceCacheMap.remove(did);
            mDeviceStatusListenerHashMap.remove(did);
        } else {
            mDeviceStatusListenerHashMap.clear();
            cacheDeviceOnlineStatus();
        }
        initTimer();
    }

    @Override
    public int queryDeviceState(String did) {
        Integer state = mDeviceStatusCacheMap.get(did);
        if (state == null) {
            return 0;
        }
        return state;
    }

    /**
     * Counts group members whose cached state is 3, the value isOffline reads as offline.
     */
    public int queryGroupDeviceOfflineCount(BLEndpointInfo bLCommonDevice) {
        int onlineCount = 0;
        for (BLGroupItemInfo groupDevice: bLCommonDevice.getGroupdevice()) {
            if (queryDeviceState(groupDevice.getEndpointId()) == 3) {
                onlineCount++;
            }
        }
        return onlineCount;
    }

    private void initDevice(BLEndpointInfo bLEndpointInfo, IDevOnlineStatusChangerListener listener) {
        // The callback is called directly here, not through mHandler, so it runs on the caller's
        // thread with the cached state (0 if unknown). Registering an id again replaces its
        // listener.
        if (bLEndpointInfo != null && listener != null) {
            mDeviceCacheMap.put(bLEndpointInfo.getEndpointId(), bLEndpointInfo);
            mDeviceStatusListenerHashMap.put(bLEndpointInfo.getEndpointId(), listener);
            int deviceState = queryDeviceState(bLEndpointInfo.getEndpointId());
            listener.onStatusChange(bLEndpointInfo.getEndpointId(), deviceState);
        }
    }

    private void queryDeviceStatus() {
        // Gateways whose sub-device list was fetched successfully on this tick, so each gateway is
        // asked at most once per tick.
        List<String> queryGateways = new ArrayList<>();

        for (Map.Entry<String, IDevOnlineStatusChangerListener> entry :
                mDeviceStatusListenerHashMap.entrySet()) {
            String did = entry.getKey();
            BLEndpointInfo endpointInfo = mDeviceCacheMap.get(did);
            if (endpointInfo != null && !TextUtils.isEmpty(endpointInfo.getGatewayId())) {
                int status = 0;
                status = queryDeviceState(endpointInfo.getGatewayId());
                // A gateway cached as offline makes its sub-device offline without any SDK call.
                if (status == 3) {
                    notifyDeviceStateChange(did, 3);
                } else if (!queryGateways.contains(endpointInfo.getGatewayId()) && mCurGatewayStep >= GATEWAY_QUERY_FREQ) {
                    // A product with no known profile is reported as 0, which
                    // notifyDeviceStateChange drops.
                    if (EndpointProfileTools.profileInfoByPid(endpointInfo.getProductId()) == null) {
                        notifyDeviceStateChange(did, 0);
                    } else {
                        // RM sub-devices take the gateway's cached state instead of a list query.
                        if (isRmSubDev(endpointInfo)) {
                            notifyDeviceStateChange(did, status);
                        } else if (checkSubDeviceState(endpointInfo)) {
                            queryGateways.add(endpointInfo.getGatewayId());
                        }
                    }
                } else {
                    // For a sibling of a gateway already fetched on this tick, the list either
                    // reported it already or left it unknown; only a still-unknown (0) state is
                    // turned into offline.
                    if (queryGateways.contains(endpointInfo.getGatewayId())) {
                        int subdevState = queryDeviceState(endpointInfo.getEndpointId());
                        if (subdevState == 0) {
                            notifyDeviceStateChange(did, 3);
                        }
                    }
                }
            } else {
                // Entries with no gateway id are asked from the SDK on every tick, not only on
                // gateway ticks.
                checkGatewayDeviceState(did);
            }
        }
        // Advances the counter, wrapping from 3 to 0.
        mCurGatewayStep = mCurGatewayStep < GATEWAY_QUERY_FREQ ? mCurGatewayStep + 1 : 0;
    }

    private boolean isRmSubDev(BLEndpointInfo endpointInfo) {
        if (endpointInfo != null && !TextUtils.isEmpty(endpointInfo.getGatewayId())) {
            return EndpointProfileTools.isRMSubDev(endpointInfo.getProductId());
        }
        return false;
    }


    private void checkGatewayDeviceState(String did) {
        int status = BLLet.Controller.queryDeviceState(did);
        notifyDeviceStateChange(did, status);
    }

    private boolean checkSubDeviceState(BLEndpointInfo endpointInfo) {
        BLLogUtils.i(TAG, " checkSubDeviceState:"+endpointInfo.getEndpointId());
        // Every sub-device in the list is reported, registered or not, so its state is cached for
        // later lookups. If the endpoint itself is absent from a successful list, it is marked
        // offline. The method returns false when the query fails, so the caller does not record
        // the gateway as fetched.
        BLSubDevListResult bLSubDevListResult = BLGetwayEndpointHelper.getInstance().querySubDevList(endpointInfo.getGatewayId());
        if (bLSubDevListResult != null && bLSubDevListResult.succeed()) {
            boolean isOnline = false;
            if (bLSubDevListResult.getData() != null && bLSubDevListResult.getData().getList() != null) {
                for (BLDNADevice bLDNADevice : bLSubDevListResult.getData().getList()) {
                    if (bLDNADevice.getDid().equals(endpointInfo.getEndpointId())) {
                        isOnline = true;
                    }
                    notifyDeviceStateChange(bLDNADevice.getDid(), bLDNADevice.getState());
                }
            }
            if (!isOnline) {
                notifyDeviceStateChange(endpointInfo.getEndpointId(), 3);

            }
            return true;
        }
        return false;
    }


    private void notifyDeviceStateChange(String did, int status) {
        BLLogUtils.d(TAG, "query did:" + did + " state:" + status);
        IDevOnlineStatusChangerListener listener = mDeviceStatusListenerHashMap.get(did);
        // Status 0 is never cached or reported. The cache is written even without a listener; a
        // callback is posted only on change. For example, with cached 1, a new 3 posts and caches
        // 3, and a second 3 posts nothing.
        if (status != 0) {
            if (listener != null) {
                Integer cacheStatus = mDeviceStatusCacheMap.get(did);
                if (cacheStatus == null || cacheStatus != status) {
                    mHandler.post(new PostDeviceStateRunnable(listener, did, status));
                }
            }
            mDeviceStatusCacheMap.put(did, status);
        }
    }

    /**
     * Holds the listener, id and status captured at post time, for delivery on mHandler's thread.
     */
    public static class PostDeviceStateRunnable implements Runnable {
        public IDevOnlineStatusChangerListener listener;
        public int                             status;
        public String                          did;

        public PostDeviceStateRunnable(IDevOnlineStatusChangerListener listener, String did, int status) {
            this.listener = listener;
            this.status = status;
            this.did = did;
        }

        @Override
        public void run() {
            listener.onStatusChange(did, status);
        }
    }

    /**
     * Runs after every register and unregister, so the timer runs exactly while listeners exist.
     */
    private void initTimer() {
        if (mDeviceStatusListenerHashMap.size() > 0) {
            startQueryDeviceStatusTimer();
        } else {
            stopQueryDeviceStatusTimer();
        }
    }

    private void startQueryDeviceStatusTimer() {
        if (mDisposable == null || mDisposable.isDisposed()) {
            // Delay 0 fires the first poll immediately; the interval runs on RxJava's default
            // computation scheduler, so polling happens off mHandler's thread.
            mDisposable = Observable.interval(0,
                    INTERVAL_TIME, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            BLLogUtils.i(TAG, "设备在线状态-定时器 触发，周期" + (INTERVAL_TIME / 1000) + "s");
                            queryDeviceStatus();
                        }
                    });
        }
    }

    private void stopQueryDeviceStatusTimer() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            BLLogUtils.i(TAG, "定时器 Stop");
            mDisposable.dispose();
            // Cleared so that the next start creates a new subscription.
            mDisposable = null;
        }
    }


    public void cacheDeviceOnlineStatus() {
        // Serializes the map and writes it on the io scheduler without waiting; errors are only
        // printed.
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                try {
                    BLLogUtils.d(TAG, "CacheEndpointStatus:" + JSON.toJSONString(mDeviceStatusCacheMap));
                    BLFileIOUtils.writeFileFromString(deviceStatusCacheFilePath(), JSON.toJSONString(mDeviceStatusCacheMap));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Clears memory and deletes the file; listeners and the timer are left running.
     */
    public void clearStatusCache() {
        mDeviceStatusCacheMap.clear();
        try {
            File file = new File(deviceStatusCacheFilePath());
            file.delete();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private String deviceStatusCacheFilePath() {
        return BLSettings.BASE_PATH + "/cache/main/online.json";
    }

    /**
     * Memory only; the file keeps the old value until cacheDeviceOnlineStatus runs again.
     */
    public void removeStatusCache(String did) {
        mDeviceStatusCacheMap.remove(did);
    }


}
