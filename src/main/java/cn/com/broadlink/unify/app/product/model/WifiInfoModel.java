/*
 * Persists Wi-Fi settings in a private SharedPreferences file, one entry per network, keyed by
 * SSID and holding the BLWifiInfo as a fastjson string. Saving the same SSID again overwrites its
 * entry. Reads parse the JSON back into BLWifiInfo, so every value in this file is expected to be
 * that JSON.
 */
package cn.com.broadlink.unify.app.product.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WifiInfoModel {

    public static final String WIFI_INFO = "bl_wifi_info";
    public SharedPreferences mSPF;

    public WifiInfoModel(Context context) {
        mSPF = context.getSharedPreferences(WIFI_INFO, Context.MODE_PRIVATE);
    }

    /**
     * 根据Wifi SSID创建或更新Wifi信息
     */
    public void createOrUpdateWifiInfo(BLWifiInfo wifiInfo) {
        SharedPreferences.Editor editor = mSPF.edit();
        String infoStr = JSON.toJSONString(wifiInfo);
        // The SSID is the key, so two infos with the same SSID keep only the last one written.
        editor.putString(wifiInfo.getSsid(), infoStr);
        // apply writes to disk asynchronously, but the in-memory map updates at once, so an
        // immediate read sees the new value.
        editor.apply();
    }

    /**
     * 创建或更新多个Wifi信息
     * @param wifiInfoList : 待新建或更新的wifi信息
     */
    public void createOrUpdateWifiInfo(List<BLWifiInfo> wifiInfoList) {
        // Each item is committed on its own; if the list repeats an SSID, the later item wins.
        for (BLWifiInfo infoBean : wifiInfoList) {
            createOrUpdateWifiInfo(infoBean);
        }
    }

    /**
     * 返回所有WifiInfo的信息
     */
    public List<BLWifiInfo> getAllWifiInfo() {
        List<BLWifiInfo> list = new ArrayList<BLWifiInfo>();
        Map<String, ?> allWifiinfo = mSPF.getAll();
        Set<String> keySet = allWifiinfo.keySet();
        for (String key : keySet) {
            // Each value is reread as a string, and empty ones are skipped instead of parsed.
            String wifiInfoStr = mSPF.getString(key, "");
            if (!TextUtils.isEmpty(wifiInfoStr)) {
                list.add(JSON.parseObject(wifiInfoStr, BLWifiInfo.class));
            }
        }
        return list;
    }

    /**
     * 根据Wifi SSID返回Wifi配置，没有配置返回NULL
     */
    public BLWifiInfo getWifiInfoBySSID(String SSID) {
        String info = mSPF.getString(SSID, "");
        if (!TextUtils.isEmpty(info)) {
            return JSON.parseObject(info, BLWifiInfo.class);
        }
        // Returned both when the SSID has no entry and when its stored string is empty.
        return null;
    }

}
