/*
 * Wraps a WifiManager to start scans and to save a network configuration and switch to it.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Joins networks through the system's saved network list (honoured up to Android 9).
 */
public class BLWifiManager {

    public enum WifiCipherType {
        WIFICIPHER_NOPASS, WIFICIPHER_WPA
    }

    public WifiManager mWifiManager;

    public BLWifiManager(WifiManager wifiManager) {
        mWifiManager = wifiManager;
    }

    public WifiManager wifiManager() {
        return mWifiManager;
    }

    public boolean startStan() {
        return mWifiManager.startScan();
    }

    /**
     * Saves the network and asks the system to join it; false when it was not accepted.
     */
    public boolean connectWIFI(String ssid, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration takes the SSID and the key as quoted strings; without the quotes they
        // would be read as hexadecimal.
        config.SSID = "\"" + ssid + "\"";
        if (type == WifiCipherType.WIFICIPHER_WPA) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        int networkId = mWifiManager.addNetwork(config);
        // Each call adds a new saved entry; -1 means the system rejected it, and enableNetwork
        // with true disables the other saved networks so this one is chosen. The chain stops at
        // the first false.
        return networkId != -1 && mWifiManager.enableNetwork(networkId, true) && mWifiManager.reconnect();
    }
}
