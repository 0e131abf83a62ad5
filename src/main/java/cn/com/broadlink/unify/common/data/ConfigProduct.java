/*
 * Wraps one boolean switch, false by default, exposed through a plain getter and setter.
 */
package cn.com.broadlink.unify.common.data;

public class ConfigProduct {
    public boolean wifiBoxEnable;

    public boolean isWifiBoxEnable() {
        return wifiBoxEnable;
    }

    public void setWifiBoxEnable(boolean wifiBoxEnable) {
        this.wifiBoxEnable = wifiBoxEnable;
    }
}
