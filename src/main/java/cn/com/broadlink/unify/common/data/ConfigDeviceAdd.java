/*
 * Holds the switches for the device-adding flow plus a string that names the preferred
 * configuration mode. Two getters combine fields instead of returning one. isApAutoScan also
 * requires apConfig. isSmartPriority requires smartConfig and reads configPriority, treating a
 * missing value as the smart choice.
 */
package cn.com.broadlink.unify.common.data;

import android.text.TextUtils;

public class ConfigDeviceAdd {
    public static final String PRIORITY_AP = "ap";
    public static final String PRIORITY_SMART = "smart";

    public boolean apAutoScan;
    public boolean apConfig;
    public boolean apConfigInputSSID;
    public boolean autoDiscover;
    /**
     * Compared with PRIORITY_SMART in isSmartPriority. The setter stores any string, null
     * included.
     */
    public String    configPriority;
    public boolean failRetry;
    public boolean irDeviceEntrance;
    public boolean lookingDevicesPage;
    public boolean productList;
    public boolean showAllFoundDevice;
    public boolean smartConfig;

    public String getConfigPriority() {
        return configPriority;
    }

    public boolean isApAutoScan() {
        // True only when both apConfig and apAutoScan are set. For example, apAutoScan true with
        // apConfig false gives false, so setting the scan flag alone has no effect through this
        // getter, though the raw field still reads true.
        return  apConfig&&apAutoScan;
    }

    public boolean isApConfig() {
        return apConfig;
    }

    public boolean isApConfigInputSSID() {
        return apConfigInputSSID;
    }

    public boolean isAutoDiscover() {
        return autoDiscover;
    }

    public boolean isFailRetry() {
        return failRetry;
    }

    public boolean isIrDeviceEntrance() {
        return irDeviceEntrance;
    }

    public boolean isLookingDevicesPage() {
        return lookingDevicesPage;
    }

    public boolean isProductList() {
        return productList;
    }

    public boolean isShowAllFoundDevice() {
        return showAllFoundDevice;
    }

    public boolean isSmartConfig() {
        return smartConfig;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an unset priority counts as smart. With
     * priority null and smartConfig true the result is true. With "ap" and smartConfig true it is
     * false. With "smart" and smartConfig false it is false. The comparison is case-sensitive, so
     * "Smart" is handled like "ap".
     */
    public boolean isSmartPriority(){
        return (TextUtils.isEmpty(configPriority) || PRIORITY_SMART.equals(configPriority)) && isSmartConfig();
    }

    public void setApAutoScan(boolean apAutoScan) {
        this.apAutoScan = apAutoScan;
    }

    public void setApConfig(boolean apConfig) {
        this.apConfig = apConfig;
    }

    public void setApConfigInputSSID(boolean apConfigInputSSID) {
        this.apConfigInputSSID = apConfigInputSSID;
    }

    public void setAutoDiscover(boolean autoDiscover) {
        this.autoDiscover = autoDiscover;
    }

    /**
     * No check that the value is one of the two constants. Anything other than empty or "smart"
     * makes isSmartPriority false.
     */
    public void setConfigPriority(String configPriority) {
        this.configPriority = configPriority;
    }

    public void setFailRetry(boolean failRetry) {
        this.failRetry = failRetry;
    }

    public void setIrDeviceEntrance(boolean irDeviceEntrance) {
        this.irDeviceEntrance = irDeviceEntrance;
    }

    public void setLookingDevicesPage(boolean lookingDevicesPage) {
        this.lookingDevicesPage = lookingDevicesPage;
    }

    public void setProductList(boolean productList) {
        this.productList = productList;
    }

    public void setShowAllFoundDevice(boolean showAllFoundDevice) {
        this.showAllFoundDevice = showAllFoundDevice;
    }

    public void setSmartConfig(boolean smartConfig) {
        this.smartConfig = smartConfig;
    }
}
