package cn.com.broadlink.tool.libs.common.tools;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

public class BLViewUtils {

    /**
     * 用于计算颜色透明度的值
     *
     * @param baseColor     原色
     * @param numerator     百分子
     * @param denominator   百分母
     * @return 新的ARGB颜色值
     */
    public static int convertColorTransparentPercent(int baseColor, int numerator, int denominator) {
        BLLogUtils.i(BLViewUtils.class.getSimpleName(), "Base Color -> " + baseColor);
        // The alpha byte of baseColor is dropped, and only its RGB is kept.
        int r = (baseColor & 0xff0000) >> 16;
        int g = (baseColor & 0xff00) >> 8;
        int b = (baseColor & 0xff);
        // Expects 0 <= numerator <= denominator. For example, 1/2 gives alpha 127, because 127.5
        // is truncated.
        int argb = Color.argb((int) (1.0f * numerator / denominator * 255.0f), r, g, b);
        return argb;
    }

    /**
     * 点击事件发生坐标是否在 View 范围内
     *
     * @param v             View
     * @param touchEvent    Motion Touch Event
     * @return true: 在区域内，false: 不在区域内
     */
    public static boolean inRangeOfView(View v, MotionEvent touchEvent) {
        // Compares the event's X/Y with the view's on-screen position, so both must be in screen
        // coordinates. Points on the edges count as inside.
        boolean result = false;
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (touchEvent.getRawX() < x || touchEvent.getRawX() > (x + v.getWidth())) {
            result = false;
        } else if (touchEvent.getRawY() < y || touchEvent.getRawY() > (y + v.getHeight())) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }
}
