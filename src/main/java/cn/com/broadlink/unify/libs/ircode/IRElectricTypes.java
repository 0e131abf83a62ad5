/*
 * Maps numeric appliance type codes to product-ID strings. transformPid turns a type into its
 * product ID and returns null for types without one. isRokuDevice picks out the two Roku types,
 * which have no product ID. The type codes are not contiguous, so callers should compare against
 * the constants rather than assume a range.
 */
package cn.com.broadlink.unify.libs.ircode;

public class IRElectricTypes {


    /**
     * 电器品牌 电视
     */
    public static final int BRAND_TV = 1;

    /**
     * 电器品牌 机顶盒
     */
    public static final int BRAND_STB = 2;


    /**
     * 电器品牌 空调
     */
    public static final int BRAND_AC = 3;

    /**
     * 电器品牌 灯
     */
    public static final int BRAND_LAMP = 6;

    /**
     * 电器品牌 风扇
     */
    public static final int BRAND_FAN = 9;

    /**
     * 电器品牌 智能电视盒
     */
    public static final int BRAND_SMART_TV_BOX = 10;

    /**
     * 电器品牌投影仪
     */
    public static final int BRAND_PROJECTOR = 11;

    /**
     * 电器品牌 音响
     */
    public static final int BRAND_AUDIO = 12;



    /**
     * 电器品牌 功放
     */
    public static final int BRAND_AMPLIFIER = 14;


    /**
     * 电器品牌蓝光
     */
    public static final int BRAND_DVD = 15;

    /**
     * Roku box
     */
    public static final int BRAND_ROKU_BOX = 1001;

    /**
     * roku tv
     */
    public static final int BRAND_ROKU_TV = 1002;

    /**
     * Product IDs returned by transformPid, one for each of the ten non-Roku types, kept as
     * literal hex strings and returned unchanged.
     */
    public static final String PID_TV = "000000000000000000000000b8090100";
    public static final String PID_STB ="000000000000000000000000b9090100";
    public static final String PID_AC ="000000000000000000000000c2050100";
    public static final String PID_LAMP = "000000000000000000000000b5090100";
    public static final String PID_FAN = "000000000000000000000000ba090100";
    public static final String PID_PROJECTOR ="000000000000000000000000e35a0100";
    public static final String PID_SMART_TV_BOX ="000000000000000000000000e45a0100";
    public static final String PID_AUDIO = "000000000000000000000000ee5a0100";
    public static final String PID_AMPLIFIER = "000000000000000000000000ec5a0100";
    public static final String PID_DVD = "000000000000000000000000e55a0100";



    /**
     * A plain switch on the type code. transformPid(3) returns PID_AC and transformPid(11) returns
     * PID_PROJECTOR, while 1001, 1002, 0 or any other unlisted code falls to default and returns
     * null, so callers must check for null.
     */
    public static String transformPid(int deviceType) {
        String productId = null ;
        switch (deviceType) {
            case IRElectricTypes.BRAND_TV:
                productId =PID_TV ;
                break;
            case IRElectricTypes.BRAND_STB:
                productId = PID_STB;
                break;
            case IRElectricTypes.BRAND_AC:
                productId = PID_AC;
                break;
            case IRElectricTypes.BRAND_LAMP:
                productId = PID_LAMP;
                break;
            case IRElectricTypes.BRAND_FAN:
                productId = PID_FAN;
                break;
            case IRElectricTypes.BRAND_SMART_TV_BOX:
                productId = PID_SMART_TV_BOX;
                break;
            case IRElectricTypes.BRAND_PROJECTOR:
                productId = PID_PROJECTOR;
                break;
            case IRElectricTypes.BRAND_AUDIO:
                productId =PID_AUDIO ;
                break;

            case IRElectricTypes.BRAND_AMPLIFIER:
                productId =PID_AMPLIFIER ;
                break;

            case IRElectricTypes.BRAND_DVD:
                productId =PID_DVD ;
                break;
            default:
                productId =  null;
                break;
        }
        return productId;
    }

    /**
     * True only for 1001 and 1002, which are exactly the declared types that transformPid has no
     * product ID for.
     */
    public static boolean isRokuDevice(int deviceType) {
        return deviceType == BRAND_ROKU_BOX || deviceType == BRAND_ROKU_TV;
    }
}
