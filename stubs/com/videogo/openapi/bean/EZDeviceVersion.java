// Stand-in for the camera SDK's bean: a camera's firmware version and the newest one offered.
package com.videogo.openapi.bean;

public class EZDeviceVersion {

    private final String mCurrentVersion;
    private final String mNewestVersion;
    private final int mIsNeedUpgrade;
    private final int mIsUpgrading;
    private final String mUpgradeDesc;

    public EZDeviceVersion(String currentVersion, String newestVersion, int isNeedUpgrade, int isUpgrading, String upgradeDesc) {
        mCurrentVersion = currentVersion;
        mNewestVersion = newestVersion;
        mIsNeedUpgrade = isNeedUpgrade;
        mIsUpgrading = isUpgrading;
        mUpgradeDesc = upgradeDesc;
    }

    public String getCurrentVersion() {
        return mCurrentVersion;
    }

    public String getNewestVersion() {
        return mNewestVersion;
    }

    public int getIsNeedUpgrade() {
        return mIsNeedUpgrade;
    }

    public int getIsUpgrading() {
        return mIsUpgrading;
    }

    public String getUpgradeDesc() {
        return mUpgradeDesc;
    }
}
