/*
 * Converts between SDK BLDNADevice objects and stored BLEndpointInfo records, and supplies the
 * string helpers that conversion needs. Device fields that have no column of their own are packed
 * into a JSON "cookie". The cookie is Base64-encoded with getBase64, and endpointCookieInfo and
 * endpointInfo2Device unpack it with getFromBase64. The remaining methods reshape identifiers: the
 * MAC is taken from the last 12 characters of a 32-character did, and a product type is read from
 * index 24 of a pid.
 */
package cn.com.broadlink.unify.libs.data_logic.device.utils;

import android.util.Base64;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointCookieInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EndpointUtils {

    public static BLEndpointInfo device2EndpointInfo(BLDNADevice device, BLProductProfileInfo productProfileInfo, String heartbeatHost) {
        BLEndpointInfo info = new BLEndpointInfo();
        info.setEndpointId(device.getDid());
        info.setGatewayId(device.getpDid());
        info.setFriendlyName(device.getName());
        info.setMac(device.getMac());
        info.setProductId(device.getPid());
        info.setDevicetypeFlag(device.getDeviceFlag());
        // These keys are the ones endpointInfo2Device reads back. With org.json, putting a null
        // value removes the key instead of storing null, so a missing device field simply leaves
        // its key out.
        JSONObject cookiejson = new JSONObject();
        try {
            cookiejson.put("password", device.getPassword());
            cookiejson.put("devtype", device.getType());
            cookiejson.put("devname", device.getName());
            cookiejson.put("lock", device.isLock());
            cookiejson.put("aeskey", device.getKey());
            cookiejson.put("terminalid", device.getId());
            cookiejson.put("extend", device.getExtend());
            cookiejson.put("heartbeatHost", heartbeatHost);
            if(productProfileInfo != null){
                // The profile goes in as a JSON string nested inside the cookie rather than as an
                // object, so its value needs a second parse to be read.
                cookiejson.put("profile", JSON.toJSONString(productProfileInfo));
            }
        } catch (JSONException e) {
            // If a put fails, the keys added before it are still encoded below.
            e.printStackTrace();
        }
        info.setCookie(getBase64(cookiejson.toString()));
        return info;
    }

    public static String did2mac(String did) {
        // The did must hold at least 32 characters, or substring throws. For a did ending in
        // "aabbccddeeff", the result is "aa:bb:cc:dd:ee:ff".
        return macFormat(did.substring(20, 32));
    }

    public static BLEndpointCookieInfo endpointCookieInfo(String cookie) {
        try {
            String decodeStr = getFromBase64(cookie);
            return JSON.parseObject(decodeStr, BLEndpointCookieInfo.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return new BLEndpointCookieInfo();
    }

    public static BLDNADevice endpointInfo2Device(BLEndpointInfo endpointInfo) {
        BLDNADevice dnaDevice = new BLDNADevice();
        dnaDevice.setDid(endpointInfo.getEndpointId());
        dnaDevice.setpDid(endpointInfo.getGatewayId());
        dnaDevice.setName(endpointInfo.getFriendlyName());
        dnaDevice.setMac(endpointInfo.getMac());
        dnaDevice.setPid(endpointInfo.getProductId());
        dnaDevice.setDeviceFlag(endpointInfo.getDevicetypeFlag());
        try {
            // The name set from friendlyName above is overwritten by devname when a cookie exists.
            // Only devtype, devname, lock, aeskey, terminalid and extend are read back; password,
            // heartbeatHost and profile stay only in the cookie.
            if(endpointInfo.getCookie() != null){
                JSONObject cookiejson = new JSONObject(getFromBase64(endpointInfo.getCookie()));
                dnaDevice.setType(cookiejson.optInt("devtype"));
                dnaDevice.setName(cookiejson.optString("devname"));
                dnaDevice.setLock(cookiejson.optBoolean("lock"));
                dnaDevice.setKey(cookiejson.optString("aeskey"));
                dnaDevice.setId(cookiejson.optInt("terminalid"));
                dnaDevice.setExtend(cookiejson.optString("extend"));
            }
            // Each group member adds its endpoint id to containDevices, and the list is created
            // first when it is null.
            if(endpointInfo.getGroupdevice() != null){
                if(dnaDevice.getContainDevices() == null){
                    dnaDevice.setContainDevices(new ArrayList<String>());
                }
                for(BLGroupItemInfo item : endpointInfo.getGroupdevice()){
                    dnaDevice.getContainDevices().add(item.getEndpointId());
                }
            }

        }catch (Exception e){
            // A bad cookie skips the rest of the try, including the group list, but the fields set
            // before the try are still returned.
            e.printStackTrace();
        }

        return dnaDevice;
    }


    public static String getBase64(String s) {

        if (s != null) {
            try {
                // NO_WRAP keeps the output on one line with no line breaks. A null input gives ""
                // rather than null.
                return new String(Base64.encode(s.getBytes("utf-8"), Base64.NO_WRAP),
                        "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String getFromBase64(String s) {
        if (s != null) {
            try {
                // Android's Base64.decode throws IllegalArgumentException on malformed input; that
                // exception is not caught here and reaches the caller.
                return new String(Base64.decode(s, Base64.NO_WRAP), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String macFormat(String macSource) {
        if (macSource.length() == 12) {
            // Colons are inserted from the right so that each smaller index still points into the
            // original 12 characters: "aabbccddeeff" becomes "aa:bb:cc:dd:ee:ff". Any other length
            // returns "".
            StringBuffer sb = new StringBuffer(macSource);
            sb.insert(10, ':');
            sb.insert(8, ':');
            sb.insert(6, ':');
            sb.insert(4, ':');
            sb.insert(2, ':');
            return sb.toString();
        }
        return "";
    }

    public static String macUnformat(String macSource) {
        String mac = null;
        if (macSource != null) {
            // A null input returns null. Otherwise every colon is removed, so "aa:bb:cc:dd:ee:ff"
            // gives "aabbccddeeff".
            mac = macSource.replaceAll(":", "");
        }
        return mac;
    }

    public static long pid2type(String pid) {
        // Reads the six characters at indexes 24 to 29, so the pid must be at least 30 characters
        // long.
        return BLConvertUtils.hexto10(pid.substring(24, 30));
    }

    public static String type2pid(long type) {
        // The converted type starts at index 24, and the 32-character cut keeps at most 8 of its
        // characters, with zeros filling the rest. If tenTo16_2 returned "ab12", the pid would be
        // 24 zeros, then "ab12", then "0000".
        String strtype = "000000000000000000000000" +
                BLConvertUtils.tenTo16_2(type) +
                "000000000000000000000000";
        return strtype.substring(0, 32);
    }
}
