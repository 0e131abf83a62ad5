/*
 * Identifies the vendor ROM and its version from Build fields and from the system build.prop file,
 * mainly to decide how a light status bar can be requested. getLightStatusBarAvailableRomType
 * tries the MIUI, Flyme and stock-Android checks in a fixed order. The MIUI checks read properties
 * through getSystemProperty, which reloads the file on every call, and no state is kept between
 * calls.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

@SuppressWarnings("unused")
public class BLRomUtils {
    public static final String TAG = "BLRomUtils";
    
    public static final String ROM_MIUI = "MIUI";
    public static final String ROM_EMUI = "EMUI";
    public static final String ROM_OPPO = "OPPO";
    public static final String ROM_VIVO = "VIVO";
    
    public static final String KEY_VERSION_MIUI   = "ro.miui.ui.version.name";
    public static final String KEY_VERSION_EMUI   = "ro.build.version.emui";
    public static final String KEY_VERSION_OPPO   = "ro.build.version.opporom";
    public static final String KEY_VERSION_VIVO   = "ro.vivo.os.version";
    public static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    public static final String KEY_MIUI_VERSION_CODE_TIME = "ro.miui.version.code_time";
    public static final String MI = "xiaomi";
    
    /**
     * Int codes returned by getLightStatusBarAvailableRomType.
     */
    public class AvailableRomType {
        public static final int MIUI = 1;
        public static final int FLYME = 2;
        public static final int ANDROID_NATIVE = 3;
        public static final int NA = 4;
    }
    
    /**
     * check the rom can change the notification bar color
     */
    public static int getLightStatusBarAvailableRomType() {
        // Order matters here. A MIUI code of 5 or more also passes the V6 test, so the V7 check
        // must come first to map newer MIUI to the native result.
        if (BLRomUtils.isMiUIV7OrAbove()) {
            return AvailableRomType.ANDROID_NATIVE;
        }
        
        if (BLRomUtils.isMiUIV6OrAbove()) {
            return AvailableRomType.MIUI;
        }
        
        if (BLRomUtils.isFlymeV4OrAbove()) {
            return AvailableRomType.FLYME;
        }
        
        // Stock Android from API 23 is checked last, after the vendor ROM checks.
        if (BLRomUtils.isAndroidMOrAbove()) {
            return AvailableRomType.ANDROID_NATIVE;
        }
        
        return AvailableRomType.NA;
    }
    
    /**
     * check flyme V4 or above
     */
    public static boolean isFlymeV4OrAbove() {
        String displayId = Build.DISPLAY;
        if (!TextUtils.isEmpty(displayId) && displayId.contains("Flyme")) {
            String[] displays = displayId.split(" ");
            for (String display : displays) {
                if (display.matches("^[4-9]\\.(\\d+\\.)+\\S*")) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * check android version above M, it should contain 6.0
     */
    public static boolean isAndroidMOrAbove() {
        return Build.VERSION.SDK_INT >= 23;
    }
    
    /**
     * 是否为小米
     */
    public static boolean isMI() {
        // MANUFACTURER is compared in lowercase, so Xiaomi matches in any letter case.
        return MI.equals(Build.MANUFACTURER.toLowerCase());
    }
    
    /**
     * MI 版本名称
     */
    public static String getMIUIVersion() {
        String version = "";
        if (isMI()) {
            // On other manufacturers, the empty string is returned without reading build.prop.
            version = getSystemProperty(KEY_VERSION_MIUI);
            BLLogUtils.i(TAG, "MIUI version name :" + version);
        }
        return version;
    }
    
    /**
     * MI 版本号
     */
    public static int getMIUIVersionCode() {
        int versionCode = -1;
        String versionNum = "";
        if (isMI()) {
            versionNum = getSystemProperty(KEY_MIUI_VERSION_CODE);
            BLLogUtils.i(TAG, "MIUI versionNum :" + versionNum);
        }
        try {
            // On other manufacturers versionNum stays empty, so parseInt throws and the result
            // stays -1. A missing property gives null, which also throws NumberFormatException and
            // yields -1.
            versionCode = Integer.parseInt(versionNum);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    
    /**
     * 获取MIUI 版本的具体时间
     */
    public static String getMIUIVersionCodeTime() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        String model = Build.MODEL.toLowerCase();
        
        BLLogUtils.i(TAG, "Build.MANUFACTURER = " + manufacturer + " ,Build.MODEL = " + model);
        
        String versionCodeTime = "";
        
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.equals(MI)) {
            versionCodeTime = getSystemProperty(KEY_MIUI_VERSION_CODE_TIME);
        }
        
        BLLogUtils.i(TAG, "MIUI version code time:" + versionCodeTime);
        return versionCodeTime;
    }
    
    /**
     *
     * @param propName 参数name
     * @return value
     */
    public static String getSystemProperty(String propName) {
        Properties prop = new Properties();
        
        try {
            // The whole build.prop under the system root directory is parsed as a Java properties
            // file on each call.
            FileInputStream fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            prop.load(fis);
            
            // The result is null when the key is absent and the empty string when the file cannot
            // be read, so callers must handle both.
            return prop.getProperty(propName, null);
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
    }
    
    /**
     * 是否是Miui V6 以上版本
     */
    public static boolean isMiUIV6OrAbove() {
        boolean result = false;
        
        try {
            final String versionNumber = getSystemProperty(KEY_MIUI_VERSION_CODE);
            // A null, empty or non-numeric value gives false, since parse errors are swallowed. A
            // code of 4 or more counts as V6; for example, 4 gives true and 3 gives false.
            if (versionNumber != null) {
                final int num = Integer.parseInt(versionNumber);
                if (num >= 4) {
                    result = true;
                }
            }
        } catch (final Exception e) {
        }
        
        return result;
    }
    
    /**
     * 是否是是Miui V7 以上版本
     */
    public static boolean isMiUIV7OrAbove() {
        boolean result = false;
        try {
            final String versionNumber = getSystemProperty(KEY_MIUI_VERSION_CODE);
            if (versionNumber != null) {
                final int num = Integer.parseInt(versionNumber);
                // This works like the V6 check with a threshold of 5, so any value that passes
                // here also passes the V6 check.
                if (num >= 5) {
                    result = true;
                }
            }
        } catch (final Exception e) {
        }
        
        return result;
    }
}
