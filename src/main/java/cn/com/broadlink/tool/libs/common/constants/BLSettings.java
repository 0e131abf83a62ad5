/*
 * Global mutable statics for the app base path and the screen, status bar and navigation bar
 * sizes; they stay null or zero until assigned.
 */
package cn.com.broadlink.tool.libs.common.constants;

public class BLSettings {

    /**
     * App的基础路径
     */
    public static String BASE_PATH;

    /***
     * 屏幕的宽度
     */
    public static  int P_WIDTH;

    /***
     * 屏幕的高度
     */
    public static  int P_HEIGHT;

    /**
     * 顶部状态栏的高度
     */
    public static int STATUS_HEIGHT;

    /**
     * 底部导航栏的高度
     */
    public static int NAVIGATION_HEIGHT;


}
