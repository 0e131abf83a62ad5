// Stand-in for the Wi-Fi set-up library's progress codes, reported through APConfigCallback.onInfo.
package com.oblatix.sdk.configwifi;

public enum EZConfigWifiInfoEnum {
    CONNECTED_TO_WIFI(1),
    CONNECTED_TO_PLATFORM(2);

    public final int code;

    EZConfigWifiInfoEnum(int code) {
        this.code = code;
    }
}
