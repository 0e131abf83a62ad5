/*
 * Runs device network setup in AP mode through the open SDK. Once the device reaches the platform,
 * it hands over to the base presenter's shared account-adding step. startConfigWifi keeps the
 * serial and verify code in fields because the SDK callback later needs them for
 * addDeviceToAccount. SDK error and info codes are turned into stage callbacks of mCallback.
 * stopConfigWifi disposes any pending add request and then stops AP setup.
 */
package cn.com.broadlink.unify.common.camera.config;

import android.app.Application;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.common.camera.BLEZOpenSDKHelper;

import com.oblatix.sdk.configwifi.EZConfigWifiInfoEnum;
import com.videogo.wificonfig.APWifiConfig;

/**
 * ZE配网SDK配网方式之一：AP
 *
 */
public class EZApConfigForFullSdk extends EZConfigWifiExecutingPresenter {

    /**
     * Set by startConfigWifi and read by the platform-connected branch of the SDK callback, so
     * they must be set before any SDK event arrives.
     */
    public     String                      deviceSerial;
    public     String                      deviceVerifyCode;
    public   APWifiConfig.APConfigCallback mConfigCallback  = new APWifiConfig.APConfigCallback() {

        @Override
        public void OnError(int error) {
            BLLogUtils.i("APConfigCallback OnError :" + error);

            if (mCallback == null) {
                return;
            }

            // Marks a timeout as already reported, so it is not also sent as a config error.
            boolean handled = false;

            // 15: 配网超时
            if (error == 15) {
                handled = true;
                mCallback.onTimeout();
            }

            // 111 不作为配网错误上报
            if (!handled && error != 111) {
                mCallback.onConfigError(error, null);
            }
        }

        @Override
        public void onInfo(int infoCode, String currentStep) {
            BLLogUtils.i("APConfigCallback onInfo :" + infoCode + " " + Thread.currentThread().getName());

            if (mCallback == null) {
                return;
            }

            if (infoCode == EZConfigWifiInfoEnum.CONNECTED_TO_WIFI.code) {
                mCallback.onConnectedToWifi();
            }

            // Platform connection also reports the Wi-Fi stage, so listeners see both stages even
            // if the Wi-Fi info code never came. AP setup is then stopped before the account add
            // starts.
            if (infoCode == EZConfigWifiInfoEnum.CONNECTED_TO_PLATFORM.code) {
                mCallback.onConnectedToWifi();
                mCallback.onConnectedToPlatform();
                BLEZOpenSDKHelper.getOpenSDK().stopAPConfigWifiWithSsid();
                addDeviceToAccount(deviceSerial, deviceVerifyCode);
            }
        }

        @Override
        public void onSuccess() {
            // Success only logs here; the account add is started from the platform-connected info
            // code instead.
            if (mCallback == null) {
                return;
            }
            BLLogUtils.i("startConfigWifi: ap mode onConnectedToWifi");

        }
    };

    public EZApConfigForFullSdk() {
        mType = EZConfigWifiTypeConstants.FULL_SDK_AP;
    }

    @Override
    public void startConfigWifi(Application application, EZConfigParam configParam) {
        String wifiSsid = configParam.getRouterWifiName();
        String wifiPwd = configParam.getRouterWifiPwd();
        deviceSerial = configParam.getDeviceSerial();
        deviceVerifyCode = configParam.getDeviceVerifyCode();

        // When no setup is needed, the SDK is skipped and both stages are reported at once before
        // the device is added to the account.
        if (configParam.isNeedConfig()) {
            BLEZOpenSDKHelper.getOpenSDK().startAPConfigWifiWithSsid(wifiSsid, wifiPwd, deviceSerial, deviceVerifyCode, null, null, false, mConfigCallback);
        } else {
            mCallback.onConnectedToWifi();
            mCallback.onConnectedToPlatform();
            addDeviceToAccount(deviceSerial, deviceVerifyCode);
        }
    }

    @Override
    public void stopConfigWifi() {
        super.stopConfigWifi();
        BLEZOpenSDKHelper.getOpenSDK().stopAPConfigWifiWithSsid();
    }
}
