/*
 * String keys for remote-control functions: power, volume, channel, input switching and
 * brightness. The values are plain lowercase strings, so any code comparing against them must
 * match them exactly.
 */
package cn.com.broadlink.unify.app.main.common;

public class RmFunctionConstants {
    public final static String POWER = "power";
    public final static String ON = "on";
    public final static String OFF = "off";

    public final static String VOLUME_UP = "volume_up";
    public final static String VOLUME_DOWN = "volume_down";
    public final static String MUTE = "mute";

    public final static String CHANNEL_UP = "channel_up";
    public final static String CHANNEL_DOWN = "channel_down";

    public final static String TV_AV = "tv_av";

    public static final String KEY_BRIGHTNESS = "brightness";
    public static final String LIGHT_DECREASE = "light_decrease";
    public static final String LIGHT_INCREASE = "light_increase";

    /**
     * Two spellings of brightness steps exist side by side: the underscore words above and these
     * keys, which end in a literal plus or minus sign.
     */
    public static final String LIGHT_NESS_ADD = "brightness+";
    public static final String LIGHT_NESS_SUB = "brightness-";
}
