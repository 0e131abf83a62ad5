// Stand-in for the device SDK's file layout: product UI folders, script files and a temp folder under the app's files.
package cn.com.broadlink.base;

import android.content.Context;

import java.io.File;

public final class BLFileStorageUtils {

    public static String mUIPath;
    public static String mScriptPath;
    public static String mTempPath;

    /**
     * Called by BLLet.init: {files}/sdk/ui/{pid}/..., {files}/sdk/script/{pid}.script, {files}/sdk/temp.
     */
    public static void init(Context context) {
        String root = context.getFilesDir() + File.separator + "sdk";
        mUIPath = root + File.separator + "ui";
        mScriptPath = root + File.separator + "script";
        mTempPath = root + File.separator + "temp";
        new File(mUIPath).mkdirs();
        new File(mScriptPath).mkdirs();
        new File(mTempPath).mkdirs();
    }

    public static String getDefaultUIPath(String pid) {
        return mUIPath + File.separator + pid;
    }

    public static String getDefaultLuaScriptPath(String pid) {
        return mScriptPath + File.separator + pid + ".script";
    }
}
