/*
 * Wraps android.util.Log behind four public static switches, one per level, so callers can silence
 * logging globally. Each one-argument method forwards to its two-argument form with the fixed tag,
 * and each two-argument method checks its switch before writing.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.util.Log;

/**
 * 带开关的自定义LOG类，仅供参考
 */
public final class BLLogUtils {

    public static final String TAG = "BLLogUtils";

    /**
     * The switches are public and mutable, so any caller may flip one directly. All four start on,
     * and setLoggerLevel overwrites all four at once.
     */
    public static boolean DEBUG = true;

    public static boolean ERROR = true;

    public static boolean INFO = true;

    public static boolean WARN = true;

    /**
     * 设置Log等级
     * @param level 如果level < 1 则不打印任何LOG； >= 1 则打印D；
     *                                        >= 2 则打印D+I;
     *                                        >= 3 则打印D+I+W;
     *                                        >= 4 则打印D+I+W+Error;
     *                                        
     */
    public static void setLoggerLevel(int level) {
        // The thresholds are cumulative: level 2 sets DEBUG and INFO true and WARN and ERROR
        // false. Level 0 or any negative value turns everything off, and 4 or more turns
        // everything on.
        DEBUG = level >= 1;
        INFO = level >= 2;
        WARN = level >= 3;
        ERROR = level >= 4;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG)
        {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (ERROR)
        {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (INFO)
        {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (WARN)
        {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (ERROR)
        {
            Log.e(tag, msg, tr);
        }
    }

}
