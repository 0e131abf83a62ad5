/*
 * Builds on-disk paths for downloaded language resources: a resource root holding one folder per
 * language code with string.json and .png images, plus cache and temp folders. init must run
 * first, because the path fields stay null until it builds them from BLSettings.BASE_PATH. A
 * regional code falls back to its base-language folder when only that folder exists.
 */
package cn.com.broadlink.unify.libs.multi_language;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;

import cn.com.broadlink.tool.libs.common.tools.TextBuilder;

import java.io.File;

/**
 * App资源文件夹
 */
public class AppI18NResFolder {

    public static final String FILE_STR_NAME = "string.json";
    public static final String IMG_SUFFIX_NAME = ".png";

    /**
     * Null until init; path methods called earlier return paths that begin with "null".
     */
    public static String BASE_PATH;
    public static String CACHE_PATH;
    public static String TEMP_PATH;


    /**
     * Keeps the part before the first dash: "zh-CN" gives "zh", and "en" stays "en". Null or empty
     * input gives null.
     */
    public static String baseLanguage(String language){
        if(!TextUtils.isEmpty(language)) {
            return language.split("-")[0];
        }
        return null;
    }

    public static String imgFilePath(String language,String imgName) {
        return TextBuilder.joinThree(new StringBuilder().append(languageResPath(language)),File.separator,imgName,IMG_SUFFIX_NAME);
    }

    public static void init() {
        BASE_PATH = TextBuilder.joinTwo(new StringBuilder(),BLSettings.BASE_PATH,"/app/resource");
        CACHE_PATH = TextBuilder.joinTwo(new StringBuilder(),BLSettings.BASE_PATH,"/app/cache");
        TEMP_PATH = TextBuilder.joinTwo(new StringBuilder(),BLSettings.BASE_PATH,"/app/temp");
        new File(BASE_PATH).mkdirs();
        new File(TEMP_PATH).mkdirs();
        new File(CACHE_PATH).mkdirs();
        /** mark the folder with .nomedia so media scanning skips it **/
        new File(BASE_PATH,".nomedia").mkdirs();
    }

    /**
     * Example: for "zh-CN", if TextBuilder.exists reports the zh-CN folder absent and the zh
     * folder present, the zh folder is used. Otherwise the zh-CN path is returned, even when it
     * does not exist.
     */
    public static String languageResPath(String language) {
        String path = TextBuilder.joinTwo(new StringBuilder().append(BASE_PATH),File.separator,language);
        String basePath = BASE_PATH + File.separator + baseLanguage(language);
        return (!TextBuilder.exists(path) && TextBuilder.exists(basePath)) ? basePath : path;
    }

    /**
     * Goes through languageResPath, so the string file also falls back to the base-language
     * folder.
     */
    public static String stringFilePath(String language) {
        return TextBuilder.joinTwo(new StringBuilder().append(languageResPath(language)),File.separator,FILE_STR_NAME);
    }


}
