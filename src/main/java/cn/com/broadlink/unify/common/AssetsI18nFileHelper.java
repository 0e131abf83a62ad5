/*
 * Resolves a language-specific asset path under a given folder and reads that file. filePath first
 * tries folder/<phone language>, then folder/<part before the first '-'>. The exceptions are
 * zh-hk, zh-mo and zh-tw, which try folder/en instead. Finally it returns
 * folder/<AppFunctionConfigs.defaultLanguage> without checking that it exists. fileContent reads
 * whichever path filePath picks.
 */
package cn.com.broadlink.unify.common;

import android.content.Context;

import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;

import java.io.File;

public class AssetsI18nFileHelper {

    public static volatile AssetsI18nFileHelper mInstance;

    public static AssetsI18nFileHelper getInstance() {
        if (mInstance == null) {
            synchronized (AssetsI18nFileHelper.class) {
                if (mInstance == null) {
                    mInstance = new AssetsI18nFileHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Checks that an asset exists by opening and closing it; any failure counts as absent.
     */
    private boolean asetsfileContent(Context context, String path) {
        try {
            context.getAssets().open(path).close();
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public String fileContent(Context context, String path) {
        path = filePath(context, path);
        return BLFileUtils.readAssetsFile(context, path);
    }

    public String filePath(Context context, String path) {

        String language = BLPhoneUtils.getLanguage();
        String languagePath = path + File.separator + language;
        if (asetsfileContent(context, languagePath)) {
            return languagePath;
        }

        String fallbackLanguage = "en";
        // For example, "fr-ca" tries path/fr-ca and then path/fr, while "zh-tw" tries path/zh-tw
        // and then path/en, so these regions never fall back to plain "zh".
        if (!language.equals("zh-hk") && !language.equals("zh-mo") && !language.equals("zh-tw")) {
            String items[] = language.split("-");
            if (items.length > 0) {
                fallbackLanguage = items[0];
            }
        }
        String fallbackPath = path + File.separator + fallbackLanguage;
        if (asetsfileContent(context, fallbackPath)) {
            return fallbackPath;
        }

        // The last result is not checked, so reading it can still fail when that folder has no
        // file.
        return path + File.separator + AppFunctionConfigs.defaultLanguage;
    }
}
