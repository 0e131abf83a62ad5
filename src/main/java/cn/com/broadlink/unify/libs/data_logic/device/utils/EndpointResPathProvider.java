/*
 * Builds file paths inside a product's UI package, whose root folder the SDK controller reports
 * per pid, and reads small JSON files there. Pages are looked up in a language folder, tried in
 * this order: the full phone language, its part before "-", then the default_lang named in
 * desc.json at the package root. Page, navbar and scene or IFTTT checks all go through
 * languageFolder, so a package with no matching language folder and no readable desc.json yields
 * null paths.
 */
package cn.com.broadlink.unify.libs.data_logic.device.utils;

import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.unify.libs.h5_bridge.data.NativeTitleInfo;

import com.alibaba.fastjson.JSON;

import cn.com.broadlink.tool.libs.common.tools.TextBuilder;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class EndpointResPathProvider {

    public static final String H5_INDEX_PAGE = "app.html";
    public static final String H5_IFTTT_PAGE = "ifttt.html";
    public static final String H5_CUSTOM_PAGE = "custom.html";
    public static final String SHORTCUT_FOLDER = "shortcut";
    /**
     * A relative path, shortcut/icon, that the shortcut methods append to the UI root.
     */
    public static final String SHORTCUT_ICON_FOLDER = TextBuilder.join(TextBuilder.newBuilder(SHORTCUT_FOLDER), File.separator, "icon");
    public static final String SHORTCUT_ICON_NIGHT_FOLDER = TextBuilder.join(TextBuilder.newBuilder(SHORTCUT_FOLDER), File.separator, "icon-night");
    public static final String SHORTCUT_CONFIG = TextBuilder.join(TextBuilder.newBuilder(SHORTCUT_FOLDER), File.separator, "config.json");
    public static final String SHORTCUT_INTL = TextBuilder.join(TextBuilder.newBuilder(SHORTCUT_FOLDER), File.separator, "intl.json");
    /**
     * navbar.json is read from a language folder; desc.json sits at the UI root and supplies
     * default_lang and tag.
     */
    public static final String NABAR_CONFIG = "navbar.json";
    public static final String NABAR_CONFIG_2 = "desc.json";

    public static String scriptPath(String pid) {
        // h5ResIsMissing requires the file at this path to exist as well as the index page.
        return BLLet.Controller.queryScriptPath(pid);
    }

    public static String uiFolder(String pid) {
        return BLLet.Controller.queryUIPath(pid);
    }

    public static String uiBaseFolder() {
        return BLLet.Controller.queryUIPath();
    }

    public static String h5IndexPath(String pid) {
        String languageFolder = languageFolder(pid);
        if (languageFolder != null) {
            // A language folder ".../en-US" gives ".../en-US/app.html"; with no folder the result
            // is null.
            return TextBuilder.join(TextBuilder.newBuilder(languageFolder), File.separator, H5_INDEX_PAGE);
        }
        return null;
    }

    public static String deviceIftttPath(String pid) {
        String languageFolder = languageFolder(pid);
        if (languageFolder != null) {
            return TextBuilder.join(TextBuilder.newBuilder(languageFolder), File.separator, H5_IFTTT_PAGE);
        }
        return null;
    }

    public static String deviceCustomPath(String pid) {
        String languageFolder = languageFolder(pid);
        if (languageFolder != null) {
            return TextBuilder.join(TextBuilder.newBuilder(languageFolder), File.separator, H5_CUSTOM_PAGE);
        }
        return null;
    }

    public static String languageFolder(String pid) {
        // For "zh-CN" this tries <ui>/zh-CN, then <ui>/zh. A language without "-" splits to
        // itself, so the second try repeats the first.
        String language = BLPhoneUtils.getLanguage();
        String languageFolder = TextBuilder.join(new StringBuilder().append(BLLet.Controller.queryUIPath(pid)), File.separator, language);
        if (TextBuilder.exists(languageFolder)) {
            return languageFolder;
        } else {
            String[] language_ = language.split("-");
            languageFolder = BLLet.Controller.queryUIPath(pid) + File.separator + language_[0];
            if (TextBuilder.exists(languageFolder)) {
                return languageFolder;
            }

        }

        // The fallback folder built from default_lang is returned without the existence check the
        // two earlier tries use.
        String desc_json = uiFolder(pid) + "/" + NABAR_CONFIG_2;
        String navbar_json_content = BLFileIOUtils.readFile2String(desc_json);

        // A desc.json that cannot be read gives null content, and the method then returns null.
        if (navbar_json_content != null) {
            try {
                JSONObject jsonObject = new JSONObject(navbar_json_content);
                String defaultLanguageFolder = BLLet.Controller.queryUIPath(pid) + File.separator + jsonObject.optString("default_lang");
                return defaultLanguageFolder;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return null;
    }

    public static String shortcutFilepath(String pid) {
        // The shortcut folder sits directly under the UI root, not under a language folder.
        return TextBuilder.join(new StringBuilder().append(BLLet.Controller.queryUIPath(pid)), File.separator, SHORTCUT_FOLDER);
    }

    public static String shortcutIconFilepath(String pid, boolean isLightTheme) {
        // The light theme uses shortcut/icon; any other theme uses shortcut/icon-night.
        if (isLightTheme) {
            return BLLet.Controller.queryUIPath(pid) + File.separator + SHORTCUT_ICON_FOLDER;
        } else {
            return BLLet.Controller.queryUIPath(pid) + File.separator + SHORTCUT_ICON_NIGHT_FOLDER;
        }
    }

    public static String shortcutConfigFilepath(String pid) {
        return BLLet.Controller.queryUIPath(pid) + File.separator + SHORTCUT_CONFIG;
    }

    public static String shortcutIntlFilepath(String pid) {
        return BLLet.Controller.queryUIPath(pid) + File.separator + SHORTCUT_INTL;
    }

    public static boolean h5ResIsMissing(String pid) {
        String indexPath = h5IndexPath(pid);
        String scriptPath = scriptPath(pid);
        // True when no language folder resolves, or when the index page or the script file does
        // not exist.
        if (TextUtils.isEmpty(indexPath) || !TextBuilder.exists(indexPath) || !TextBuilder.exists(scriptPath)) {
            return true;
        }
        return false;
    }


    public static String uiStringJSPath(String pid) {

        String language = BLPhoneUtils.getLanguage();

        // For "en-US" the order is strings-en-US.js, then strings-en.js, then
        // <default_lang>/strings.js named by desc.json.
        String stringJSPath = BLLet.Controller.queryUIPath(pid) + File.separator + String.format("strings-%1$s.js", language);
        if (TextBuilder.exists(stringJSPath)) {
            return stringJSPath;
        } else {
            String[] language_ = language.split("-");
            stringJSPath = BLLet.Controller.queryUIPath(pid) + File.separator + String.format("strings-%1$s.js", language_[0]);
            if (TextBuilder.exists(stringJSPath)) {
                return stringJSPath;
            }
        }

        String jsFolder = uiFolder(pid);

        if (!TextUtils.isEmpty(jsFolder)) {
            // A missing UI root returns null before desc.json is read.
            if (!TextBuilder.exists(jsFolder)) {
                return null;
            }

            String desc_json = jsFolder + "/" + NABAR_CONFIG_2;
            String navbar_json_content = BLFileIOUtils.readFile2String(desc_json);

            if (navbar_json_content != null) {
                try {
                    JSONObject jsonObject = new JSONObject(navbar_json_content);
                    // This fallback path is built from desc.json alone and is not checked for
                    // existence.
                    String defaultLanguageFolder = BLLet.Controller.queryUIPath(pid) + File.separator + jsonObject.optString("default_lang") + File.separator + "strings.js";

                    return defaultLanguageFolder;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return null;
    }

    public static String uiVersion(String pid) {

        String desc_json = uiFolder(pid) + "/" + NABAR_CONFIG_2;
        String navbar_json_content = BLFileIOUtils.readFile2String(desc_json);

        if (navbar_json_content != null) {
            try {
                JSONObject jsonObject = new JSONObject(navbar_json_content);

                // getString throws when "tag" is absent; the catch turns that into a null version.
                return jsonObject.getString("tag");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    public static NativeTitleInfo navBarDefaultConfig(String pid) {
        String languageFolder = languageFolder(pid);
        if (languageFolder != null) {
            String navbar_json = languageFolder + File.separator + NABAR_CONFIG;
            // navbar.json in the language folder is preferred; when it is empty or unreadable,
            // desc.json at the UI root is used, and fastjson binds whichever was read to
            // NativeTitleInfo.
            String navbar_json_content = navConfigContent(navbar_json);
            if (TextUtils.isEmpty(navbar_json_content)) {
                navbar_json_content = navConfigContent(uiFolder(pid) + File.separator + NABAR_CONFIG_2);
            }

            if (navbar_json_content != null) {

                return JSON.parseObject(navbar_json_content, NativeTitleInfo.class);
            }
        }
        return null;
    }

    public static boolean isSupportScene(String pid) {
        // Scene support means custom.html exists in the resolved language folder.
        final String customPath = EndpointResPathProvider.deviceParamPath(pid);
        return !TextUtils.isEmpty(customPath) && TextBuilder.exists(customPath);
    }

    public static String navConfigContent(String navbar_json) {
        // A blank path returns null without touching the file system.
        if (!TextUtils.isEmpty(navbar_json)) {
            return BLFileIOUtils.readFile2String(navbar_json);
        }
        return null;
    }

    public static boolean isSupportIFTTT(String pid) {
        // IFTTT support means ifttt.html exists in the resolved language folder.
        final String iftttPath = EndpointResPathProvider.deviceIftttPath(pid);
        return !TextUtils.isEmpty(iftttPath) && TextBuilder.exists(iftttPath);
    }

    public static String deviceParamPath(String pid) {
        String languageFolder = languageFolder(pid);
        if (languageFolder != null) {
            // Resolves to the same file as deviceCustomPath, custom.html in the language folder.
            return TextBuilder.join(TextBuilder.newBuilder(languageFolder), File.separator, "custom.html");
        }

        return null;
    }
}
