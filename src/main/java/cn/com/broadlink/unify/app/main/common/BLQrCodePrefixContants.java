/*
 * Holds the string prefixes that mark QR code content as a factory code, a family invitation or a
 * device share.
 */
package cn.com.broadlink.unify.app.main.common;

public class BLQrCodePrefixContants {

    /**
     * 出厂设置二维码前缀
     */
    public static final String PREFIX_PRODUCTION     = "sn://";

    /**
     * 二维码前缀家庭邀请
     */
    public static final String PREFIX_FAMILY         = "family://";

    /**
     * 二维码前缀设备分享
     */
    public static final String PREFIX_DEVICE_SHARE   = "deviceShare://";
}
