/*
 * A static logging facade: each call prints to Android's Log when its category flag is on.
 * Separately, when mSaveLog is set, it appends the same tag and message to a dated file through
 * LogFileManager. All four category flags start on and saving starts off until init reads the JSON
 * config under the logger folder and overrides both. Saving does not depend on the category flags,
 * so a message hidden from the console can still be written to the file.
 */
package cn.com.broadlink.unify.libs.logger;

import android.text.TextUtils;
import android.util.Log;

import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.unify.libs.data_privacy.LocalFileManager;

import com.alibaba.fastjson.JSON;

public class BLLogger {

    public static boolean DEBUG = true;
    public static boolean INFO = true;
    public static boolean WARN = true;
    public static boolean ERROR = true;

    /**
     * Defaults to false; set only through setSaveLog, either directly or from the config's
     * saveFile field.
     */
    public static boolean mSaveLog;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
        if (mSaveLog) {
            LogFileManager.getInstance().saveLog(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (ERROR) {
            Log.e(tag, msg);
        }
        if (mSaveLog) {
            LogFileManager.getInstance().saveLog(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (INFO) {
            Log.i(tag, msg);
        }
        if (mSaveLog) {
            LogFileManager.getInstance().saveLog(tag, msg);
        }
    }

    public static void init() {
        initConfig();
    }

    /**
     * Reads the config file under LocalFileManager's root. A missing or empty file leaves the
     * current flags untouched, and malformed JSON is logged and ignored.
     */
    public static void initConfig() {
        String configStr = BLFileIOUtils.readFile2String(LocalFileManager.rootPath(LogFileManager.PATH_CONFIG_FILE));
        if(!TextUtils.isEmpty(configStr)){
            try {
                LogConfigInfo configInfo = JSON.parseObject(configStr,LogConfigInfo.class);
                if(configInfo != null) {
                    setSaveLog(configInfo.isSaveFile());
                    setLoggerLevel(configInfo.getLevel());
                }
            } catch (Exception e){
                BLLogger.e("BLLogger",e.getMessage(),e);
            }
        }
    }

    /**
     * Higher levels enable more categories: level 3 turns DEBUG, INFO and WARN on but ERROR off, 4
     * or above turns all on, and 0 or below turns all off. File saving is not affected.
     */
    public static void setLoggerLevel(int level) {
        DEBUG = (level >= 1);
        INFO = (level >= 2);
        WARN = (level >= 3);
        ERROR = (level >= 4);
    }
    public static void setSaveLog(boolean isSaveLog){
        mSaveLog = isSaveLog;
    }

    public static void w(String tag, String msg) {
        if (WARN) {
            Log.w(tag, msg);
        }
        if (mSaveLog) {
            LogFileManager.getInstance().saveLog(tag, msg);
        }
    }

    /**
     * Works like the two-argument form but also passes the throwable to Log and to the file, where
     * its stack trace is appended after the message.
     */
    public static void e(String tag, String msg, Throwable throwable) {
        if (ERROR) {
            Log.e(tag, msg, throwable);
        }
        if (mSaveLog) {
            LogFileManager.getInstance().saveLog(tag, msg, throwable);
        }
    }
}
