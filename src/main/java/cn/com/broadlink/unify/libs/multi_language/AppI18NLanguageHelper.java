/*
 * Persists the app's language choices in shared preferences through BLPreferencesUtils: the chosen
 * language code and display name, whether the app follows the system language, the last seen
 * system language, and a recheck flag. setSystemLanguage compares the new system language with the
 * stored one and raises the recheck flag when the app follows the system and the language changed.
 * Every getter reads preferences directly, and the instance holds no state of its own.
 */
package cn.com.broadlink.unify.libs.multi_language;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;

/**
 * App语言相关设置
 */
public class AppI18NLanguageHelper {
    // 系统语言
    public static final String SYSTEM_LANGUAGE = "I18N_SYSTEM_LANGUAGE";
    // App设置
    public static final String APP_LANGUAGE = "I18N_APP_LANGUAGE";
    // App是否跟随系统
    public static final String APP_FOLLOW_SYSTEM = "I18N_APP_FOLLOW_SYSTEM";
    // App语言名称
    public static final String APP_LANGUAGE_NAME = "I18N_LANGUAGE_NAME";

    /**
     * Preference key for the recheck flag read by isRecheck; the flag reads true until some value
     * is stored.
     */
    public static final String SYSTEM_LANGUAGE_SWITCH = "I18N_SYSTEM_LANGUAGE_SWITCH";

    public static  AppI18NLanguageHelper mInstance;

    public static AppI18NLanguageHelper info() {
        if(mInstance == null){
            synchronized (AppI18NLanguageHelper.class){
                if(mInstance == null){
                    mInstance = new AppI18NLanguageHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Defaults to true, so an app with no stored choice follows the system language.
     */
    public boolean followSystem(){
        return BLPreferencesUtils.getBoolean(BLAppUtils.getApp(),APP_FOLLOW_SYSTEM,true);
    }

    /**
     * Returns null until a language is stored; AppI18NSetting.setLocale then falls back to the
     * default Locale.
     */
    public String getAppLanguage() {
        return BLPreferencesUtils.getString(BLAppUtils.getApp(),APP_LANGUAGE,null);
    }

    public String getLanguageName(){
        return BLPreferencesUtils.getString(BLAppUtils.getApp(),APP_LANGUAGE_NAME,null);
    }

    /**
     * Before any value is stored, this falls back to the phone's current language, so a first
     * setSystemLanguage call with that same language does not raise the recheck flag.
     */
    public String getSystemLanguage() {
        return BLPreferencesUtils.getString(BLAppUtils.getApp(),SYSTEM_LANGUAGE,BLPhoneUtils.getLanguage());
    }

    public boolean isRecheck(){
        return BLPreferencesUtils.getBoolean(BLAppUtils.getApp(),SYSTEM_LANGUAGE_SWITCH,true);
    }

    public void setAppLanguage(String language) {
        BLPreferencesUtils.putString(BLAppUtils.getApp(),APP_LANGUAGE,language);
    }

    /**
     * App语言变化后，保存Name、Language、是否跟随系统等状态
     * @param followSystem
     * @param languageInfo
     */
    public void setAppLanguage(boolean followSystem, AppResLanguageInfo languageInfo) {
        // The name and follow flag are stored first, then the language code through the
        // single-argument setter; languageInfo is dereferenced, so it cannot be null.
        BLPreferencesUtils.putString(BLAppUtils.getApp(), APP_LANGUAGE_NAME,languageInfo.getName());
        BLPreferencesUtils.putBoolean(BLAppUtils.getApp(),APP_FOLLOW_SYSTEM,followSystem);
        setAppLanguage(languageInfo.getLanguage());
    }

    public void setReChecked(boolean boo){
        BLPreferencesUtils.putBoolean(BLAppUtils.getApp(),SYSTEM_LANGUAGE_SWITCH,boo);
    }

    public void setSystemLanguage(String language) {
        // 如果环境语言有变化，标记一下
        if(followSystem() && (!getSystemLanguage().equals(language))) {
            setReChecked(true);
        }
        BLPreferencesUtils.putString(BLAppUtils.getApp(), SYSTEM_LANGUAGE,language);
    }
}
