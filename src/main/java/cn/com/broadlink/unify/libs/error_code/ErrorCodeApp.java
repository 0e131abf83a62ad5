/*
 * Holds five int error codes from -80001 to -80005, alongside the SUCCESS value of 0 inherited
 * from CommonErrorCode.
 */
package cn.com.broadlink.unify.libs.error_code;

/**
 * App 接入 错误码
 *
 */
public class ErrorCodeApp extends CommonErrorCode{

    public final static int ERROR_PARAMS          = -80001;
    public final static int ERROR_CONTENT_OR_FORMAT = -80002;
    public final static int ERROR_REJECT_AUTH     = -80003;
    public final static int ERROR_DEVICE_NOT_FOUND = -80004;
    public final static int ERROR_APP_SIGNATURE   = -80005;

}
