/*
 * Caches the current language's string table in memory and keeps language data in shared
 * preferences. initText loads string.json for the saved app language, or the default language's
 * file if that is empty, and holds the parsed JSON behind a soft reference. text reloads it when
 * that reference is missing or cleared by the garbage collector. The supported-language list and
 * per-language resource versions are stored as preference strings.
 */
package cn.com.broadlink.unify.libs.multi_language;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.util.List;

public class AppResCacheHelper {

    /**
     * Used as a prefix: the version for "en" is stored under KEY_RES_VERSIONen.
     */
    public static final String KEY_RES_VERSION = "KEY_RES_VERSION";
    public static final String KEY_LANGUAGE_LIST = "KEY_LANGUAGE_LIST";

    /**
     * A soft reference, so the table can be dropped under memory pressure; text reloads it from
     * disk on the next lookup.
     */
    public static SoftReference<JSONObject> mResTextJSON;
    public static String mDefaultLanguage;

    /**
     * Null when no list has been stored; otherwise the stored JSON array parsed into
     * AppResLanguageInfo entries.
     */
    public static List<AppResLanguageInfo> cacheLanguageList(){
        String cacheLanguage = BLPreferencesUtils.getString(BLAppUtils.getApp(),KEY_LANGUAGE_LIST,null);
        if(cacheLanguage != null){
            return JSON.parseArray(cacheLanguage, AppResLanguageInfo.class);
        }
        return null;
    }

    public static String imgFilePath(String imgName) {
        return AppI18NResFolder.imgFilePath(AppI18NLanguageHelper.info().getAppLanguage(),imgName);
    }

    public static void initDefaultLanguage(String defaultLanguage){
        mDefaultLanguage = defaultLanguage;
    }

    /**
     * With no saved app language, the cache is cleared. Otherwise the language's string.json is
     * read, and if it is empty or unreadable the default language's file is used. If both are
     * empty, the cache is cleared.
     */
    public static void initText(){
        String language = AppI18NLanguageHelper.info().getAppLanguage();
        if(!TextUtils.isEmpty(language)) {
            String resStr = BLFileIOUtils.readFile2String(AppI18NResFolder.stringFilePath(language));
            if(TextUtils.isEmpty(resStr)){
                resStr = BLFileIOUtils.readFile2String(AppI18NResFolder.stringFilePath(mDefaultLanguage));
            }
            if(!TextUtils.isEmpty(resStr)) {
                try {
                    mResTextJSON = new SoftReference<>(JSON.parseObject(resStr));
                } catch (Exception e) {
                    // parse failure keeps the previous cache
                }
            } else {
                mResTextJSON = null;
            }
        } else {
            mResTextJSON = null;
        }
    }
    /**
     * A null list is stored as a null string under the same key.
     */
    public static void putCacheLanguageList(List<AppResLanguageInfo> list){
        String cacheStr = null;
        if(list != null){
            cacheStr = JSON.toJSONString(list);
        }
        BLPreferencesUtils.putString(BLAppUtils.getApp(),KEY_LANGUAGE_LIST, cacheStr);
    }

    /**
     * Returns an empty string when no version has been saved for that language.
     */
    public static String resVersion(String language) {
        return BLPreferencesUtils.getString(BLAppUtils.getApp(),KEY_RES_VERSION + language,"");
    }

    public static void saveResVersion(String language , String version) {
        BLPreferencesUtils.putString(BLAppUtils.getApp(),KEY_RES_VERSION + language,version);
    }

    public static void switchLanguage() {
        initText();
    }

    /**
     * Reloads when the cache is empty or has been collected, so each call re-reads the file while
     * loading keeps failing. Returns null when nothing loads or the key is missing.
     */
    public static String text(String key) {
        if(mResTextJSON == null || mResTextJSON.get() == null) {
            initText();
        }
        if(mResTextJSON != null && mResTextJSON.get() != null) {
            return mResTextJSON.get().getString(key);
        } else {
            return null;
        }
    }


}
