/*
 * Reads a device's protocol codes from a parsed profile and tests them against given codes. The
 * device's own codes are the middle parts of its three-part srvs entries. Gateway checks use the
 * profile's separate protocol list instead, and only for profiles whose protocol list is
 * non-empty.
 */
package cn.com.broadlink.unify.libs.data_logic.device.utils;

import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import java.util.ArrayList;
import java.util.List;

public class EndpointProtocolTools {

    public static class Protocol {
        //WIFI
        public static final String WIFI = "1";
        //蓝牙低功耗协议
        public static final String BLE = "2";
        //    ZigBee
        public static final String ZIGBEE = "3";
        //双向SubG(SC)
        public static final String SC_433 = "4";
        //单向SubG(DC)
        public static final String DC_433 = "5";
        //红外云码产品
        public static final String RM_CLOUD_IRCODE_PRODUCT = "14";
        //    ir
        public static final String RM_IR = "10";
        //    433MHz
        public static final String RM_433 = "12";
        //    315MHz
        public static final String RM_315 = "11";
        //以太网
        public static final String ETHRNET = "101";
        //    IHG服务
        public static final String IHG_SERVE = "17";
        //    IHG虚拟设备
        public static final String IHG_VIRTUAL = "15";
        //快传
        public static final String FASTCON = "16";
        //BL-Mesh群组
        public static final String GROUP_DEVICE = "18";
        //    虚拟设备（未申请did）
        public static final String VIRTUAL_UN_APPLY= "7";
        //    虚拟设备（已申请did）
        public static final String VIRTUAL_APPLY_DID = "8";

        public static final String FIELD = "protocol";
    }

    //从srvs中取出此设备的协议列表
    public static List<String> protocols(BLProductProfileInfo profileInfo) {
        // The result is never null; a null profile gives an empty list.
        List<String> list = new ArrayList<>();
        if (profileInfo != null) {
            //product type
            for (String srv : profileInfo.getSrvs()) {
                String[] pcSplit = srv.split("\\.");
                if (pcSplit.length == 3) {
                    // Entries without exactly three parts are skipped, unlike
                    // EndpointProfileTools.getDevProtocols, which adds null: ["a.3.x","b.1.y","c"]
                    // gives ["3","1"].
                    list.add(pcSplit[1]);
                }
            }
        }

        return list;
    }

    //Whether to contain protocols
    public static boolean containsProtocols(BLProductProfileInfo profileInfo, List<String> sub) {
        List<String> set = protocols(profileInfo);
        if (set == null && sub == null) return false;
        // True only when every code in sub is among the device's codes, so an empty sub gives
        // true.
        return set.containsAll(sub);
    }

    public static boolean containsProtocols(BLProductProfileInfo profileInfo, String p) {
        List<String> set = protocols(profileInfo);
        // A null profile gives an empty list and so false.
        return set.contains(p);
    }

    //Whether to contain gateway protocols
    public static boolean gatewayContainsProtocols(BLProductProfileInfo profileInfo, List<String> sub) {
        if (isGateway(profileInfo)) {
            // For a gateway, its protocol list must contain every code in sub; a non-gateway
            // always gives false.
            return profileInfo.getProtocol().containsAll(sub);
        }
        return false;
    }

    public static boolean gatewayContainsProtocols(BLProductProfileInfo profileInfo, String p) {
        List<String> set = new ArrayList<String>();
        // The single code is wrapped in a one-element list so the list overload can do the check.
        set.add(p);
        return gatewayContainsProtocols(profileInfo, set);
    }

    public static boolean isGateway(BLProductProfileInfo profileInfo) {
        // Same rule as EndpointProfileTools.isGetway: a non-null, non-empty protocol list.
        return profileInfo != null && profileInfo.getProtocol() != null && !profileInfo.getProtocol().isEmpty();
    }
}
