/*
 * Turns a product profile JSON string into a BLProductProfileInfo, reading most fields with
 * org.json and binding each group entry with fastjson. Scalar keys are read with opt getters and
 * defaults, so a missing key gives 0, 1 or an empty string instead of an error. The optional
 * arrays are then appended entry by entry to the lists returned by the info object's getters.
 * Blank input, or a JSONException while building the root object, gives null, so callers must
 * treat null as "no usable profile".
 */
package cn.com.broadlink.unify.libs.data_logic.device.utils;

import android.text.TextUtils;

import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BLProductProfileParser {

    public static BLProductProfileInfo parseObject(String profileValue){
        // Null and empty strings both return null before any parsing starts.
        if (TextUtils.isEmpty(profileValue)) {
            return null;
        }
        try {

            BLProductProfileInfo profileInfo = new BLProductProfileInfo();
            // Only this root parse throws JSONException here, because every later read uses opt
            // getters; a malformed string therefore ends in the catch and a null result.
            JSONObject jsonObject = new JSONObject(profileValue);
            //analysis DescInfo  start
            JSONObject desc_jsonObject = jsonObject.optJSONObject("desc");
            int issubdev =jsonObject.optInt("issubdev", 0);//0-不是子设备 1-是子设备
            // scan2add defaults to 1 when the key is absent, unlike issubdev, subscribable,
            // wificonfigtype and fccap, which default to 0.
            int scan2add = jsonObject.optInt("scan2add", 1);//0-不支持扫码添加子设备 1-支持扫码添加
            JSONArray protocol_array = jsonObject.optJSONArray("protocol"); // 子设备配置信息
            JSONArray jsonArray = jsonObject.optJSONArray("srvs");//服务列表，格式：serverType.protocol.devType
            int subscribable = jsonObject.optInt("subscribable",0);//子设备按需订阅 0-不支持  1-支持
            int wifiConfigType = jsonObject.optInt("wificonfigtype", 0);//wifi配置方式
            String apprefix = jsonObject.optString("apprefix");//softap设备SSID前缀
            JSONArray sub_array = jsonObject.optJSONArray("suids");//suids集合
            JSONArray groups_array = jsonObject.optJSONArray("groups");//groups集合
            String ver = jsonObject.optString("ver");//文档当前版本
            JSONObject limits = jsonObject.optJSONObject("limits"); // 数据限制
            int fccap = jsonObject.optInt("fccap",0);

            // Each desc subfield is read with optString, so a missing subfield becomes an empty
            // string rather than null.
            BLProductProfileInfo.DescInfo mDescInfo = new BLProductProfileInfo.DescInfo();
            mDescInfo.setCat(desc_jsonObject.optString("cat"));
            mDescInfo.setModel(desc_jsonObject.optString("model"));
            mDescInfo.setPid(desc_jsonObject.optString("pid"));
            mDescInfo.setVendor(desc_jsonObject.optString("vendor"));

            profileInfo.setScan2add(scan2add);
            profileInfo.setLimits(limits);
            profileInfo.setVer(ver);

            profileInfo.setIssubdev(issubdev);
            profileInfo.setSubscribable(subscribable);
            profileInfo.setWificonfigtype(wifiConfigType);
            profileInfo.setApprefix(apprefix);
            profileInfo.setDesc(mDescInfo);
            profileInfo.setFccap(fccap);

            //protocol  start
            if (protocol_array != null) {
                for (int i = 0; i < protocol_array.length(); i++) {
                    // optString converts each entry to its string form, so a numeric entry 10 is
                    // stored as "10" and matches string protocol constants such as "10".
                    profileInfo.getProtocol().add(protocol_array.optString(i));
                }
            }
            //srvs  start
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Entries are kept verbatim; the tool classes later split them on dots and
                    // expect three parts, serverType.protocol.devType.
                    profileInfo.getSrvs().add(jsonArray.optString(i));
                }
            }
            //suids  start
            if (sub_array != null) {
                for (int i = 0; i < sub_array.length(); i++) {
                    JSONObject sub_jsonObject = sub_array.optJSONObject(i);
                    BLProductProfileInfo.SuidInfo suidsInfo = new  BLProductProfileInfo.SuidInfo();

                    suidsInfo.setSuid(sub_jsonObject.optString("suid"));
                    // intfs is stored as the raw JSONObject; it is not parsed into interface
                    // records here.
                    suidsInfo.setIntfs(sub_jsonObject.optJSONObject("intfs"));

                    profileInfo.getSuids().add(suidsInfo);
                }
            }
            //group start
            if (groups_array != null) {
                for (int i = 0; i < groups_array.length(); i++) {
                    // Each group object is written back to text and handed to fastjson, which maps
                    // its keys by name onto GroupInfo fields; this bridges the org.json tree and
                    // fastjson binding.
                    BLProductProfileInfo.GroupInfo groupinfo = com.alibaba.fastjson.JSON.parseObject(groups_array.optJSONObject(i).toString(), BLProductProfileInfo.GroupInfo.class);
                    profileInfo.getGroups().add(groupinfo);
                }
            }

            return profileInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
