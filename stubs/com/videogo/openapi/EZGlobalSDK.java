// Stand-in for the camera SDK's entry point outside China: same stand-in cloud, own instance.
package com.videogo.openapi;

import android.app.Application;

public class EZGlobalSDK extends EZOpenSDK {

    private static EZGlobalSDK sGlobalInstance;

    /**
     * Ignored in this stub; the real SDK toggles peer-to-peer streaming.
     */
    public static void enableP2P(boolean enable) {
    }

    public static boolean initLib(Application application, String appKey) {
        return EZOpenSDK.initLib(application, appKey);
    }

    public static synchronized EZGlobalSDK getInstance() {
        if (sGlobalInstance == null) {
            sGlobalInstance = new EZGlobalSDK();
        }
        return sGlobalInstance;
    }
}
