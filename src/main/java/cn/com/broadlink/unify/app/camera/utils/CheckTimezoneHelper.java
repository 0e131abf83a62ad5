/*
 * Endpoint ids are keys in a private preferences file, and true means a check is still owed.
 * addConfigDevice sets the flag, isNeedTip reads it and removeConfigDevice clears it.
 */
package cn.com.broadlink.unify.app.camera.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/**
 * Remembers the cameras added on this phone until their first live view has compared the camera's
 * time zone with the phone's. Kept in preferences, so it outlives a restart.
 */
public class CheckTimezoneHelper {

    public static final String PREFERENCES_NAME = "camera_timezone_check";

    public static final CheckTimezoneHelper mInstance = new CheckTimezoneHelper();

    public static CheckTimezoneHelper getInstance() {
        return mInstance;
    }

    private SharedPreferences preferences() {
        return BLAppUtils.getApp().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void addConfigDevice(String endpointId) {
        // apply writes in the background, but a read straight after already sees the new value.
        preferences().edit().putBoolean(endpointId, true).apply();
    }

    public boolean isNeedTip(String endpointId) {
        // An id that was never added, or was already removed, gives false.
        return preferences().getBoolean(endpointId, false);
    }

    public void removeConfigDevice(String endpointId) {
        preferences().edit().remove(endpointId).apply();
    }
}
