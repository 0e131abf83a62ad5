/*
 * Holds int error codes for product and appliance management, all within -14001 to -14061,
 * alongside the inherited SUCCESS of 0. The values have gaps and are not declared in numeric
 * order. The last two, -14017 and -14018, fall numerically between the earlier entries.
 */
package cn.com.broadlink.unify.libs.error_code;

/**
 * 产品库错误码
 *
 */
public class ErrorCodeProduct extends CommonErrorCode{

    public final static int APP_MNG_SERVER_BUSY     = -14001;

    /**
     * -14002 is also ErrorCodeWeather.NULL_WEATHER_DATA, so turning a bare number into a message
     * requires knowing which service returned it.
     */
    public final static int APP_MNG_DATA_ERROR      = -14002;

    public final static int APP_MNG_NO_PERISSION    = -14021;

    public final static int APP_MNG_IR_CODE_TOO_LONG = -14022;

    public final static int APP_MNG_PICTURE_SIZE_TOO_LONG = -14023;

    public final static int APP_MNG_STATE_NOT_ALLOWED = -14024;

    public final static int APP_MNG_BRAND_NOT_EXIST  = -14025;
    public final static int APP_MNG_APPLIANCE_NOT_EXIST = -14026;
    public final static int APP_MNG_APPLIANCE_NOT_ASSOCIATED = -14027;
    public final static int APP_MNG_MODE_NOT_ASSOCIATED = -14028;
    public final static int APP_MNG_CANNOT_FIND_PRODUCT = -14031;

    public final static int APP_MNG_TOO_FREQUENT_REQUESTS = -14038;

    public final static int APP_MNG_REQUEST_NOT_EXIST = -14039;

    public final static int APP_MNG_CANNOT_FIND_USER = -14041;

    public final static int APP_MNG_NAME_DUPLOCATED  = -14043;

    public final static int APP_MNG_PERMISSION_NOT_ALLOWED = -14044;

    public final static int APP_MNG_CANNOT_FINT     = -14045;

    public final static int APP_MNG_PRODUCT_CATEGORY_NOT_EXIST = -14046;
    public final static int APP_MNG_PERMISSION_NOT_APPROVED = -14047;

    public final static int APP_MNG_DOWNLOADS_REACH_LIMIT = -14048;
    public final static int APP_MNG_TIKECT_CALIDATION_FAILED = -14049;
    public final static int APP_MNG_INFORMATION_INCOMPLETR   = -14051;

    /**
     * Shares -14054 with ErrorCodeIrCode.FAMILY_DATA_EXCEPTION.
     */
    public final static int APP_MNG_LOCATION_PERMISSION = -14054;

    public final static int APP_MNG_PRODUCT_VERSION_NOT_EXIST = -14061;

    public final static int APP_MNG_PID_NOT_EXIST = -14017;
    public final static int APP_MNG_QUERY_TYPE_NOT_EXIST = -14018;

}
