package cn.com.broadlink.unify.libs.error_code;

/**
 * 通用错误码
 */
public class CommonErrorCode {

    /**
     * Success 0
     */
    public static final int SUCCESS = 0;
}
