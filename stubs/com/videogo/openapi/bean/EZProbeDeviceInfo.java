// Stand-in for the camera SDK's bean: which Wi-Fi set-up ways a probed camera supports (0 none).
package com.videogo.openapi.bean;

public class EZProbeDeviceInfo {

    private final int mSupportAP;
    private final int mSupportWifi;
    private final int mSupportSoundWave;

    public EZProbeDeviceInfo(int supportAP, int supportWifi, int supportSoundWave) {
        mSupportAP = supportAP;
        mSupportWifi = supportWifi;
        mSupportSoundWave = supportSoundWave;
    }

    public int getSupportAP() {
        return mSupportAP;
    }

    public int getSupportWifi() {
        return mSupportWifi;
    }

    public int getSupportSoundWave() {
        return mSupportSoundWave;
    }
}
