// Stand-in for the camera SDK's hotspot (AP) Wi-Fi set-up: its callback type and its error codes.
package com.videogo.wificonfig;

public class APWifiConfig {

    /**
     * The camera did not reach the platform in time.
     */
    public static final int ERROR_TIMEOUT = 15;

    public interface APConfigCallback {
        void OnError(int error);

        void onInfo(int infoCode, String currentStep);

        void onSuccess();
    }
}
