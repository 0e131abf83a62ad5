/*
 * Route paths naming native screens, each a slash-separated string whose first segment places it
 * under common, device, scene or product.
 */
package cn.com.broadlink.unify.libs.h5_bridge.constants;

public class NativePagePath {

    public static final String PRODUCT_CONFIG = "/common/productConfig";

    public static final String COMMON_WEB = "/common/web";

    public static final String QR_SCAN = "/common/scanQRCode";

    /**
     * The device main screen lives at /device/h5.
     */
    public static final String DEVICE_MAIN = "/device/h5";

    public static final String DEVICE_ATTRIBUTE = "/device/attribute";

    public static final String ADD_SCENE = "/scene/add";

    public static final String DEVICE_ACCESSIBILITY_PERMISSION_SET = "/device/accessibilityPermissionSet";

    public static final String MAIN_SUPPORT = "/common/support";

    public static final String PRODUCT_DETAIL = "/product/detail";

    public static final String PRODUCT_CATEGORY = "/product/category";

    /**
     * This path and DEVICE_ADD_LIST sit under /product, not /device, whatever their constant names
     * say.
     */
    public static final String DEVICE_ADD = "/product/add";

    public static final String DEVICE_ADD_LIST = "/product/addlist";

    /**
     * The only path here with three segments.
     */
    public static final String DEVICE_GROUP_ATTRIBUTE = "/device/group/groupAttribute";

    public static final String DEVICE_VGROUP_SET = "/device/vGroupSet";

    public static final String DEVICE_SHARE_ATTRIBUTE = "/device/shareAttribute";
}
