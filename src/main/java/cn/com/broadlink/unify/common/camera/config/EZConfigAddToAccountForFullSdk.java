/*
 * Skips network setup entirely: it reports the platform stage at once and goes straight to the
 * base presenter's account-adding step with the serial and verify code from the parameters.
 */
package cn.com.broadlink.unify.common.camera.config;

import android.app.Application;

/**
 * ZE配网SDK配网方式之一：AddToAccount
 */
public class EZConfigAddToAccountForFullSdk extends EZConfigWifiExecutingPresenter {

    public EZConfigAddToAccountForFullSdk() {
        mType = EZConfigWifiTypeConstants.FULL_SDK_ADD_ACCOUNT;
    }

    @Override
    public void startConfigWifi(Application application, EZConfigParam configParam) {
        mCallback.onConnectedToPlatform();
        addDeviceToAccount(configParam.getDeviceSerial(), configParam.getDeviceVerifyCode());
    }
}
