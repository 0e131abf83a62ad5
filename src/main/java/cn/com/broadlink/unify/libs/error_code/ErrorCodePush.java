/*
 * Holds four non-consecutive int push error codes from -25002 to -25010, plus the SUCCESS of 0
 * inherited from CommonErrorCode.
 */
package cn.com.broadlink.unify.libs.error_code;

/**
 * 推送
 *
 */
public class ErrorCodePush extends CommonErrorCode{

    public final static int PUSH_FAIL = -25002;
    public final static int PUSH_NO_CONTENT = -25008;
    public final static int PUSH_NOT_IN_W_LIST = -25009;
    public final static int PUSH_TOKEN_CHANGED = -25010;

}
