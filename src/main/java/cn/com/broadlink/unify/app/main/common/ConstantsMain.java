/*
 * Collects shared constants: intent extra keys for passing values, device discovery details and
 * controller data, ids for special device lists, net-id values, account type names and a notice
 * type.
 */
package cn.com.broadlink.unify.app.main.common;

public class ConstantsMain {
    /*********************** INTENT ***************************/
    /**
     * 普通信息传递（条件、信息）
     */
    public static final String INTENT_TAG = "INTENT_TAG";
    /**
     * Some key strings here match ones in ActivityPathMain: "url" equals Web.Params.URL and
     * INTENT_TAG equals Home.Params.INTENT_TAG, so either constant reads the same extra.
     */
    public static final String INTENT_URL = "url";
    /**
     * The stored key is "ITENT_VALUE", not the field name, so code must use this constant instead
     * of typing the name as a literal.
     */
    public static final String INTENT_VALUE = "ITENT_VALUE";
    public static final String INTENT_ARRAY = "INTENT_ARRAY";

    /**
     * 设备发现相关信息
     */
    public static final String INTENT_DID = "INTENT_DID";
    public static final String INTENT_VERSION = "INTENT_VERSION";
    public static final String INTENT_PID = "INTENT_PID";
    public static final String INTENT_SN_CODE = "INTENT_SN_CODE";
    public static final String INTENT_AP_SCAN = "INTENT_AP_SCAN";


    public static final String INTENT_PRODUCT = "INTENT_PRODUCT";

    public static final String INTENT_ID = "INTENT_ID";

    /*********************** Controller信息 ***************************/
    public static final String INTENT_GROUP = "INTENT_GROUP";
    public static final String INTENT_DEVICE = "INTENT_DEVICE";
    public static final String INTENT_HUM = "INTENT_HUM";
    public static final String INTENT_TEMP = "INTENT_TEMP";
    public static final String INTENT_ROOM_INDEX = "INTENT_ROOM_INDEX";
    public static final String INTENT_WEATHER_ICON = "INTENT_WEATHER_ICON";
    public static final String INTENT_WEATHER_NAME = "INTENT_WEATHER_NAME";



    public static final String ID_SHARE_DEVICE = "ID_SHARE_DEVICE";
    public static final String ID_ALL_DEVICE = "ID_ALL_DEVICE";

    /*********************** NET-ID信息 ***************************/
    public static final String[] LAMPSRVS = {"102", "272", "314"};

    /*********************** 账户类型 ***************************/
    public static final String ACCOUNT_PHONE = "phone";
    public static final String ACCOUNT_EMAIL = "email";
    public static final String ACCOUNT_APPLE = "apple";
    public static final String ACCOUNT_WECHAT = "wechat";
    public static final String ACCOUNT_GOOGLE = "google";

    /*********************** 通知类型 ***************************/
    public static final String ME_STAR = "star";
}
