/*
 * Classifies devices from their parsed product profile. Each srvs entry is expected to have three
 * dot-separated parts: getDevProtocol takes the middle part and getDevCategory the last. Most
 * single-answer checks look only at the first srvs entry. A device counts as a gateway when its
 * profile protocol list is non-empty. Profiles are fetched as strings from the SDK controller by
 * pid or did and parsed by BLProductProfileParser, and each step that fails yields null.
 */
package cn.com.broadlink.unify.libs.data_logic.device.utils;

import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLProfileStringResult;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import java.util.ArrayList;
import java.util.List;

public class EndpointProfileTools {
    public static class ParamType {
        //enum
        public static final int ENUM = 1;
        //continuous
        public static final int CONTINUOUS = 2;
        //simple
        public static final  int SIMPLE = 3;
    }

    /**
     * Category values are compared with the last part of an srvs entry.
     */
    public static class Category {
        //----5
        public static final String SMART_RM = "5";
        //红外学习(AC)
        public static final String RM_CLOUD_AC = "40";
        //红外学习(STB)
        public static final String RM_CLOUD_STB = "52";
        //红外学习(TV)
        public static final String RM_CLOUD_TV = "53";
        //红外学习(自定义)
        public static final String RM_CLOUD_COUSTOM = "304";
        //红外学习(LAMP)
        public static final String RM_CLOUD_LAMP = "102";
        //----50
        public static final String SMART_PLUG = "50";
        //----136
        public static final String SMART_MS1 = "136";
        //----305
        public static final String SMART_ELECTRICIAN = "305";
    }

    /**
     * 以下由品类取该品类下常用协议
     */
    public static class Protocol {
        //WIFI
        public static final String WIFI = "1";
        //以太网
        public static final String ETHRNET = "101";
        //红外云码产品
        public static final String RM_CLOUD_IRCODE_PRODUCT = "14";
        //    ir
        public static final String RM_IR = "10";
        //    433MHz
        public static final String RM_433 = "12";
        //    315MHz
        public static final String RM_315 = "11";
        //    IHG虚拟设备
        public static final String IHG_VIRTUAL = "15";
        //    虚拟设备（未申请did）
        public static final String VIRTUAL_UN_APPLY= "7";
        //    虚拟设备（已申请did）
        public static final String VIRTUAL_APPLY_DID = "8";

        /**
         * Holds the same key name, "protocol", that the parser reads the protocol list from.
         */
        public static final String FIELD = "protocol";
    }

    /**
     * 设备是否是网关
     * @param pid
     * @return
     */
    public static boolean isGetway(String pid) {
        // An unknown pid, a failed SDK query or an unparsable profile gives null here, which the
        // overload below reports as not a gateway.
        BLProductProfileInfo info = profileInfoByPid(pid);
        return isGetway(info);
    }

    public static boolean isIFTTTCategory(List<String> protocols){
        if(protocols.isEmpty())return false;
        // Unlike the other category checks, this one scans every entry and matches "ifttt"
        // anywhere in its text, case-sensitively.
        for (String srv : protocols) {
            if(srv.contains("ifttt")) {
                return true;
            }
        }

        return false;
    }

    public static boolean isMS1Category(List<String> protocols){
        if(protocols.isEmpty())return false;
        // Only the first entry decides: "x.1.136" gives category "136", which returns true.
        String category = getDevCategory(protocols.get(0));
        return category != null && category.equals(Category.SMART_MS1);
    }

    public static boolean isRMCategory(List<String> protocols){
        // Only this variant accepts a null list; isMS1Category and isSPCategory need a non-null
        // one.
        if(protocols == null || protocols.isEmpty())return false;
        String category = getDevCategory(protocols.get(0));
        return category != null && category.equals(Category.SMART_RM);
    }

    public static boolean isSPCategory(List<String> protocols){
        if(protocols.isEmpty())return false;
        String category = getDevCategory(protocols.get(0));
        return category != null && category.equals(Category.SMART_PLUG);
    }

    public static boolean isRMColudIRCodeDeviceCategory(BLProductProfileInfo profileInfo) {
        if (profileInfo == null) {
            return false;
        }
        // Protocol and category both come from the first srvs entry, so srvs must hold at least
        // one. For example, "a.14.40" gives protocol "14" and category "40", which returns true.
        String protocol = getDevProtocol(profileInfo.getSrvs());
        String category = getDevCategory(profileInfo.getSrvs().get(0));

        return protocol != null && protocol.equals(Protocol.RM_CLOUD_IRCODE_PRODUCT)
                && isRMSubCategory(category);
    }

    public static boolean isRMSubCategory(String category) {
        // True only for the five cloud IR categories listed in Category, not for the plain RM
        // category "5".
        return (category != null
                && (category.equals(Category.RM_CLOUD_AC)
                        || category.equals(Category.RM_CLOUD_STB)
                        || category.equals(Category.RM_CLOUD_TV)
                        || category.equals(Category.RM_CLOUD_COUSTOM)
                        || category.equals(Category.RM_CLOUD_LAMP)));
    }

    public static boolean isRMDevice(BLProductProfileInfo profileInfo) {
        if (profileInfo == null) {
            return false;
        }
        // The first srvs entry must have category "5" before the protocol list is considered.
        boolean isRMCategory = isRMCategory(profileInfo.getSrvs());
        if (!isRMCategory) {
            return false;
        }
        //不是网关，或者是网关且控制的是ir、315、433射频时为RM设备
        if (profileInfo.getProtocol() == null
                || profileInfo.getProtocol().isEmpty()
                || isGetway(profileInfo)
                && (profileInfo.getProtocol().contains(Protocol.RM_IR)
                        || profileInfo.getProtocol().contains(Protocol.RM_315)
                        || profileInfo.getProtocol().contains(Protocol.RM_433))) {
            // Reached when the protocol list is null or empty, or when it contains "10", "11" or
            // "12". && binds tighter than ||, and a non-empty list already makes isGetway true.
            // For example, ["10"] returns true, while ["3"] falls through to false.
            return true;
        }
        return false;
    }

    public static boolean isWiFi(BLProductProfileInfo profileInfo) {
        if (profileInfo == null) {
            return false;
        }
        String protocol = getDevProtocol(profileInfo.getSrvs());
        // WiFi means the first srvs entry has protocol "1"; other entries are ignored.
        return protocol != null && protocol.equals(Protocol.WIFI);
    }

    public static boolean isVT(BLProductProfileInfo profileInfo){
        if (profileInfo == null) {
            return false;
        }

        String protocol = getDevProtocol(profileInfo.getSrvs());
        // Virtual means protocol "7" or "8" in the first srvs entry.
        return protocol != null && (protocol.equals(Protocol.VIRTUAL_UN_APPLY) || protocol.equals(Protocol.VIRTUAL_APPLY_DID));
    }

    public static boolean isRMSubDev(String pid){

        BLProductProfileInfo profile = profileInfoByPid(pid);
        if (profile != null) {
            // Unlike the first-entry checks, every srvs entry counts here, and any entry whose
            // protocol is ir, 315, 433 or cloud IR code makes the result true. An empty srvs gives
            // null, which the check below turns into false.
            List<String> protocols = getDevProtocols(profile.getSrvs());
            return protocols != null
                        && (protocols.contains(Protocol.RM_IR)
                        || protocols.contains(Protocol.RM_315)
                        || protocols.contains(Protocol.RM_433)
                        || protocols.contains(Protocol.RM_CLOUD_IRCODE_PRODUCT));
        }


        return false;
    }

    public static String getDevProtocol(List<String> protocols) {
        // An empty list gives null before the first entry is read.
        if (protocols.isEmpty()) return null;
        return getDevProtocol(protocols.get(0));
    }

    public static List<String> getDevProtocols(List<String> protocols) {
        if (protocols.isEmpty()) return null;
        List<String> ps = new ArrayList<>();
        for (String p : protocols){
            // Entries without exactly three parts add null, so the result has one element per srvs
            // entry in order: ["a.1.5","bad"] gives ["1", null].
            ps.add(getDevProtocol(p));
        }
        return ps;
    }

    public static String getDevProtocol(String protocol) {
        // The regex escapes the dot, so the split is on literal dots. Exactly three parts are
        // required: "a.1.5" gives "1", while "a.1" and "a.1.5.x" give null.
        String[] p_split = protocol.split("\\.");
        if (p_split.length == 3) {
            return p_split[1];
        }
        return null;
    }

    public static String getDevCategory(List<String> protocol) {
        // Null-safe, unlike getDevProtocol(List), which reads isEmpty on its argument directly.
        if (protocol == null || protocol.isEmpty())
            return null;

        return getDevCategory(protocol.get(0));
    }

    public static String getDevCategory(String protocol) {
        String[] p_split = protocol.split("\\.");
        if (p_split.length == 3) {
            // "a.1.5" gives "5".
            return p_split[2];
        }
        return null;
    }

    public static List<Integer> checkOutIn(BLProductProfileInfo profileInfo,String interFace){

        // Only the first suid is consulted, so the profile must have at least one. The in list of
        // the first entry that getIntfValue returns for interFace is the result, and a null or
        // empty lookup gives null.
        List<BLProductProfileInfo.SuidInfo.InftsInfo> infts=profileInfo.getSuids().get(0).getIntfValue(interFace);
        if(infts!=null && !infts.isEmpty()){
             return infts.get(0).getIn();
        }

        return null;
    }

    public static BLProductProfileInfo parsePileToObject(String profileValue){
        // Blank or malformed input gives null, as BLProductProfileParser returns.
        return  BLProductProfileParser.parseObject(profileValue);
    }

    public static BLProductProfileInfo profileInfoByPid(String pid) {
       String profile_str= profileStrByPid(pid);
       // A null or empty profile string skips parsing and returns null.
       if(!TextUtils.isEmpty(profile_str)) {
          return  BLProductProfileParser.parseObject(profile_str);
       }

       return null;
    }

    public static BLProductProfileInfo profileInfoByDid(String did) {
        String profile_str= profileStrByDid(did);
        if(!TextUtils.isEmpty(profile_str)) {
            return  BLProductProfileParser.parseObject(profile_str);
        }

        return null;
    }

    public static String profileStrByDid(String did) {
        BLProfileStringResult profileResult = BLLet.Controller.queryProfile(did);
        // A null result or an unsuccessful query both give null instead of the profile text.
        if (profileResult != null && profileResult.succeed()) {
            return profileResult.getProfile();
        }

        return null;
    }

    public static String profileStrByPid(String pid) {
        BLProfileStringResult profileResult = BLLet.Controller.queryProfileByPid(pid);
        // Same rule as the did lookup, but the query is keyed by product id.
        if (profileResult != null && profileResult.succeed()) {
            return profileResult.getProfile();
        }

        return null;
    }

    public static BLProductProfileInfo.GroupInfo queryGroupInfo(List<BLProductProfileInfo.GroupInfo> list, List<String> prams) {
        if((list!=null) && (prams!=null)){
            for (BLProductProfileInfo.GroupInfo ele:list){
                //虚拟设备控制接口列表元素完全包含
                if(ele.getParams().containsAll(prams) && prams.containsAll(ele.getParams())){
                    return ele;
                }
            }
        }
        return null;
    }

    public static boolean isGetway(BLProductProfileInfo info) {
        if (info == null) {
            return false;
        }
        // Any non-empty protocol list makes the device a gateway, whatever codes the list
        // contains.
        return info.getProtocol() != null && !info.getProtocol().isEmpty();
    }
}
