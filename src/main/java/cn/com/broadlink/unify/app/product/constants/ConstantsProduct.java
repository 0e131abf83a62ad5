/*
 * Intent extra keys that the product module's screens use when passing data to one another.
 */
package cn.com.broadlink.unify.app.product.constants;

/**
 * @Description : 模块常量
 */
public class ConstantsProduct {

    public static final String INTENT_DATA = "INTENT_DATA";
    public static final String INTENT_DEVICE = "INTENT_DEVICE";
    public static final String INTENT_ENDPOINT = "INTENT_ENDPOINT";
    public static final String INTENT_FAMILY = "INTENT_FAMILY";
    public static final String INTENT_ROOM = "INTENT_ROOM";
    public static final String INTENT_WIFI = "INTENT_WIFI";
    /**
     * The stored key is "mProductInfo", not its constant name, so a sender and a receiver only
     * match when both use this constant.
     */
    public static final String INTENT_PRODUCT = "mProductInfo";
    public static final String INTENT_BL_ENDPOINT_ID       = "INTENT_BL_ENDPOINT_ID";
    /**
     * The key value is "INTENT_CATEGORYID"; read and write it only through this constant.
     */
    public static final String INTENT_CATEORYID = "INTENT_CATEGORYID";
    public static final String INTENT_GROUP_I18N = "INTENT_GROUP_I18N";
    /**
     * CameraConfigPresenter reads the serial number, verify code, config type and Wi-Fi (a
     * serializable BLWifiInfo) with these keys.
     */
    public static final String INTENT_DEV_SN = "INTENT_DEV_SN";
    public static final String INTENT_DEV_VCODE = "INTENT_DEV_VCODE";
    public static final String INTENT_DEV_TYPE = "INTENT_DEV_TYPE";
    public static final String INTENT_DEVICE_SSID = "INTENT_DEVICE_SSID";
    public static final String INTENT_CONFIG_TYPE = "INTENT_CONFIG_TYPE";
    public static final String INTENT_CONFIG_RESULT = "INTENT_CONFIG_RESULT";
    /**
     * Read as an int; CameraConfigPresenter falls back to step 1 when it is missing.
     */
    public static final String INTENT_CONFIG_STEP = "INTENT_CONFIG_STEP";

    public static final String INTENT_ID = "INTENT_ID";
    public static final String INTENT_NAME = "INTENT_NAME";
    public static final String INTENT_VALUE = "INTENT_VALUE";


}
