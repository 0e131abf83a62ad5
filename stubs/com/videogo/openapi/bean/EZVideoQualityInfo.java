// Stand-in for the camera SDK's bean: one quality level a camera offers.
package com.videogo.openapi.bean;

public class EZVideoQualityInfo {

    private final int mVideoLevel;

    public EZVideoQualityInfo(int videoLevel) {
        mVideoLevel = videoLevel;
    }

    public int getVideoLevel() {
        return mVideoLevel;
    }
}
