/*
 * Runs SmartConfig setup through the open SDK and turns its status callbacks into stage callbacks
 * of mCallback. Wi-Fi connection and timeout are passed on directly. Platform registration counts
 * only for the serial that was requested; SDK setup is then stopped and the base presenter's
 * account add starts with the serial and verify code from the parameters. stopConfigWifi disposes
 * any pending add before stopping SDK setup.
 */
package cn.com.broadlink.unify.common.camera.config;

import android.app.Application;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.common.camera.BLEZOpenSDKHelper;

import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDKListener;

/**
 * ZE配网SDK配网方式之一：SmartConfig
 *
 */
public class EZSmartConfigForFullSdk extends EZConfigWifiExecutingPresenter {

    public static final String TAG = EZSmartConfigForFullSdk.class.getSimpleName();

    public EZSmartConfigForFullSdk() {
        mType = EZConfigWifiTypeConstants.FULL_SDK_SMART_CONFIG;
    }

    @Override
    public void startConfigWifi(Application application, final EZConfigParam configParam) {
        final String wifiSsid = configParam.getRouterWifiName();
        final String wifiPwd = configParam.getRouterWifiPwd();
        final String deviceSerial = configParam.getDeviceSerial();
        BLEZOpenSDKHelper.getOpenSDK().startConfigWifi(application, deviceSerial, wifiSsid, wifiPwd, EZConstants.EZWiFiConfigMode.EZWiFiConfigSmart, new EZOpenSDKListener.EZStartConfigWifiCallback() {
            @Override
            public void onStartConfigWifiCallback(String deviceSerial, EZConstants.EZWifiConfigStatus status) {

                BLLogUtils.d(TAG, "onStartConfigWifiCallback: " + status + " " + Thread.currentThread().getName());

                if (mCallback == null) {
                    return;
                }
                switch (status) {

                    case DEVICE_WIFI_CONNECTED:

                        mCallback.onConnectedToWifi();
                        break;
                    case DEVICE_PLATFORM_REGISTED:

                        // The callback's deviceSerial parameter shadows the local one, so this
                        // compares the SDK-reported serial with the requested one, and
                        // registrations of other devices are ignored.
                        if (deviceSerial != null && deviceSerial.equals(configParam.getDeviceSerial())) {
                            mCallback.onConnectedToPlatform();
                            BLEZOpenSDKHelper.getOpenSDK().stopConfigWiFi();
                            addDeviceToAccount(configParam.getDeviceSerial(), configParam.getDeviceVerifyCode());
                        }
                        break;
                    case TIME_OUT:
                        mCallback.onTimeout();
                        break;
                    // Any other status is dropped and not passed to onConfigInfo.
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void stopConfigWifi() {
        super.stopConfigWifi();
        BLEZOpenSDKHelper.getOpenSDK().stopConfigWiFi();
    }
}
