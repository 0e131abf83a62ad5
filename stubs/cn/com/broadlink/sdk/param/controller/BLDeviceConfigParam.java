// Stand-in for the device SDK's Wi-Fi configuration parameters sent to a device waiting to be configured.
package cn.com.broadlink.sdk.param.controller;

public class BLDeviceConfigParam {

    public String ssid;
    public String password;
    public String gatewayaddr;
    public int version;

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setGatewayaddr(String gatewayaddr) {
        this.gatewayaddr = gatewayaddr;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
