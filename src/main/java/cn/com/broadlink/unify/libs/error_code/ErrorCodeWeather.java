/*
 * Holds two weather error codes and does not extend CommonErrorCode, so no SUCCESS constant is
 * reachable through it.
 */
package cn.com.broadlink.unify.libs.error_code;

/**
 * 天气错误码
 *
 */
public class ErrorCodeWeather{

    public final static int NULL_WEATHER_DATA = -14002;
    public final static int NOT_SUPPORT_AREA = -14013;
}
