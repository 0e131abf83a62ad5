/*
 * Holds the string keys for remote-control functions and buttons: power and timers, digits and
 * navigation, input sources, playback, colour keys, fan wind settings, lamp brightness and warmth
 * levels, and tuning. The class has only constants and no behaviour. A key is the constant's
 * value, not its name, and names often differ from values, such as PIP holding
 * "picture_in_picture" and BTN_KEY_POWER holding "power". No value contains an uppercase letter,
 * and no two constants share a value, so each value maps back to one name.
 */
package cn.com.broadlink.unify.libs.ircode;

public class IRFunctionConstants {

    /**
     * 开
     */
    public static final String ON =  "on";

    /**
     * 关
     */
    public static final String OFF =   "off";

    /**
     * 定时
     */
    public static final String TIMER =   "timer";

    /**
     * 生效
     */
    public static final String SET =   "set";

    /**
     * 1小时
     */
    public static final String TIMER_1 =   "timer1";

    /**
     * 2小时
     */

    public static final String TIMER_2 =   "timer2";

    /**
     * 3小时
     */
    public static final String TIMER_3 =   "timer3";

    /**
     * 4小时
     */

    public static final String TIMER_4 =   "timer4";

    /**
     * 上升
     */

    public static final String RISE =   "rise";

    /**
     * 下降
     */

    public static final String DECLINE =   "decline";

    /**
     * 水平
     */

    public static final String DOT =   "dot";

    /**
     * 位置
     */

    public static final String POSITION =   "position";

    /**
     * 音频
     */

    public static final String AUDIO =   "audio";

    /**
     * T_MODE holds "tmode", a single word with no underscore.
     */
    public static final String T_MODE =   "tmode";

    /**
     * dvd
     */

    public static final String DVD =   "dvd";

    /**
     * tv
     */

    public static final String TV =   "tv";

    /**
     * DOLBY
     */

    public static final String DOLBY =   "dolby";

    /**
     * 家庭影院
     */

    public static final String HOME_THX =   "home_thx";

    public static final String SUB =   "sub";

    /**
     * cd
     */

    public static final String CD =   "cd";


    /**
     * 电脑
     */

    public static final String COMPUTER =   "computer";



    /**
     * 网络
     */

    public static final String NETWORK =   "network";


    /**
     * 游戏
     */
    public static final String GAME =   "game";

    /**
     * usb
     */
    public static final String USB =   "usb";

    /**
     * 光盘
     */
    public static final String TRACK =   "track";

    /**
     * 搜索
     */
    public static final String SEARCH =   "search";

    /**
     * 开关按钮
     */
    public static final String BTN_KEY_POWER =   "power";

    /**
     * 系统回看
     */
    public static final String BTN_KEY_NUM_PLAYBACK =   "playback";

    /**
     * 数字 0
     */
    public static final String BTN_KEY_NUM_0 = "0";

    /**
     * 数字 1
     */
    public static final String BTN_KEY_NUM_1 = "1";

    /**
     * 数字 2
     */
    public static final String BTN_KEY_NUM_2 = "2";

    /**
     * 数字 3
     */
    public static final String BTN_KEY_NUM_3 = "3";


    /**
     * 数字 4
     */
    public static final String BTN_KEY_NUM_4 = "4";

    /**
     * 数字 5
     */
    public static final String BTN_KEY_NUM_5 = "5";

    /**
     * 数字 6
     */
    public static final String BTN_KEY_NUM_6 = "6";

    /**
     * 数字 7
     */
    public static final String BTN_KEY_NUM_7 = "7";

    /**
     * 数字 8
     */
    public static final String BTN_KEY_NUM_8 = "8";


    /**
     * 数字 9
     */
    public static final String BTN_KEY_NUM_9 = "9";

    /**
     * 菜单
     */
    public static final String BTN_KEY_MENU = "menu";

    /**
     * 退出
     */
    public static final String BTN_KEY_EXIT = "exit";

    /**
     * 静音
     */
    public static final String BTN_KEY_MUTE = "mute";

    /**
     * 通道增加
     */
    public static final String BTN_KEY_CHANNEL_UP = "channel_up";

    /**
     *  返回
     */
    public static final String BTN_KEY_BACK = "back";


    /**
     * TV AV切换
     */
    public static final String BTN_KEY_TV_AV = "tv_av";

    /**
     *  通道减少
     */
    public static final String BTN_KEY_CHANNEL_DOWN = "channel_down";

    /**
     *  音量增加
     */
    public static final String BTN_KEY_VOLUME_UP = "volume_up";

    /**
     *  音量减少
     */
    public static final String BTN_KEY_VOLUME_DOWN = "volume_down";

    /**
     * 家
     */
    public static final String BTN_KEY_HOME = "home";

    /**
     * 上
     */
    public static final String BTN_KEY_UP = "up";

    /**
     * 右
     */
    public static final String BTN_KEY_RIGHT = "right";

    /**
     * 下
     */
    public static final String BTN_KEY_DOWN = "down";

    /**
     * 左
     */
    public static final String BTN_KEY_LEFT = "left";

    /**
     * 确定
     */
    public static final String BTN_KEY_OK = "ok";

    /**
     * kEYSTORE_CORRECT holds "keystore_corr", so the value is not simply the name in lowercase.
     */
    public static final String kEYSTORE_CORRECT =   "keystore_corr";
    public static final String REPEAT =   "repeat";
    /**
     * AUDIO_MODE ("audio_mode") is a separate key from AUDIO ("audio").
     */
    public static final String AUDIO_MODE =   "audio_mode";

    /**
     * HDMI ("hdmi") stands apart from the numbered keys that follow, and those numbered keys carry
     * no underscore before the digit, as in "hdmi1".
     */
    public static final String HDMI  = "hdmi";

    public static final String HDMI1  = "hdmi1";

    public static final String HDMI2  = "hdmi2";

    public static final String HDMI3  = "hdmi3";

    public static final String HDMI4  = "hdmi4";

    public static final String VGA  = "vga";

    public static final String AV  = "av";

    public static final String AUX  = "aux";

    /**
     * LIVE_BROADCAST and BROADCAST are distinct keys even though one value ends with the other.
     */
    public static final String LIVE_BROADCAST = "live_broadcast";

    public static final String BROADCAST = "broadcast";

    public static final String GUIDE = "guide";

    public static final String VIDEO_ON_DEMAND= "video_on_demand";

    public static final String INFO = "info";

    public static final String FAV = "fav";

    /**
     * FOV ("fov") and FAV ("fav") differ by one letter and are separate keys.
     */
    public static final String FOV = "fov";

    public static final String LOCAL = "local";

    public static final String MUSIC = "music";

    public static final String PIP = "picture_in_picture";

    /**
     * THREE_D holds "3d", a value that begins with a digit.
     */
    public static final String THREE_D = "3d";

    public static final String TM = "tm";


    /**
     * The page keys use underscores, "next_page" and "previous_page", while PREV_PRESET near the
     * end holds "prevpreset" as one word.
     */
    public static final String NEXT_PAGE = "next_page";

    public static final String PREVIOUS_PAGE = "previous_page";

    /**
     * The colour keys hold the bare colour word, the same pattern that the lamp colour keys use
     * further down.
     */
    public static final String BTN_BLUE = "blue";

    public static final String BTN_GREEN = "green";

    public static final String BTN_RED = "red";

    public static final String BTN_YELLOW = "yellow";


    public static final String FOCUS_INCREAS = "focus_increase";

    /**
     * FOCUS_DECREAS holds "focus_decreas" while FOCUS_INCREAS holds "focus_increase", so the pair
     * does not share one spelling pattern, and the values must be used exactly as written.
     */
    public static final String FOCUS_DECREAS = "focus_decreas";


    public static final String ZOOM_IN = "zoom_in";

    public static final String ZOOM_OUT = "zoom_out";

    /**
     * FMAM holds "fm/am", the only value here that contains a slash.
     */
    public static final String FMAM = "fm/am";

    /**
     * These timer keys use an underscore and a number, such as "timer_60", and are separate from
     * TIMER_1 to TIMER_4, which hold "timer1" to "timer4".
     */
    public static final String TIMER_60  = "timer_60";

    public static final String TIMER_15  = "timer_15";

    public static final String TIMER_30 = "timer_30";

    public static final String TIMER_120  = "timer_120";

    /**
     * TIMER_ON and TIMER_OFF are separate keys from ON, OFF and TIMER.
     */
    public static final String TIMER_ON = "timer_on";
    public static final String TIMER_OFF = "timer_off";

    public static final String TIMER_CANCEL = "timer_cancel";

    public static final String TIMER_POWER = "timer_power";

    public static final String TIMER_INCREASE = "timer_increase";

    public static final String TIMER_DECREASE = "timer_decrease";

    public static final String BTN_KEY_OSCILLATING = "oscillating";

    /**
     * The wind steps spell out "wind_speed_increase" and "wind_speed_decrease", while the constant
     * names shorten them to ADD and SUB.
     */
    public static final String BTN_KEY_WIND_ADD = "wind_speed_increase";

    public static final String BTN_KEY_WIND_SUB = "wind_speed_decrease";

    public static final String JUMP  = "jump";

    public static final String SCREEN  = "screen";

    /**
     * WIND_SPEED holds "windspeed" with no underscore, whereas the numbered levels below hold
     * "wind_speed1" to "wind_speed4".
     */
    public static final String WIND_SPEED  = "windspeed";

    public static final String WIND_SPEED1  = "wind_speed1";

    public static final String WIND_SPEED2  = "wind_speed2";

    public static final String WIND_SPEED3  = "wind_speed3";

    public static final String WIND_SPEED4  = "wind_speed4";

    /**
     * WIND_TYPE ("wind_type") is a separate key from every wind speed key above.
     */
    public static final String WIND_TYPE  = "wind_type";

    public static final String STEREO  = "stereo";

    public static final String STOP  = "stop";

    public static final String PLAY  = "play";

    public static final String PAUSE  = "pause";

    public static final String NEXT  = "next";

    public static final String PREVIOUS  = "previous";

    public static final String FAST_FORWARD  = "fast_forward";

    public static final String FAST_BACKWARD  = "fast_backward";

    public static final String RESERVE  = "reserve";

    public static final String SLEEP  = "sleep";

    public static final String PICTURE_MODE  = "picture_mode";

    public static final String BTN_LIGHT_PURPLE = "purple";

    public static final String BTN_LIGHT_CYAN = "cyan";

    public static final String BTN_LIGHT_ORANGE= "orange";

    /**
     * BTN_LIGTH_WHITE holds "white", following the same colour-word pattern as the other lamp
     * colour keys.
     */
    public static final String BTN_LIGTH_WHITE = "white";

    public static final String ANION = "anion";

    public static final String AVR = "avr";

    /**
     * The brightness levels run from "brightness1" to "brightness10", with no zero level and no
     * underscore before the number.
     */
    public static final String BRIGHT_NESS1 = "brightness1";

    public static final String BRIGHT_NESS2 = "brightness2";

    public static final String BRIGHT_NESS3 = "brightness3";

    public static final String BRIGHT_NESS4 = "brightness4";

    public static final String BRIGHT_NESS5 = "brightness5";

    public static final String BRIGHT_NESS6 = "brightness6";

    public static final String BRIGHT_NESS7 = "brightness7";

    public static final String BRIGHT_NESS8 = "brightness8";
    public static final String BRIGHT_NESS9 = "brightness9";
    public static final String BRIGHT_NESS10 = "brightness10";


    public static final String LIGHT_INCREASE = "light_increase";

    public static final String LIGHT_DECREASE = "light_decrease";

    /**
     * The warmth levels run from "light_warm1" to "light_warm10", the same ten steps as brightness
     * but with an underscore inside the prefix.
     */
    public static final String LIGHT_WARM1 = "light_warm1";
    public static final String LIGHT_WARM2 = "light_warm2";
    public static final String LIGHT_WARM3 = "light_warm3";
    public static final String LIGHT_WARM4 = "light_warm4";
    public static final String LIGHT_WARM5 = "light_warm5";
    public static final String LIGHT_WARM6 = "light_warm6";
    public static final String LIGHT_WARM7 = "light_warm7";
    public static final String LIGHT_WARM8 = "light_warm8";
    public static final String LIGHT_WARM9 = "light_warm9";

    public static final String LIGHT_WARM10 = "light_warm10";

    public static final String TUNE_UP  = "tune_up";

    public static final String TUNE_DOWN  = "tune_down";

    public static final String PREV_PRESET  = "prevpreset";

}
