/*
 * At process start, registers the application with BLAppUtils and stores the files folder, the
 * screen size and the system bar heights in BLSettings, where later code reads them.
 */
package cn.com.broadlink.tool.libs.common.ui;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/**
 * Base application of the app: registers it with BLAppUtils and fills BLSettings (base folder,
 * screen and bar sizes) before anything reads them.
 */
public class BLBaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BLAppUtils.init(this);
        BLSettings.BASE_PATH = getFilesDir().getAbsolutePath();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The pixel sizes are taken once, in the orientation the process starts in.
        BLSettings.P_WIDTH = metrics.widthPixels;
        BLSettings.P_HEIGHT = metrics.heightPixels;
        BLSettings.STATUS_HEIGHT = systemDimension("status_bar_height");
        BLSettings.NAVIGATION_HEIGHT = systemDimension("navigation_bar_height");
    }

    private int systemDimension(String name) {
        Resources res = getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // The heights come from the framework's own dimension resources, looked up by name;
        // getIdentifier returns 0 for a missing name, and the height is then 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Finishes every open activity.
     */
    public void exitApp() {
        for (Activity activity : BLAppUtils.getActivityList()) {
            activity.finish();
        }
    }
}
