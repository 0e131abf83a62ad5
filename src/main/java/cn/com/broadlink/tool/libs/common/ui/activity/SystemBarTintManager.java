/*
 * Built once per activity, it checks the window for a translucent status bar and, if there is one,
 * adds a hidden view of status-bar height at the top of the decor view; the enable and colour
 * calls then show or paint that view.
 */
package cn.com.broadlink.tool.libs.common.ui.activity;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;

/**
 * Colours the area under a translucent status bar with a view laid over the top of the window.
 * Without a translucent status bar there is nothing to colour and the calls do nothing.
 */
public class SystemBarTintManager {

    public boolean mStatusBarAvailable;
    public View    mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        Window window = activity.getWindow();
        // The flag is read only here; setting or clearing it later does not change what this
        // manager does.
        mStatusBarAvailable = (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        if (mStatusBarAvailable) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                BLSettings.STATUS_HEIGHT, Gravity.TOP);
            mStatusBarTintView = new View(activity);
            mStatusBarTintView.setLayoutParams(params);
            // Added after the content, the view draws above it once setStatusBarTintEnabled(true)
            // shows it.
            mStatusBarTintView.setVisibility(View.GONE);
            ((ViewGroup) window.getDecorView()).addView(mStatusBarTintView);
        }
    }

    public boolean isStatusBarAvailable() {
        return mStatusBarAvailable;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintColor(int color) {
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setBackgroundColor(color);
        }
    }
}
