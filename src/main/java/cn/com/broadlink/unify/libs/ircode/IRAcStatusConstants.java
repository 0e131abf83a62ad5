package cn.com.broadlink.unify.libs.ircode;

/**
 * Int codes for AC buttons and states; the values are shared with cached AcStatusCacheInfo, so
 * changing them misreads stored state.
 */
public class IRAcStatusConstants {

    /**
     * 开关 按钮类型
     */
    public static final int BTN_SWITCH = 0 ;
    /**
     * 模式 按钮类型
     */
    public static final int BTN_MODE = 1 ;
    /**
     * 温度增加 按钮类型
     */
    public static final int BTN_TEM_ADD = 2 ;
    /**
     * 温度减少 按钮类型
     */
    public static final int BTN_TEM_RED = 3 ;
    /**
     * 风速 按钮类型
     */
    public static final int BTN_WIND = 4 ;


    /**
     * 电器状态 关
     */
    public static final int IRDA_STATUS_CLOSE = 0 ;

    /**
     * 电器状态 开
     */
    public static final int IRDA_STATUS_OPEN = 1 ;


    /**
     * 空调 制冷模式
     */
    public static final int IRDA_MODE_COOL = 1 ;

    /**
     * 空调 制热模式
     */
    public static final int IRDA_MODE_HEAT = 4 ;

    /**
     * 空调 通风模式
     */
    public static final int IRDA_MODE_WIND = 3 ;

    /**
     * 空调 除湿模式
     */
    public static final int IRDA_MODE_HUMIDITY = 2 ;

    /**
     * 空调 自动模式
     */
    public static final int IRDA_MODE_AUTO = 0 ;


    /**
     * 空调风速 自动
     */
    public static final int IRDA_WINDSPEED_AUTO = 0 ;

    /**
     * 空调风速 低速
     */
    public static final int IRDA_WINDSPEED_LOW = 1 ;


    /**
     * 空调风速 中速
     */
    public static final int IRDA_WINDSPEED_MIDDLE = 2 ;


    /**
     * 空调风速 高速
     */
    public static final int IRDA_WINDSPEED_HIGH = 3 ;
}
