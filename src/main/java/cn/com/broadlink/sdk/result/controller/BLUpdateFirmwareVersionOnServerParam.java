/*
 * Builds the nested request object for an OTAUpgrade directive, shaped like the sample JSON: a
 * directive made of endpoint, header and payload parts. The BLDNADevice constructor fills the
 * endpoint from the device's values, while header and payload start from fixed defaults. The
 * no-argument constructors leave the matching parts null or at their defaults, so the object can
 * instead be filled in field by field.
 */
package cn.com.broadlink.sdk.result.controller;

import android.util.Base64;

import cn.com.broadlink.base.fastjson.JSONObject;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

/**
 * Description: 固件升级到服务器的时候需要用到
 */
public class BLUpdateFirmwareVersionOnServerParam {

    /**
     * directive : {"endpoint":{"endpointId":"","devicePairedInfo":{},"cookie":{}},"header":{"interfaceVersion":"2","name":"OTAUpgrade","namespace":"DNA.ManagerControl","messageId":""},"payload":{"url":"","type":"FIRMWARM"}}
     */
    public DirectiveBean       directive;

    public BLUpdateFirmwareVersionOnServerParam() {

    }

    /**
     * bldnaDevice must not be null, because EndpointBean calls its getters directly and would
     * throw a NullPointerException.
     */
    public BLUpdateFirmwareVersionOnServerParam(BLDNADevice bldnaDevice) {
        directive = new DirectiveBean(bldnaDevice);
    }

    public static class DirectiveBean {

        /**
         * endpoint : {"endpointId":"","devicePairedInfo":{},"cookie":{}}
         * header : {"interfaceVersion":"2","name":"OTAUpgrade","namespace":"DNA.ManagerControl","messageId":""}
         * payload : {"url":"","type":"FIRMWARM"}
         */
        public EndpointBean endpoint;
        public HeaderBean   header;
        public PayloadBean  payload;

        /**
         * Gives an endpoint whose endpointId, devicePairedInfo and cookie are all null, while
         * header and payload still carry their defaults.
         */
        public DirectiveBean() {
            this.endpoint = new EndpointBean();
            this.header = new HeaderBean();
            this.payload = new PayloadBean();
        }

        public DirectiveBean(BLDNADevice bldnaDevice) {
            this.endpoint = new EndpointBean(bldnaDevice);
            this.header = new HeaderBean();
            this.payload = new PayloadBean();
        }

        public static class EndpointBean {
            /**
             * endpointId :
             * devicePairedInfo : {}
             * cookie : {}
             */
            public String               endpointId;
            public DevicePairedInfoBean devicePairedInfo;
            public CookieBean           cookie;

            public EndpointBean() {

            }

            public EndpointBean(BLDNADevice bldnaDevice) {
                // endpointId reuses the device did, so it matches the did in both devicePairedInfo
                // and cookie.
                endpointId = bldnaDevice.getDid();
                devicePairedInfo = new DevicePairedInfoBean(bldnaDevice);
                cookie = new CookieBean(bldnaDevice);
            }

            public static class DevicePairedInfoBean {

                /**
                 * did :
                 * mac :
                 * pid :
                 * cookie :
                 */
                public String did;
                public String mac;
                public String pid;
                public String cookie;

                public DevicePairedInfoBean() {

                }

                public DevicePairedInfoBean(BLDNADevice bldnaDevice) {
                    did = bldnaDevice.getDid();
                    mac = bldnaDevice.getMac();
                    pid = bldnaDevice.getPid();
                    // Builds a JSON object whose only key, device, maps to the device's key, id,
                    // did, mac, pid and type under the names aeskey, id, did, mac, pid and
                    // devtype.
                    JSONObject object = new JSONObject();
                    JSONObject device = new JSONObject();
                    device.put("aeskey", bldnaDevice.getKey());
                    device.put("id", bldnaDevice.getId());
                    device.put("did", bldnaDevice.getDid());
                    device.put("mac", bldnaDevice.getMac());
                    device.put("pid", bldnaDevice.getPid());
                    device.put("devtype", bldnaDevice.getType());
                    object.put("device", device);
                    // NO_WRAP keeps the Base64 text on one line instead of breaking it every 76
                    // characters, so it fits in one string field. getBytes() here uses the
                    // platform default charset.
                    cookie = Base64.encodeToString(object.toString().getBytes(), Base64.NO_WRAP);
                }
            }

            public static class CookieBean {
                /**
                 * did :
                 * pid :
                 */
                public String did;
                public String pid;

                public CookieBean() {

                }

                /**
                 * Keeps only did and pid, unlike devicePairedInfo, which also carries mac and the
                 * encoded cookie.
                 */
                public CookieBean(BLDNADevice bldnaDevice) {
                    did = bldnaDevice.getDid();
                    pid = bldnaDevice.getPid();

                }
            }
        }

        public static class HeaderBean {
            /**
             * interfaceVersion : 2
             * name : OTAUpgrade
             * namespace : DNA.ManagerControl
             * messageId :
             */
            public String interfaceVersion = "2";
            public String name             = "OTAUpgrade";
            public String namespace        = "DNA.ManagerControl";
            /**
             * messageId is computed once for each HeaderBean, when it is created, by appending
             * System.currentTimeMillis() to a fixed prefix. A header made at 1700 ms gets the
             * prefix followed by 1700, so two headers made in the same millisecond share one id.
             */
            public String messageId        =
                    "BLQueryFirmwareVersionOnServerParam" + System.currentTimeMillis();

        }

        public static class PayloadBean {
            /**
             * url :
             * type : FIRMWARM
             */
            public String url  = "";
            /**
             * Both DirectiveBean constructors use the no-argument PayloadBean, so url stays empty
             * and type stays FIRMWARM unless they are changed on the built object.
             */
            public String type = "FIRMWARM";

            public PayloadBean() {

            }

            public PayloadBean(String url, String type) {
                this.url = url;
                this.type = type;
            }
        }
    }
}
