/*
 * Holds an SSID and its password as public fields with plain getters and setters; being
 * Serializable with a fixed serialVersionUID lets it travel in an Intent or Bundle between pages.
 */
package cn.com.broadlink.unify.app.product.model.data;

import java.io.Serializable;

/**
 * A Wi-Fi network and its password, remembered per SSID and passed between the add-device pages.
 */
public class BLWifiInfo implements Serializable {

    public static final long serialVersionUID = 1L;

    public String ssid;
    public String password;

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
