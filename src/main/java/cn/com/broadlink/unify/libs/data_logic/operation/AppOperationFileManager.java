/*
 * Keeps the local cache of a downloaded launch-screen bundle: a per-URL folder that holds des.json
 * and its pictures, and a SharedPreferences file. That file stores the current bundle URL under a
 * key the caller picks, plus a shown flag for each day. The constructor fixes the base folder and
 * reloads the stored URL, so the bundle folder (MD5 of that URL) is known before any read.
 * launchInfo parses des.json and puts in a picture matched to the screen size. appLaunchInfo then
 * filters the result by its valid period and by "once" display, and marks the day as shown.
 */
package cn.com.broadlink.unify.libs.data_logic.operation;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.tools.BLDateUtils;
import cn.com.broadlink.tool.libs.common.tools.BLEncryptUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPictureUtils;
import cn.com.broadlink.unify.libs.data_logic.operation.data.AppLaunchInfo;

import com.alibaba.fastjson.JSON;

import java.io.File;

public class AppOperationFileManager {

    public static final String FOLDER_OPERATION  = "/app/operation";

    public  static final String FN_APP_OPERATION = "AppOperation";

    /**
     * Base directory for every bundle folder, set once in init.
     */
    public String mOperationResPath;

    /**
     * URL of the current bundle; stays null until one has been stored under the constructor's
     * flag, and while null getCutOperationResPath returns null.
     */
    public String mOperationResUrl;

    public SharedPreferences mSharedPreferences;

    /**
     * Constructor
     *
     * @param context Context
     * @param flag    cache flag
     */
    public AppOperationFileManager(Context context, String flag) {
        init(context);
        mSharedPreferences = context.getSharedPreferences(FN_APP_OPERATION, Context.MODE_PRIVATE);
        // The same flag must later be passed to setOperationResUrl, or a newly saved URL will not
        // be found when this class is next built.
        mOperationResUrl = mSharedPreferences.getString(flag, null);
    }

    private void init(Context context) {
        mOperationResPath = BLSettings.BASE_PATH + FOLDER_OPERATION;
        // mkdirs creates missing parents too and just returns false when the folder already
        // exists.
        new File(mOperationResPath).mkdirs();
        new File(mOperationResPath, ".nomedia").mkdirs();
    }

    /**
     * 获取可用的运营信息
     * @return 运营信息
     */
    public AppLaunchInfo appLaunchInfo() {
        // The file is read here only to test that it is non-empty; launchInfo reads and parses it
        // again.
        String jsonString = BLFileIOUtils.readFile2String(getOperationResPath());
        if (!TextUtils.isEmpty(jsonString)) {
            AppLaunchInfo appLaunchInfo = launchInfo();
            // inValidPeriod returns false for null, so a bundle whose picture could not be matched
            // ends here with null.
            if (inValidPeriod(appLaunchInfo)) {
                // With "once", the first call on a given day sets that day's flag and returns the
                // info; every later call that day sees isLaunched true and returns null.
                if ("once".equals(appLaunchInfo.getDisplay())) {
                    if (isLaunched()) {
                        return null;
                    }
                    setLaunched();
                }
                return appLaunchInfo;
            }
        }
        return null;
    }

    /**
     * 运营资源文件夹缓存路径
     *
     * @return String
     */
    public String getCutOperationResPath() {
        if (!TextUtils.isEmpty(mOperationResUrl)) {
            // The subfolder is named by the MD5 hex of the URL, so a new URL points to its own
            // folder instead of reusing the old one.
            return getOperationResFolder() + File.separator + BLEncryptUtils.md5HexStr(mOperationResUrl);
        }
        return null;
    }

    /**
     * Get operation res folder path
     * @return String
     */
    public String getOperationResFolder() {
        return mOperationResPath;
    }

    public String getOperationResPath() {
        return getCutOperationResPath() + File.separator + "des.json";
    }

    public String getOperationResUrl() {
        return mOperationResUrl;
    }

    public boolean inValidPeriod(AppLaunchInfo launchInfo) {
        try {
            if (launchInfo != null) {
                String validPeriod = launchInfo.getValidPeriod();
                if (!TextUtils.isEmpty(validPeriod)) {
                    // validPeriod is "start|end", split on a literal pipe; a value without a
                    // second part throws, the catch turns that into false, and both bounds are
                    // inclusive.
                    String[] period = validPeriod.split("\\|");
                    long start = BLDateUtils.dateToMillis(period[0]);
                    long end = BLDateUtils.dateToMillis(period[1]);
                    return System.currentTimeMillis() >= start && System.currentTimeMillis() <= end;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public boolean isLaunched() {
        // The key is today's date as yyyy-MM-dd, so the flag starts false again each new day; keys
        // for earlier days stay in the file.
        return mSharedPreferences.getBoolean(BLDateUtils.getCurrentDate("yyyy-MM-dd"), false);
    }

    public AppLaunchInfo launchInfo() {
        String jsonString = BLFileIOUtils.readFile2String(getOperationResPath());
        if (!TextUtils.isEmpty(jsonString)) {
            AppLaunchInfo appLaunchInfo = JSON.parseObject(jsonString, AppLaunchInfo.class);
            String picturePath = appLaunchInfo.getLaunchPicture();
            if (!TextUtils.isEmpty(picturePath)) {
                // The matcher gets the bundle folder, the name with ".png" removed and the full
                // name; "launch.png" gives "launch". A null match throws away the whole info.
                String launchPicture = BLPictureUtils.matchScreenSizePic(getCutOperationResPath(), picturePath.replace(".png", ""), picturePath);
                if (launchPicture != null) {
                    appLaunchInfo.setLaunchPicture(launchPicture);
                    return appLaunchInfo;
                }
            }
        }
        return null;
    }

    public boolean launchResMissing() {
        // True when a URL is known but no usable info can be built (no des.json, no picture name,
        // or no matching picture), which tells the caller to download again.
        return !TextUtils.isEmpty(getOperationResUrl()) && launchInfo() == null;
    }

    public void setLaunched() {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putBoolean(BLDateUtils.getCurrentDate("yyyy-MM-dd"), true);
        edit.apply();
    }

    /**
     * Set operation res url
     *
     * @param flag String
     * @param url String
     */
    public boolean setOperationResUrl(String flag, String url) {
        // url must not be null, since equals is called on it. Returns true only when the URL
        // changed and was saved; the same URL writes nothing and returns false.
        if (!url.equals(mOperationResUrl)) {
            mOperationResUrl = url;
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.putString(flag, url);
            edit.apply();
            return true;
        }
        return false;
    }
}
