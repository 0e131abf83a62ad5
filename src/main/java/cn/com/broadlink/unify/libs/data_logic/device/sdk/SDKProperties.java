/*
 * Loads the sdk_device raw resource as Java properties and exposes three SDK settings from it.
 * Each has a default that applies when the key, or the whole resource, is missing.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import android.content.Context;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;

import java.util.Properties;

public class SDKProperties {

    public Properties properties;

    public SDKProperties(Context context) {
        this.properties = loadProperties(context);
    }

    /**
     * 加载勾兑配置
     */
    private Properties loadProperties(Context context) {

        Properties deviceProperties = new Properties();
        try {
            int resourceId = context.getResources().getIdentifier("sdk_device", "raw",
                    context.getPackageName());
            deviceProperties.load(context.getResources().openRawResource(
                    resourceId));
        } catch (Exception e) {
            BLLogUtils.e(DevSDKInitPacker.class.getSimpleName(), e.getMessage(),e);
        }

        return deviceProperties;
    }

    public String deviceProtocol() {
        return properties.getProperty("deviceProtocol", "1");
    }

    public String controlNetMode() {
        return properties.getProperty("controlNetMode", "3");
    }

    /**
     * Defaults to 0; a non-numeric value makes parseInt throw NumberFormatException.
     */
    public int apConfigProtocol() {
        return Integer.parseInt(properties.getProperty("apConfigProtocol", "0"));
    }

}
