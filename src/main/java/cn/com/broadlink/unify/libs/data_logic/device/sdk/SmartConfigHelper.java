/*
 * Runs a device Wi-Fi configuration through the BLLet controller on a background thread while a
 * java.util.Timer runs a ScanNewDeivceTimer task every second. getInstance lazily creates one
 * shared helper that holds the current timer and task. smartConfigDeivce builds the config
 * parameter, starts SmartConfigThread, cancels any earlier timer and then schedules a new task.
 * SmartConfigThread hands the address and did reported by the SDK to that task through the
 * ConfigParamProvider interface. The interface's scanDeviceCancel leads back to smartConfigCancel,
 * which stops both the SDK configuration and the timer.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.param.controller.BLDeviceConfigParam;
import cn.com.broadlink.sdk.result.controller.BLDeviceConfigResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.callback.IDevConfigListener;

import java.util.List;
import java.util.Timer;

public class SmartConfigHelper {

    public static SmartConfigHelper mSmartConfigHelper ;
    public Timer                    mScanDeviceTimer;
    public ScanNewDeivceTimer mScanNewDeivceTimer;

    /**
     * Stops the config in the previous scan task and cancels its timer. It sets mScanDeviceTimer
     * to null so the next start creates a new Timer, because a cancelled Timer cannot schedule
     * again.
     */
    private void cancelTimer() {
        if (mScanNewDeivceTimer != null) {
            mScanNewDeivceTimer.stopConfig();
        }
        if (mScanDeviceTimer != null) {
            mScanDeviceTimer.cancel();
            mScanDeviceTimer = null;
        }
    }

    public static SmartConfigHelper getInstance() {
        if (mSmartConfigHelper == null) {
            mSmartConfigHelper = new SmartConfigHelper();
        }
        return mSmartConfigHelper;
    }

    public void smartConfigCancel() {
        BLLet.Controller.deviceConfigCancel();
        cancelTimer();
    }

    /**
     * Starts smart config of a device and schedules a timer that scans for the new device every second.
     */
    public void smartConfigDeivce(String ssid, String password, int version, List<String> files,
                                  int scantime, IDevConfigListener listener, boolean isOnline) {
        
        BLDeviceConfigParam mBLDeviceConfigParam = new BLDeviceConfigParam();
        mBLDeviceConfigParam.setSsid(ssid);
        mBLDeviceConfigParam.setPassword(password);
        // The gateway is read from the phone's current Wi-Fi connection, so the phone should be on
        // the network being configured.
        mBLDeviceConfigParam.setGatewayaddr(BLNetworkUtils.wifiGateWay(BLAppUtils.getApp()));
        mBLDeviceConfigParam.setVersion(version);
        SmartConfigThread smartConfigThread = new SmartConfigThread(mBLDeviceConfigParam);
        smartConfigThread.start();
        // Runs after the new thread starts, so only the timer and task from an earlier call are
        // cancelled; an earlier SmartConfigThread keeps running.
        cancelTimer();
        // cancelTimer has just cleared mScanDeviceTimer, so a new timer and task always replace
        // any earlier ones.
        if (mScanDeviceTimer == null) {
            mScanNewDeivceTimer = new ScanNewDeivceTimer(files, scantime, smartConfigThread, listener, isOnline);
            mScanDeviceTimer = new Timer();
            // A delay of 0 and a period of 1000 ms mean the first scan runs at once and the next
            // ones run about a second after each previous run ends.
            mScanDeviceTimer.schedule(mScanNewDeivceTimer, 0, 1000);
        }
    }

    public class SmartConfigThread extends Thread implements ScanNewDeivceTimer.ConfigParamProvider {

        public BLDeviceConfigParam mBLDeviceConfigParam;
        public String  mConfigDid;
        public String  mDevAddr;

        public SmartConfigThread(BLDeviceConfigParam mBLDeviceConfigParam) {
            this.mBLDeviceConfigParam = mBLDeviceConfigParam;
        }

        @Override
        public String deviceAddress() {
            return mDevAddr;
        }

        @Override
        public String deviceDid() {
            return mConfigDid;
        }

        @Override
        public void run() {
            // Thread.run does nothing here because the thread was built without a Runnable target.
            super.run();
            // The thread waits for the SDK's config result here, so the scan task can read the
            // values below only after this call returns.
            BLDeviceConfigResult result = BLLet.Controller.deviceConfig(mBLDeviceConfigParam);
            // On failure mDevAddr and mConfigDid stay null, and so do the values that
            // deviceAddress and deviceDid return.
            if (result.succeed()) {
                mDevAddr = result.getDevaddr();
                mConfigDid = result.getDid();
                BLLogUtils.i("dev xml progress", "mConfigDid:" + mConfigDid);
                BLLogUtils.i("dev xml progress", "deviceAddress:" + mDevAddr);
            }
        }

        @Override
        public void scanDeviceCancel() {
            smartConfigCancel();
        }

    }

}
