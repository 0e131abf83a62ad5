/*
 * Applies the app's day/night theme through AppCompatDelegate from a saved mode preference and an
 * optional saved time period. initNightMode runs first to store the enable flag, apply the saved
 * mode, and then force night mode if the current time falls inside the period. isNightModeOpen
 * reports the mode that actually took effect in the resources, not the saved preference.
 */
package cn.com.broadlink.unify.libs.data_logic.common;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import cn.com.broadlink.tool.libs.common.tools.BLDateUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;

public class BLNightModeManger {

    public static final String          NIGHT_MODE_YES           = "NIGHT_MODE_YES";
    public static final String          NIGHT_MODE_NO            = "NIGHT_MODE_NO";
    public static final String          NIGHT_TIMER_PERIOD       = "NIGHT_TIMER_PERIOD";
    public static final String          NIGHT_MODE_FOLLOW_SYSTEM = "NIGTH_MODE_FOLLOW_SYSTEM";
    public static final String          NIGHT_MODE               = "night_mode";

    public static volatile BLNightModeManger mNightModeManger;
    /**
     * Read only when the saved mode is none of the three known values, such as when nothing was
     * saved yet.
     */
    public boolean                      mIsNightModeEnable       = true;

    public static BLNightModeManger getInstance() {
        if (mNightModeManger == null) {
            synchronized (BLNightModeManger.class) {
                if (mNightModeManger == null) {
                    mNightModeManger = new BLNightModeManger();
                }
            }
        }
        return mNightModeManger;
    }

    // 2: night, 1: day, -1: follow system
    public void changeNightMode(String mode) {
        if (NIGHT_MODE_YES.equals(mode)) {
            AppCompatDelegate.setDefaultNightMode(2);
        } else if (NIGHT_MODE_NO.equals(mode)) {
            AppCompatDelegate.setDefaultNightMode(1);
        } else if (NIGHT_MODE_FOLLOW_SYSTEM.equals(mode)) {
            AppCompatDelegate.setDefaultNightMode(-1);
        } else {
            // An unknown or null mode falls back to following the system when night mode is
            // enabled, and to day otherwise.
            if (mIsNightModeEnable) {
                AppCompatDelegate.setDefaultNightMode(-1);
            } else {
                AppCompatDelegate.setDefaultNightMode(1);
            }
        }
    }

    /**
     * The flag is stored before changeNightMode so that the fallback branch sees the caller's
     * value.
     */
    public void initNightMode(Context context, boolean isNightModeEnable) {
        this.mIsNightModeEnable = isNightModeEnable;
        String mode = BLPreferencesUtils.getString(context, NIGHT_MODE);
        String period = BLPreferencesUtils.getString(context, NIGHT_TIMER_PERIOD);
        changeNightMode(mode);
        // The period must hold a start and an end joined by "-", which go to
        // BLDateUtils.isCurrentInTimeScope. Inside that scope, night overrides the saved mode;
        // outside it, the saved mode stays applied.
        if (!TextUtils.isEmpty(period)) {
            String[] timers = period.split("-");
            boolean nightMode = BLDateUtils.isCurrentInTimeScope(timers[0], timers[1]);
            if (nightMode) {
                changeNightMode(NIGHT_MODE_YES);
            }
        }
    }

    public boolean isNightModeOpen(Context context) {
        // Masking uiMode keeps only the night bits, so the answer covers follow-system as resolved
        // by the device.
        int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return (nightModeFlags == Configuration.UI_MODE_NIGHT_YES);
    }
}
