/*
 * Static helpers with no state. The folder lookups create their folder under the app's own files
 * on every call, so callers can write into the returned path at once. The time helpers turn
 * seconds and calendars into display texts and day counts.
 */
package cn.com.broadlink.unify.app.camera.utils;

import android.content.Context;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLDateUtils;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * Camera SDK helpers: channel lookup, the folders for captures and recordings, and time texts.
 */
public class OpenSDKUtil {

    /**
     * Returns null if there is no device, it has no cameras, or position is out of range.
     */
    public static EZCameraInfo getCameraInfoFromDevice(EZDeviceInfo deviceInfo, int position) {
        if (deviceInfo != null && deviceInfo.getCameraNum() > 0 && deviceInfo.getCameraInfoList() != null
                && deviceInfo.getCameraInfoList().size() > position) {
            return deviceInfo.getCameraInfoList().get(position);
        }
        return null;
    }

    public static String getCapturesFolder() {
        return appFolder("captures");
    }

    public static String getRecordsFolder() {
        return appFolder("records");
    }

    /**
     * A folder in the app's external files, or in its internal files when there is no external
     * storage; created when missing.
     */
    private static String appFolder(String name) {
        Context context = BLAppUtils.getApp();
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is not available.
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        // A folder that already exists is left as it is.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour on. For example, 65 gives "01:05".
     */
    public static String convert2UIDuration(long seconds) {
        long hours = seconds / 3600;
        // For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05.
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the phone's language.
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public static String calendar2String(Calendar calendar) {
        // A null calendar gives an empty text instead of an exception.
        if (calendar == null) {
            return "";
        }
        return BLDateUtils.getStringByFormat(calendar.getTime(), BLDateUtils.FORMAT_DATE_TIME);
    }

    /**
     * Whole days from the day of start to the day of end, 0 when both fall on the same day.
     */
    public static int getGapCount(Calendar start, Calendar end) {
        long days = dayStart(end) - dayStart(start);
        // Rounding instead of truncating absorbs days that are 23 or 25 hours long at a daylight
        // saving change: 23 hours is 0.96 days, which rounds to 1. The count is negative when end
        // falls on an earlier day.
        return (int) Math.round(days / (24 * 3600 * 1000.0));
    }

    private static long dayStart(Calendar calendar) {
        // The clone leaves the caller's calendar unchanged.
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
}
