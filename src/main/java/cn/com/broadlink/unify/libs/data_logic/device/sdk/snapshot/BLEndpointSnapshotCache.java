/*
 * Keeps endpoint status snapshots in one static, process-wide map keyed by did and saves that map
 * as a JSON file. initCacheStatus loads the file into the map. setEndpointStatus and
 * getCacheStatus write and read only the map. cacheDeviceStatus writes the whole map to disk on an
 * RxJava io thread, and clearStatusCache empties the map and deletes the file, so map changes
 * reach disk only through cacheDeviceStatus.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk.snapshot;

import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BLEndpointSnapshotCache {
    
    public static ConcurrentHashMap<String, BLStdData> mCacheEndpointStatusMap = new ConcurrentHashMap<>();
    
    public static void cacheDeviceStatus() {
        // The map is serialized when the action runs on the io scheduler, not when this method is
        // called, so updates made in between are included. The method returns before the write is
        // done.
        Completable.fromAction(
                new Action() {
                    @Override
                    public void run() {
                        try {
                            BLLogUtils.d("CacheEndpointStatus:" +
                                    JSON.toJSONString(mCacheEndpointStatusMap));
                            BLFileIOUtils.writeFileFromString(
                                    deviceStatusCacheFilePath(), JSON.toJSONString(mCacheEndpointStatusMap)
                            );
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

        ).subscribeOn(Schedulers.io()).subscribe();
    }
    
    public static boolean clearStatusCache() {
        // The map is cleared before the delete, so the in-memory cache is empty even when deletion
        // fails. The method returns false when there is no file or it cannot be removed.
        mCacheEndpointStatusMap.clear();
        try {
            return new File(deviceStatusCacheFilePath()).delete();
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    
    public static String deviceStatusCacheFilePath(){
        return BLSettings.BASE_PATH + "/cache/main/status.json";
    }
    
    public static BLStdData getCacheStatus(String did){
        return mCacheEndpointStatusMap.get(did);
    }
    
    public static void initCacheStatus(){
        String status = BLFileIOUtils.readFile2String(deviceStatusCacheFilePath());
        // A missing or empty file leaves the map as it is.
        if (!TextUtils.isEmpty(status)){
            try {
                JSONObject jsonObject = JSON.parseObject(status);
                for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                    // Each value is serialized again and parsed as BLStdData, because parseObject
                    // gives generic JSON values. Loaded entries overwrite matching keys without
                    // clearing the map first, and a parse error keeps the entries already added.
                    mCacheEndpointStatusMap.put(entry.getKey(), JSON.parseObject(JSON.toJSONString(entry.getValue()),
                            BLStdData.class));
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            
        }
    }
    
    public static void setEndpointStatus(String did, BLStdData stdData){
        mCacheEndpointStatusMap.put(did, stdData);
    }
}
