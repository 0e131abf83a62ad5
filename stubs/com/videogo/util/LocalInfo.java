// Stand-in for the camera SDK's screen-size holder.
package com.videogo.util;

/**
 * One shared instance holds screen and navigation-bar sizes; all start at zero.
 */
public class LocalInfo {

    private static final LocalInfo sInstance = new LocalInfo();

    private int mScreenWidth;
    private int mScreenHeight;
    private int mNavigationBarHeight;

    public static LocalInfo getInstance() {
        return sInstance;
    }

    public void setScreenWidthHeight(int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public void setNavigationBarHeight(int height) {
        mNavigationBarHeight = height;
    }

    public int getNavigationBarHeight() {
        return mNavigationBarHeight;
    }
}
