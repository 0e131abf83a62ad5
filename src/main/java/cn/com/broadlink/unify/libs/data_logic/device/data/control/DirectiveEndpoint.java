/*
 * Describes the target of a control directive: an endpoint id plus paired-device info whose cookie
 * string packs a device record. setCookieInfo converts a CookieInfo to JSON with fastjson and
 * stores the Base64 of that JSON in cookie, while setCookie stores a string unchanged, so
 * whichever of the two runs last decides the value.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data.control;

import cn.com.broadlink.tool.libs.common.tools.BLEncryptUtils;

import com.alibaba.fastjson.JSON;

public class DirectiveEndpoint {

    public PairedInfo devicePairedInfo;
    public String endpointId;

    public DirectiveEndpoint() {

    }

    public PairedInfo getDevicePairedInfo() {
        return devicePairedInfo;
    }

    public void setDevicePairedInfo(PairedInfo devicePairedInfo) {
        this.devicePairedInfo = devicePairedInfo;
    }

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public static class PairedInfo extends DirectiveBaseDevice{
        public String cookie;

        public String getCookie() {
            return cookie;
        }

        public void setCookie(String cookie) {
            this.cookie = cookie;
        }

        // Stores the cookie as the Base64 of the JSON-serialized cookie info
        public void setCookieInfo(CookieInfo cookieInfo){
            this.cookie = BLEncryptUtils.base64Encode(JSON.toJSONString(cookieInfo));
        }
    }

    /**
     * Its only field is the device, so the cookie JSON holds one device object with the base
     * identity plus aeskey and id.
     */
    public static class CookieInfo{
        public DirectiveDevice device;

        public CookieInfo() {
        }

        public DirectiveDevice getDevice() {
            return device;
        }

        public void setDevice(DirectiveDevice device) {
            this.device = device;
        }
    }



}
