/*
 * Carries the router credentials, device serial, verify code and setup flags from the caller into
 * a presenter's startConfigWifi. The constructor fills the four string inputs, and the rest are
 * changed only through setters or the public fields.
 */
package cn.com.broadlink.unify.common.camera.config;

public class EZConfigParam {

    public String  routerWifiName;
    public String  routerWifiPwd;
    public String  deviceSerial;
    public String  deviceVerifyCode;
    /**
     * Defaults to true, so the AP presenter runs SDK setup unless a caller clears it. When false,
     * that presenter reports both stages at once and goes straight to the account add.
     */
    public boolean needConfig = true;
    public boolean autoConnect;
    public String  deviceHotspotSSID;
    public String  deviceHotspotPwd;

    /**
     * Only the four strings are taken here. needConfig keeps its default of true, and the
     * remaining fields stay null or false until set.
     */
    public EZConfigParam(String routerWifiName, String routerWifiPwd, String deviceSerial, String deviceVerifyCode) {
        this.routerWifiName = routerWifiName;
        this.routerWifiPwd = routerWifiPwd;
        this.deviceSerial = deviceSerial;
        this.deviceVerifyCode = deviceVerifyCode;
    }

    public String getDeviceHotspotPwd() {
        return deviceHotspotPwd;
    }

    public String getDeviceHotspotSSID() {
        return deviceHotspotSSID;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getDeviceVerifyCode() {
        return deviceVerifyCode;
    }

    public String getRouterWifiName() {
        return routerWifiName;
    }

    public String getRouterWifiPwd() {
        return routerWifiPwd;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public boolean isNeedConfig() {
        return needConfig;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public void setDeviceHotspotPwd(String deviceHotspotPwd) {
        this.deviceHotspotPwd = deviceHotspotPwd;
    }

    public void setDeviceHotspotSSID(String deviceHotspotSSID) {
        this.deviceHotspotSSID = deviceHotspotSSID;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setDeviceVerifyCode(String deviceVerifyCode) {
        this.deviceVerifyCode = deviceVerifyCode;
    }

    public void setNeedConfig(boolean needConfig) {
        this.needConfig = needConfig;
    }

    public void setRouterWifiName(String routerWifiName) {
        this.routerWifiName = routerWifiName;
    }

    public void setRouterWifiPwd(String routerWifiPwd) {
        this.routerWifiPwd = routerWifiPwd;
    }
}
