/*
 * Applies the app's language to Android resources. init first records the current system language,
 * which may raise the recheck flag. setLocale then picks the saved app language, or the default
 * Locale when none is saved, and writes it into the context's resource configuration and the JVM
 * default locale. A code of the form "xx-YY" becomes a Locale with a language and a country, and
 * the context passed in is the one returned.
 */
package cn.com.broadlink.unify.libs.multi_language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;

import cn.com.broadlink.tool.libs.common.tools.TextBuilder;

import java.util.Locale;

/**
 * App语言设置
 */
public class AppI18NSetting {

    /**
     * record the system language and apply the app locale
     *
     * @param newBase
     * @return context
     */
    public static Context init(Context newBase) {
        BLLogUtils.i(TextBuilder.newBuilder("AppI18NSetting SystemLanguage：").append(BLPhoneUtils.getLanguage()).toString());
        // Stored before the locale is changed, so the phone's language is compared with the
        // previously recorded value.
        AppI18NLanguageHelper.info().setSystemLanguage(BLPhoneUtils.getLanguage());
        return setLocale(newBase);
    }

    /**
     * setLocale
     *
     * @param context context
     * @return context
     */
    public static Context setLocale(Context context) {
        BLLogUtils.i(TextBuilder.newBuilder("AppI18NSetting AppLanguage：")
                .append(AppI18NLanguageHelper.info().getAppLanguage()).toString());
        // Only null selects the default Locale here; an empty string goes through the String
        // overload, which also falls back to the default. Because setLocale calls
        // Locale.setDefault, this default may be a locale applied earlier rather than the
        // device's.
        if (AppI18NLanguageHelper.info().getAppLanguage() == null) {
            setLocale(context, Locale.getDefault());
        } else {
            setLocale(context, AppI18NLanguageHelper.info().getAppLanguage());
        }
        return context;
    }

    /**
     * setLocale by language
     * @param context
     * @param language
     */
    public static void setLocale(Context context, String language) {
        if (!TextUtils.isEmpty(language)) {
            String[] split = language.split("-");

            // split returns an empty array only for input made of dashes alone, such as "-", which
            // falls back to the default Locale.
            if (split.length > 0) {
                // Example: "zh-CN" becomes language zh with country CN, and "en" becomes en with
                // no country. Any parts after a second dash are ignored.
                Locale locale = new Locale(split[0], split.length > 1 ? split[1] : "");
                setLocale(context, locale);
            } else {
                setLocale(context, Locale.getDefault());
            }
        } else {
            setLocale(context, Locale.getDefault());
        }
    }

    /**
     * setLocale by locale
     * @param context
     * @param locale
     */
    public static void setLocale(Context context, Locale locale) {
        // The JVM default is set first, so later Locale.getDefault calls, including the null
        // fallback above, see this locale.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The contexts created here are not used for the update below. The caller still gets
            // its original context back.
            context = context.getApplicationContext().createConfigurationContext(configuration);
            context = context.createConfigurationContext(configuration);
        }
        // Updates the Resources of the context passed in, so its strings follow the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        BLLogUtils.i("AppI18NSetting", BLPhoneUtils.getLanguage());
    }
}
