/*
 * Enables or disables one of the app's own components at runtime through PackageManager.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class BLAppComponentUtil {

    /**
     * Turns a manifest component (such as a receiver) of this app on or off.
     */
    public static void toggleComponent(Context context, Class<?> componentClass, boolean enable) {
        // DONT_KILL_APP keeps the running process alive after the change. The new state persists
        // across restarts and overrides the manifest's enabled attribute.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, componentClass),
            enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP);
    }
}
