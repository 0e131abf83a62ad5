/*
 * Adjusts an activity's status bar: the shade of its icons through the decor view's visibility
 * flags, and its background colour through window flags.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BLNavStatusBarUtils {

    /**
     * A light status bar has dark icons; false gives light icons for a dark bar (Android 6+).
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Only the light-bar bit is changed; the other visibility flags already set on the
            // decor view stay as they are.
            int flags = decor.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    public static void setStatusBarIntColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The window paints the bar colour only when it draws the system bar backgrounds itself
        // and the status bar is not translucent, so both flag changes must come before
        // setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
