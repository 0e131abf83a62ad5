/*
 * Caches the latest snapshot path for each device serial in memory, backed by a preferences file
 * so paths survive restarts. get checks the map first and loads misses from disk into it; set
 * writes to both, with the disk write done asynchronously.
 */
package cn.com.broadlink.unify.common.camera;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

import java.util.HashMap;

/**
 * 摄像头封面截图路径缓存
 */
public class CameraCoverPath {

    public static volatile CameraCoverPath mInstance;

    /**
     * Filled lazily from preferences by get, so it may hold only part of what is stored.
     */
    public HashMap<String, String> mSNMap = new HashMap<>();

    public SharedPreferences mSharedPreferences;


    public static CameraCoverPath getInstance() {
        if (mInstance == null) {
            synchronized (CameraCoverPath.class) {
                if (mInstance == null) {
                    mInstance = new CameraCoverPath();
                }
            }
        }
        return mInstance;
    }


    public CameraCoverPath() {
        mSharedPreferences = BLAppUtils.getApp().getSharedPreferences("CaptureCaChePath", Context.MODE_PRIVATE);
    }

    public String get(String sn) {
        String s = mSNMap.get(sn);
        if (s == null) {
            s = mSharedPreferences.getString(sn, null);
            if (s != null) {
                mSNMap.put(sn, s);
            }
        }
        return s;
    }

    /**
     * The map gets the value immediately, while apply commits the preference write in the
     * background.
     */
    synchronized public void set(String sn, String coverPath) {
        mSNMap.put(sn, coverPath);
        //异步存储
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString(sn, coverPath);
        edit.apply();
    }
}
