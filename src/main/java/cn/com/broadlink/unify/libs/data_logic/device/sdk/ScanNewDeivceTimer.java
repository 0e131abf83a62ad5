/*
 * Runs one pairing tick each time a Timer fires it while devices are being configured onto the
 * network. Each tick reads the current probe list from DevSDKInitPacker and picks devices that
 * look newly configured. It pairs them with the SDK and adds successes to the controller, then
 * posts progress and results to the thread that built the timer. mConfigTime counts ticks and
 * mConfigTimeOut is the tick budget; once the budget is used or stopConfig is called, mStopConfig
 * is set and a tick reports completion and cancels probing through the ConfigParamProvider. In
 * auto-cancel mode results are reported once there is a success or a stop; otherwise they are
 * reported every tick.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import android.os.Handler;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLPairResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.callback.IDevConfigListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

public class ScanNewDeivceTimer extends TimerTask {
    /**
     * Ticks run so far; progress is mConfigTime over mConfigTimeOut.
     */
    public int mConfigTime = 0;

    public List<String> configPids;

    public int mConfigTimeOut;

    /**
     * Devices already probed when the timer was built, used to keep those devices out of the
     * near-timeout rule.
     */
    public volatile ArrayList<BLDNADevice> deviceCacheList = new ArrayList<>();

    public ConfigParamProvider configDeviceListener;

    /**
     * Devices paired in this session. Its own monitor guards it because the timer thread adds to
     * it while the handler thread reads and prunes it.
     */
    public volatile ArrayList<BLDNADevice> deviceSucessList = new ArrayList<>();

    public IDevConfigListener mDeviceConfigListener;

    public Handler mHandler;

    /**
     * When true, deviceConfigCancel is called before each pairing pass, and results are reported
     * only once something pairs or the session stops.
     */
    public boolean mAutoCancel;

    public boolean mStopConfig = false;


    public ScanNewDeivceTimer(List<String> configPids, int configTimeOut, ConfigParamProvider configDeviceListener,
                              IDevConfigListener configListener, boolean autoCancel) {

        this.configPids = configPids;
        this.mConfigTimeOut = configTimeOut;
        this.configDeviceListener = configDeviceListener;
        this.mDeviceConfigListener = configListener;

        this.mAutoCancel = autoCancel;

        deviceCacheList.clear();
        deviceCacheList.addAll(DevSDKInitPacker.deviceList());

        // The no-argument Handler binds to the constructing thread's Looper, so the constructor
        // must run on a thread that has one; every listener callback arrives on that thread.
        mHandler = new Handler();

    }


    @Override
    public void run() {
        mConfigTime++;

        // This list already leaves out locked devices and those not probed within 15 seconds.
        List<BLDNADevice> allSearchDevices = DevSDKInitPacker.deviceList();

        // 循环配置新设备
        List<BLDNADevice> newSearchDevices = new ArrayList<>();

        for (int i = 0; i < allSearchDevices.size(); i++) {
            BLDNADevice deviceItem = allSearchDevices.get(i);

            String configDeviceDid = null;
            // The provider is asked again for each device; with no provider only the newconfig and
            // near-timeout rules can match.
            if (configDeviceListener != null) {
                configDeviceDid = configDeviceListener.deviceDid();
            }

            String configDeviceAddress = null;
            if (configDeviceListener != null) {
                configDeviceAddress = configDeviceListener.deviceAddress();
            }

            if (checkIsNewDevice(deviceItem, configDeviceDid, configDeviceAddress)) {
                newSearchDevices.add(deviceItem);
            }
        }


        // Pairing runs when a stop is requested, when at least one new device appears, or in the
        // last 20 ticks of a budget over 25. E.g. with a budget of 60 the pass runs from tick 40
        // even when the new-device list is empty, in which case only the auto-cancel call has an
        // effect.
        if (mStopConfig || (mConfigTimeOut > 25 && mConfigTime + 20 >= mConfigTimeOut) || !newSearchDevices.isEmpty()) {
            //自定义是否自动停止EZ模式后，发送停止配网指令给APSDK
            if (mAutoCancel) {
                BLLet.Controller.deviceConfigCancel();
            }
            for (BLDNADevice deviceItem : newSearchDevices) {
                BLPairResult pariResult = pairDevice(deviceItem);
                if (pariResult != null && pariResult.succeed()) {
                    // The id and key from pairing are stored on the device before it is handed to
                    // the controller.
                    deviceItem.setId(pariResult.getId());
                    deviceItem.setKey(pariResult.getKey());
                    synchronized (deviceSucessList) {
                        deviceSucessList.add(deviceItem);
                    }
                    BLLet.Controller.addDevice(deviceItem);
                }

            }

        }

        // Checked after pairing, so the tick that reaches the budget still pairs, and its handler
        // post then reports completion.
        if (mConfigTimeOut <= mConfigTime) {
            mStopConfig = true;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Integer percent, e.g. tick 30 of a 60-tick budget gives 50.
                int progress = (int) (((float) mConfigTime / mConfigTimeOut) * 100f);
                BLLogUtils.i("onConfigProgress:" + progress);

                if (mDeviceConfigListener != null) {
                    mDeviceConfigListener.onConfigProgress(progress);

                    if (mAutoCancel) {
                        if (mStopConfig || !deviceSucessList.isEmpty()) {
                            mDeviceConfigListener.onConfigProgress(100);
                            synchronized (deviceSucessList) {
                                mDeviceConfigListener.onConfigResult(deviceSucessList);
                            }
                            //停止搜索设备
                            if (configDeviceListener != null) {
                                configDeviceListener.scanDeviceCancel();
                            }
                        }
                    } else {
                        // Drops paired devices that are missing from this tick's probe list, then
                        // reports the rest, so the result list can shrink between ticks.
                        ArrayList<BLDNADevice> sucessItems = new ArrayList<>();
                        boolean find = false;
                        synchronized (deviceSucessList) {
                        for (BLDNADevice item : deviceSucessList) {

                            find = false;

                            for (BLDNADevice sdkDeviceItem : allSearchDevices) {
                                if (sdkDeviceItem.getDid().equals(item.getDid())) {
                                    find = true;
                                    break;
                                }
                            }

                            if (!find) {
                                sucessItems.add(item);
                            }
                        }

                        deviceSucessList.removeAll(sucessItems);
                        mDeviceConfigListener.onConfigResult(deviceSucessList);
                        }
                        if (mStopConfig) {
                            mDeviceConfigListener.onConfigProgress(100);
                            if (configDeviceListener != null) {
                                configDeviceListener.scanDeviceCancel();
                            }
                        }
                    }
                }
            }
        });


    }


    /**
     * Takes effect on the next tick, which runs a final pairing pass and reports 100.
     */
    public void stopConfig() {
        mStopConfig = true;
    }

    /**
     * Supplies the did and LAN address of the device being configured, read again on every tick,
     * and stops device probing when the session finishes.
     */
    public interface ConfigParamProvider {

        String deviceDid();

        String deviceAddress();

        // 停止探测设备
        void scanDeviceCancel();

    }

    /**
     * Makes up to three pair attempts and returns the first success, or null.
     */
    private BLPairResult pairDevice(BLDNADevice deviceItem) {
        BLPairResult pairResult = null;

        //最多尝试配对三次
        for (int i = 0; i < 3; i++) {
            BLPairResult pariTempResult = BLLet.Controller.pair(deviceItem);
            if (pariTempResult != null && pariTempResult.succeed()) {
                return pariTempResult;
            }

        }
        return pairResult;
    }

    /**
     * 判断是否为新设备
     *
     * @param device        待判断的设备
     * @param did           配网设备的did
     * @param deviceAddress 配网设备的地址
     * @return 是否为新设备
     */
    private boolean checkIsNewDevice(BLDNADevice device, String did, String deviceAddress) {

        // The pid filter and the already-paired check come first, so a device is never paired
        // twice. After them a device counts as new when it carries the newconfig flag, matches the
        // did or matches the address. In the last 15 ticks, e.g. from tick 45 of 60, it also
        // counts when its pid or any configured pid is in PidConstants.PIDLIST and it was not
        // already visible when the timer started.
        boolean pairResult = judgeDevicePid(device, configPids);

        //不在配置的pid列表中不处理
        if (!pairResult) {
            return false;
        }

        synchronized (deviceSucessList) {
            for (BLDNADevice canConfigDeviceItem : deviceSucessList) {
                if (canConfigDeviceItem.getDid().equals(device.getDid())) {
                    return false;
                }
            }
        }


        //正在配置的设备newconfig处理
        if (device.isNewconfig()) {
            return true;
        }

        //DID对比
        if (did != null && did.equals(device.getDid())) {
            return true;
        }

        if (deviceAddress != null) {
            if (isSameAddress(deviceAddress, device)) {
                return true;
            }
        }

        //配网接近超时时，指定pid的设备也视为新设备
        if (mConfigTime + 15 >= mConfigTimeOut &&
                (isNeedCacheDev(device.getPid()) || isNeedCacheDev(configPids)) && !inCacheDeviceList(device)) {
            return true;
        }

        return false;
    }

    public static class PidConstants {

        /**
         * A fixed set of eight pids whose devices the near-timeout rule in checkIsNewDevice may
         * accept.
         */
        public static final String[] PIDLIST = {"00000000000000000000000028270000",
                "00000000000000000000000014270000", "00000000000000000000000022270000",
                "00000000000000000000000011270000", "00000000000000000000000012270000",
                "0000000000000000000000004d4e0000", "00000000000000000000000025270000",
                "000000000000000000000000a9270000"};
    }


    /**
     * Matches by did against the snapshot taken in the constructor.
     */
    private boolean inCacheDeviceList(BLDNADevice device) {
        for (BLDNADevice deviceItem : deviceCacheList) {
            if (device.getDid().equals(deviceItem.getDid())) {
                BLLogUtils.e("xxxxxxxxxxxx", device.getDid());
                return true;
            }
        }
        return false;
    }

    private boolean isNeedCacheDev(String pid) {
        boolean pairResult = Arrays.asList(PidConstants.PIDLIST).contains(pid);
        return pairResult;
    }

    /**
     * True when any configured pid is in PIDLIST; a null or empty list gives false.
     */
    private boolean isNeedCacheDev(List<String> searchPids) {
        if (searchPids != null && !searchPids.isEmpty()) {
            for (String pidItem : PidConstants.PIDLIST) {
                if (searchPids.contains(pidItem)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null pid list accepts every device; an empty list accepts none.
     */
    private boolean judgeDevicePid(BLDNADevice device, List<String> types) {
        // 是否存在于 可搜索设备列表
        return types == null || types.contains(device.getPid());
    }

    private boolean isSameAddress(String deviceAddress, BLDNADevice device) {
        String devicelanaddr = device.getLanaddr();

        BLLogUtils.i("dev config progress", "devicelanaddr:" + devicelanaddr);

        String scanAddress = devicelanaddr != null && devicelanaddr.indexOf("@80") != -1 ?
                devicelanaddr.substring(0, devicelanaddr.indexOf("@80")) : devicelanaddr;
        return deviceAddress.equals(scanAddress);
    }

}
