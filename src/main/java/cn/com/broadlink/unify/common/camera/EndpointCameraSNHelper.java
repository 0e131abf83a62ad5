/*
 * Reads and writes the camera sn and verification code that an endpoint keeps as JSON in its
 * extend field. packageSN builds that JSON; parseSN and parseVeryCode read it back from an
 * endpoint after converting it to a device. The verification code can also live in a private
 * SharedPreferences file keyed by endpoint id, and parseVeryCode uses that only when the extend
 * holds no code.
 */
package cn.com.broadlink.unify.common.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于解析设备中的摄像头 SN 一般保存在设备的扩展字段 setExtend 中
 */
public class EndpointCameraSNHelper {
    public static final String DEVICE_EXTEND_SN = "ezCameraSn";
    public static final String DEVICE_EXTEND_VCODE = "veryCode";
    /**
     * Kept as a string but parsed and stored as an integer under "protocol".
     */
    private static final String CAMERA_CODE_PROTOCOL = "8";

    /**
     * support:
     * 1. 扩展字段存放: ezCameraSn 和 veryCode
     * 2. protocol   存放扩展协议
     */
    public static BLDNADevice packageSN(BLDNADevice device, String sn, String vCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DEVICE_EXTEND_SN, sn);
            jsonObject.put(DEVICE_EXTEND_VCODE,vCode);
            jsonObject.put("protocol", Integer.parseInt(CAMERA_CODE_PROTOCOL));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The new JSON replaces the whole extend, so any other keys the device held before are
        // lost.
        device.setExtend(jsonObject.toString());
        return device;
    }

    /**
     * Returns null when the extend is missing, cannot be parsed, or has no non-empty sn; parse
     * exceptions are swallowed.
     */
    public static String parseSN(BLEndpointInfo endpointInfo) {
        final BLDNADevice deviceInfo = EndpointUtils.endpointInfo2Device(endpointInfo);
        if (deviceInfo.getExtend() != null) {
            try {
                final String sn = JSON.parseObject(deviceInfo.getExtend()).getString(DEVICE_EXTEND_SN);
                if (!TextUtils.isEmpty(sn)) {
                    return sn;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static String parseVeryCode(BLEndpointInfo endpointInfo) {
        final BLDNADevice deviceInfo = EndpointUtils.endpointInfo2Device(endpointInfo);
        if (deviceInfo.getExtend() != null) {
            try {
                final String veryCode = JSON.parseObject(deviceInfo.getExtend()).getString(DEVICE_EXTEND_VCODE);
                if (!TextUtils.isEmpty(veryCode)) {
                    return veryCode;
                }
            } catch (Exception e) {
            }
        }
        //fall back
        final CameraVCodeStorage codeStorage = new CameraVCodeStorage();
        // Null when no code was ever saved for this endpoint id.
        return codeStorage.getVCode(endpointInfo.getEndpointId());
    }

    /**
     * Writes only to preferences, so a code already in the endpoint's extend still takes
     * precedence in parseVeryCode.
     */
    public static void saveVeryCode(BLEndpointInfo endpointInfo, String vCode) {
        final CameraVCodeStorage codeStorage = new CameraVCodeStorage();
        codeStorage.setVCode(endpointInfo.getEndpointId(), vCode);
    }

    public static class CameraVCodeStorage {
        public SharedPreferences mSharedPreferences;

        public CameraVCodeStorage() {
            BLLogUtils.i("xxxxxxxxxxxxCameraVCodeStorage init");
            // Every instance opens the same named private preferences file, so separate instances
            // share data.
            mSharedPreferences = BLAppUtils.getApp().getSharedPreferences("camera_v_code", Context.MODE_PRIVATE);
        }

        public String getVCode(String did) {
            return mSharedPreferences.getString(did, null);
        }

        public void setVCode(String did, String vCode) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(did, vCode);
            // apply writes to disk asynchronously, but later reads through the same preferences
            // already see the new value.
            editor.apply();
        }
    }
}
