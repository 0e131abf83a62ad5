/*
 * Holds the location timing and accuracy constants, in milliseconds and metres; all are
 * compile-time constants, so WAIT_TIMEOUT is 10000 and TIME_PERIOD 300000 even though they are
 * declared before SECOND.
 */
package cn.com.broadlink.tool.libs.common.gps;

/**
 * 配置类
 */
public class DefaultConfig {

    /**
     * 等待最大超时，超过就请求网络 默认10s
     */
    public static final int    WAIT_TIMEOUT               = DefaultConfig.SECOND * 10;

    /**
     * 时间周期 5min
     */
    public static final int    TIME_PERIOD                = DefaultConfig.MINUTE * 5;

    /**
     * 默认精度，单位米。 如果在精度内的定位，不去吊起定位，免去耗时。
     */
    public static final float  MIN_ACCURACY               = 5;

    public static final int    MINUTE                     = DefaultConfig.SECOND * 60;

    public static final int    SECOND                     = 1000;

}
