/*
 * Holds int result codes named for account outcomes, alongside the SUCCESS value of 0 inherited
 * from CommonErrorCode. Most sit in a negative run from -1000 to -1054, with gaps at -1024 to
 * -1026 and at -1053. The outliers are -1099, -30129 and the positive 10011. Results are matched
 * against these numbers, so changing a value changes which result it matches.
 */
package cn.com.broadlink.unify.libs.error_code;

/**
 * 账户错误码
 *
 */
public class ErrorCodeAccount extends CommonErrorCode{

    public final static int SESSION_INVALID         = -1000;
    public final static int SERVER_BUSY             = -1001;
    public final static int ERROR_VERIFICATION_CODE = -1002;
    public final static int ACCOUNT_HAS_REGISTERED  = -1003;
    public final static int REQUERST_TIME_EXPIRED   = -1004;
    public final static int ERROR_DATA              = -1005;
    public final static int ACCOUNT_PASSWORD_ERR    = -1006;
    public final static int VCODE_INVALID           = -1007;
    /**
     * ACCOUNT_PASSWORD_ERR (-1006) and this constant (-1008) are separate values, so a check for
     * one does not catch the other.
     */
    public final static int ACCOUNT_PASSWORD_ERR2   = -1008;
    public final static int UNLOGIN_IN              = -1009;
    public final static int PASSWORD_ERR            = -1010;
    public final static int ICON_NOT_EXIST          = -1011;
    public final static int LOGIN_AGAIN             = -1012;
    public final static int INFORMATION_NOT_MATCH   = -1013;
    public final static int SIGN_AFTER_3_HOURS      = -1014;
    public final static int EMAIL_ERR               = -1015;
    public final static int ACCOUNT_ALREALY_ASSOCIATED = -1016;
    public final static int ACCOUNT_ALREALY_ASSOCIATED_OTHER_USER = -1017;
    public final static int THRID_ACCOUNT_UNBIND    = -1018;
    public final static int UPDATE_AVATAR_EXCEED_500KB = -1019;
    public final static int EMAIL_PASSWORD_ERROR    = -1020;
    public final static int REGISTRATION_FREQUENT   = -1021;
    public final static int ACCOUNT_NOT_EXIST_3RD   = -1022;
    public final static int REMAINNIBF_SIGNIN_TIMES = -1023;
    public final static int SEBD_VCODE_ERROR        = -1027;
    public final static int MOBILE_PHONE_NUMBER_ERROR = -1028;
    public final static int AVARAR_SAVE_ERROR       = -1029;
    public final static int SEND_VCODE_TOO_FREQUENTLY = -1030;
    public final static int VCODE_TIMEOUT_OR_NOT_EXIST = -1031;
    public final static int MOBILE_PHONE_NUM_REGISTERED = -1032;
    public final static int MOBOLE_PHONE_PASSWORD_ERROR = -1033;
    public final static int VCODE_UNDER_VALIDATION  = -1034;
    public final static int ACCOUNT_NOT_EXIST      = -1035;
    public final static int TOO_FREQUENT_REQUEST    = -1036;
    public final static int SIGNIN_INFORMATION_ERROR = -1037;
    public final static int EMAIL_HAS_REGISTERED    = -1038;
    /**
     * Distinct from VCODE_INVALID (-1007); code that handles invalid verification codes has to
     * test both values.
     */
    public final static int VCODE_INVALID2          = -1039;
    public final static int SMS_SEND_FREQUENT       = -1040;
    public final static int DATA_TOO_LONG           = -1041;
    public final static int PERMISSION_FORMAT_ERROR = -1042;
    public final static int PERMISSION_EXISTS       = -1043;
    public final static int ROLE_FORMAT_ERROR       = -1044;
    public final static int ROLE__EXIST             = -1045;
    public final static int COMPANY_EXISTS          = -1046;
    public final static int COMPANY_NOT_EXISTS      = -1047;
    public final static int lICENSE_NOT_EXISTS      = -1048;
    public final static int ACCOUNT_HAS_BEEN_DISABLED = -1049;
    public final static int PASSWORD_HAS_BEEN_SET = -1050;
    public final static int ACCOUNT_UNSUPPORTED_3RD_OAUTH_PLATFORM = -1051;
    public final static int ACCOUNT_3RD_OAUTH_FAILED = -1052;
    public final static int ACCOUNT_HAS_DESOTRYED   = -1054;
    /**
     * Equals ErrorCodeFamily.SESSION_INVALID, so a check against either constant matches the same
     * code.
     */
    public final static int SESSION_INVALID_BY_APPFRONT = -30129;
    /**
     * Falls outside the -1000 to -1054 block; it sits at -1099, after ACCOUNT_HAS_DESOTRYED.
     */
    public final static int ACCOUT_FREQUERT_OPERATION = -1099;

    /**
     * Positive, unlike the other codes here, so a sign test such as code < 0 does not catch it;
     * ErrorCodeFamily declares the same value.
     */
    public final static int ACCOUNT_LOGIN_INVALID = 10011;



}
