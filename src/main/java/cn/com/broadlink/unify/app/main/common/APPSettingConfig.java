/*
 * Stores app-wide settings in shared preferences through BLPreferencesUtils, always with the
 * application context from BLAppUtils. Every getter and setter reads or writes storage directly,
 * and nothing is cached in the object. The keys cover the first default host, the host in use, the
 * server country code, one host per login type, a one-time language detection flag and a per-user
 * group display flag.
 */
package cn.com.broadlink.unify.app.main.common;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;

public class APPSettingConfig {

    // 自动检测多语言标识
    public static final String APP_LANGUAGE_USE = "I18N_APP_LANGUAGE_FIRST_DETECTION";

    public static final String FIRST_DEFAULT_HOST     = "FIRST_DEFAULT_HOST";
    public static final String CURRENT_USE_HOST       = "CURRENT_USE_HOST";
    public static final String SERVER_COUNTRY_CODE    = "SERVER_COUNTRY_CODE";
    public static final String ACCOUNT_HOST           = "ACCOUNT_HOST";
    public static final String GROUP_SHOW_SETTING     = "GROUP_SHOW_SETTING_";

    /**
     * Created on the first call to info(), using double-checked locking on the class.
     */
    public static APPSettingConfig mInstance;

    public static APPSettingConfig info() {
        if (mInstance == null) {
            synchronized (APPSettingConfig.class) {
                if (mInstance == null) {
                    mInstance = new APPSettingConfig();
                }
            }
        }
        return mInstance;
    }

    public String getCountryCode() {
        return BLPreferencesUtils.getString(BLAppUtils.getApp(), SERVER_COUNTRY_CODE);
    }

    public void setCountryCode(String countryCode) {
        BLPreferencesUtils.putString(BLAppUtils.getApp(), SERVER_COUNTRY_CODE, countryCode);
    }

    public String getDefaultHost() {
        return BLPreferencesUtils.getString(BLAppUtils.getApp(), FIRST_DEFAULT_HOST);
    }

    public void setDefaultHost(String defaultHost) {
        BLPreferencesUtils.putString(BLAppUtils.getApp(), FIRST_DEFAULT_HOST, defaultHost);
    }

    public String getHost() {
        return BLPreferencesUtils.getString(BLAppUtils.getApp(), CURRENT_USE_HOST);
    }

    public void setHost(String host) {
        BLPreferencesUtils.putString(BLAppUtils.getApp(), CURRENT_USE_HOST, host);
    }

    /**
     * The key is the type followed by "ACCOUNT_HOST", so type "email" reads "emailACCOUNT_HOST",
     * and a null type gives "nullACCOUNT_HOST" through string concatenation.
     */
    public String getAccountHost(String type) {
        return BLPreferencesUtils.getString(BLAppUtils.getApp(), type + ACCOUNT_HOST);
    }

    public void setAccountHost(String type, String host) {
        BLPreferencesUtils.putString(BLAppUtils.getApp(), type + ACCOUNT_HOST, host);
    }

    /**
     * Makes two separate preference writes, host first and then the country code.
     */
    public void commmint(String host, String countryCode) {
        setHost(host);
        setCountryCode(countryCode);
    }

    /**
     * Reads true until setFirstDetectioned() stores false, so detection runs only until that call
     * is made.
     */
    public boolean isFirstDetection() {
        return BLPreferencesUtils.getBoolean(BLAppUtils.getApp(), APP_LANGUAGE_USE, true);
    }

    public void setFirstDetectioned() {
        BLPreferencesUtils.putBoolean(BLAppUtils.getApp(), APP_LANGUAGE_USE, false);
    }

    /**
     * The key appends the current user's id to "GROUP_SHOW_SETTING_", so each account keeps its
     * own flag, which defaults to false. The call dereferences BLAccountCacheHelper.userInfo(), so
     * a user must be cached.
     */
    public boolean isGroupShow() {
        return BLPreferencesUtils
                .getBoolean(BLAppUtils.getApp(), GROUP_SHOW_SETTING + BLAccountCacheHelper.userInfo().getUserId(), false);
    }

    public void setGroupShow(boolean show) {
        BLPreferencesUtils
                .putBoolean(BLAppUtils.getApp(), GROUP_SHOW_SETTING + BLAccountCacheHelper.userInfo().getUserId(), show);
    }

}
