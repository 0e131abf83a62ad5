// Stand-in for the camera SDK's bean: firmware upgrade state (0 upgrading, 2 done, 3 failed) and progress in percent.
package com.videogo.openapi.bean;

public class EZDeviceUpgradeStatus {

    private final int mUpgradeStatus;
    private final int mUpgradeProgress;

    public EZDeviceUpgradeStatus(int upgradeStatus, int upgradeProgress) {
        mUpgradeStatus = upgradeStatus;
        mUpgradeProgress = upgradeProgress;
    }

    public int getUpgradeStatus() {
        return mUpgradeStatus;
    }

    public int getUpgradeProgress() {
        return mUpgradeProgress;
    }
}
