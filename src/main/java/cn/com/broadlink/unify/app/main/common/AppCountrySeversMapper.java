/*
 * Maps a country code to a server entry using a table that is read once from the asset file
 * config/servers_country_map.json. In that file, the object keys are server ids and the values are
 * arrays of country codes. The constructor loads the table, and serverInfo() searches it and then
 * resolves the matching id through AppServiceManager.
 */
package cn.com.broadlink.unify.app.main.common;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppCountrySeversMapper {

    public static volatile AppCountrySeversMapper mInstance;

    public HashMap<String, List<String>> mServerCountryMap = new HashMap<>();

    public AppCountrySeversMapper() {
        initData();
    }

    public static AppCountrySeversMapper getInstance() {
        if (mInstance == null) {
            synchronized (AppCountrySeversMapper.class) {
                if (mInstance == null) {
                    mInstance = new AppCountrySeversMapper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Walks the HashMap keys in no defined order, so a code listed under two ids can match either
     * one. When nothing matches, or the table is empty, the default server is returned. Example:
     * with {"cn":["CN"]}, the code "CN" looks up server id "cn".
     */
    public APPServerInfo serverInfo(String countryCode) {
        for (String host : mServerCountryMap.keySet()) {
            List<String> ccList = mServerCountryMap.get(host);
            if (null != ccList && ccList.contains(countryCode)) {
                return AppServiceManager.getInstance().serverInfoById(BLAppUtils.getApp(), host);
            }
        }
        return AppServiceManager.getInstance().defaultServer(BLAppUtils.getApp());
    }

    private void initData() {
        String content = BLFileUtils.readAssetsFile(BLAppUtils.getApp(), "config/servers_country_map.json");
        if (!TextUtils.isEmpty(content)) {
            JSONObject jsonObj = JSON.parseObject(content);
            for (Map.Entry<String, Object> entrySet : jsonObj.entrySet()) {
                String key = entrySet.getKey();
                // Each value is cast to JSONArray, then serialised and parsed again to get a plain
                // List of String.
                JSONArray e = (JSONArray) entrySet.getValue();
                mServerCountryMap.put(key, JSON.parseArray(JSON.toJSONString(e), String.class));
            }
        }
    }

}
