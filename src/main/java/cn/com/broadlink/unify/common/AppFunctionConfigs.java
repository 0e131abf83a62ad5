/*
 * Holds app-wide feature switches and per-area config sections as static fields with built-in
 * defaults, and overwrites them from a JSON asset. init reads config/app_function.cfg, parses it
 * with fastjson into FunctionConfigInfo, logs the raw text and passes the result to clone. Any
 * exception while reading or parsing leaves every field at its default. Code that reads these
 * statics before init sees the defaults. clone assigns the parsed section objects by reference.
 * The IR switch also requires the device to report an IR emitter.
 */
package cn.com.broadlink.unify.common;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.unify.common.data.ConfigAccount;
import cn.com.broadlink.unify.common.data.ConfigDevice;
import cn.com.broadlink.unify.common.data.ConfigDeviceAdd;
import cn.com.broadlink.unify.common.data.ConfigFamily;
import cn.com.broadlink.unify.common.data.ConfigIFTTT;
import cn.com.broadlink.unify.common.data.ConfigMore;
import cn.com.broadlink.unify.common.data.ConfigProduct;
import cn.com.broadlink.unify.common.data.ConfigPush;
import cn.com.broadlink.unify.common.data.ConfigScene;
import cn.com.broadlink.unify.common.data.ConfigSetting;
import cn.com.broadlink.unify.common.data.FunctionConfigInfo;
import cn.com.broadlink.unify.libs.logger.BLLogger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class AppFunctionConfigs {

    /**
     * This is also the last fallback folder name AssetsI18nFileHelper uses for localized assets.
     */
    public static String defaultLanguage = "en";

    /**
     * Stays null until the config supplies a non-empty value.
     */
    public static String defaultCountryCode;

    /**
     * True only when the config enables it and hasIrEmitter confirms the hardware.
     */
    public static boolean androidIREnable = false;

    public static boolean voiceServiceEnable = false;

    public static boolean widgetEnable     = false;
    public static boolean weather          = false;

    public static boolean scanToActivate   = false;

    public static boolean autoUpdateRes    = false;

    public static boolean helpCenter       = false;

    /**
     * A default section object; clone replaces it whole when the config has an account section.
     */
    public static ConfigAccount account = new ConfigAccount();

    public static ConfigDevice device = new ConfigDevice();

    public static ConfigFamily family = new ConfigFamily();

    public static ConfigScene scene = new ConfigScene();

    public static ConfigIFTTT ifttt = new ConfigIFTTT();

    public static ConfigSetting setting = new ConfigSetting();

    public static ConfigProduct product = new ConfigProduct();

    public static ConfigDeviceAdd deviceAdd = new ConfigDeviceAdd();

    public static ConfigPush push = new ConfigPush();

    public static ConfigMore more = new ConfigMore();

    /**
     * Empty by default; clone swaps in the parsed list when one is present.
     */
    public static List<String> virtualExperience = new ArrayList<>();

    public static void init() {
        try{
            // The path is relative to the APK's assets folder.
            String text = BLFileUtils.readAssetsFile(BLAppUtils.getApp(), "config/app_function.cfg");
            FunctionConfigInfo functionConfigInfo = JSON.parseObject(text, FunctionConfigInfo.class);

            BLLogger.i("AppFunctionConfigs", text);

            // The exception catch below also covers clone, so a failure partway through clone
            // keeps whatever fields were already assigned.
            clone(functionConfigInfo);
        } catch (Exception e) {

        }
    }

    /**
     * Sections that are null or empty keep their defaults; the boolean flags are always
     * overwritten.
     */
    public static void clone(FunctionConfigInfo functionConfigInfo) {
        // A null argument changes nothing at all.
        if (functionConfigInfo != null) {

            // An empty or missing language leaves the current value ("en" unless already changed).
            if (!TextUtils.isEmpty(functionConfigInfo.getDefaultLanguage())) {
                defaultLanguage = functionConfigInfo.getDefaultLanguage();
            }

            if (!TextUtils.isEmpty(functionConfigInfo.getDefaultCountryCode())) {
                defaultCountryCode = functionConfigInfo.getDefaultCountryCode();
            }

            if (functionConfigInfo.getAccount() != null) {
                account = functionConfigInfo.getAccount();
            }

            if (functionConfigInfo.getDevice() != null) {
                device = functionConfigInfo.getDevice();
            }

            if (functionConfigInfo.getFamily() != null) {
                family = functionConfigInfo.getFamily();
            }

            if (functionConfigInfo.getScene() != null) {
                scene = functionConfigInfo.getScene();
            }

            if (functionConfigInfo.getIfttt() != null) {
                ifttt = functionConfigInfo.getIfttt();
            }

            if (functionConfigInfo.getSetting() != null) {
                setting = functionConfigInfo.getSetting();
            }

            if (functionConfigInfo.getDeviceAdd() != null) {
                deviceAdd = functionConfigInfo.getDeviceAdd();
            }

            if (functionConfigInfo.getMore() != null) {
                more = functionConfigInfo.getMore();
            }

            if (functionConfigInfo.getProduct() != null) {
                product = functionConfigInfo.getProduct();
            }

            // Like the other sections, push keeps its default when it is null.
            if (functionConfigInfo.getPush() != null) {
                push = functionConfigInfo.getPush();
            }

            // The hardware check wins: if the config sets androidIR true on a phone without an IR
            // emitter, the flag becomes false.
            androidIREnable = functionConfigInfo.isAndroidIR() && hasIrEmitter();

            // These flags are taken as parsed, with no check against their previous values.
            voiceServiceEnable = functionConfigInfo.isVoiceService();

            widgetEnable = functionConfigInfo.isWidget();
            weather      = functionConfigInfo.isWeather();
            scanToActivate = functionConfigInfo.isScanToActivate();

            autoUpdateRes = functionConfigInfo.isAutoUpdateRes();

            helpCenter = functionConfigInfo.isHelpCenter();

            if (functionConfigInfo.getVirtualExperience() != null) {
                virtualExperience = functionConfigInfo.getVirtualExperience();
            }
        }
    }

    /**
     * Asks the system for its consumer IR service. It returns false when the service is absent or
     * reports no emitter, so devices without IR support never enable the feature.
     */
    public static boolean hasIrEmitter() {
        ConsumerIrManager mCIR = (ConsumerIrManager) BLAppUtils.getApp().getSystemService(Context.CONSUMER_IR_SERVICE);
        return mCIR != null && mCIR.hasIrEmitter();
    }
}
