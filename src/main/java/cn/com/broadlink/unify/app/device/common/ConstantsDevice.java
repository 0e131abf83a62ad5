/*
 * Intent extra key names for device code. Each value equals its constant's own name, so the keys
 * stay distinct.
 */
package cn.com.broadlink.unify.app.device.common;

public class ConstantsDevice {
    /**
     * 数据
     */
    public static final String INTENT_DATA = "INTENT_DATA";

    /**
     * ID
     */
    public static final String INTENT_ID = "INTENT_ID";


    /**
     * 设备
     */
    public static final String INTENT_DEVICE = "INTENT_DEVICE";

    /**
     * 图标地址
     */
    public static final String INTENT_ICON_PATH = "INTENT_ICON_PATH";

    public static final String INTENT_VALUE = "INTENT_VALUE";
}
