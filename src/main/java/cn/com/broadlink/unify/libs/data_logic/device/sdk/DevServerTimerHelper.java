/*
 * Caches, for each device id, the offset in milliseconds between the device's clock and the
 * phone's. initDeviceTime starts a background task that queries the device only when no offset is
 * cached. deviceTimeDiff reads the cache and gives 0 until an offset arrives.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import android.os.AsyncTask;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLDeviceTimeResult;
import cn.com.broadlink.tool.libs.common.tools.BLDateUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.Date;
import java.util.HashMap;

public class DevServerTimerHelper {

    public static DevServerTimerHelper mDevServerTimerModel = null;

    public HashMap<String, Long> timerDiffMap = new HashMap<>();


    public static DevServerTimerHelper getInstance() {

        synchronized (DevServerTimerHelper.class) {
            if (mDevServerTimerModel == null) {
                mDevServerTimerModel = new DevServerTimerHelper();
            }
        }

        return mDevServerTimerModel;

    }

    /**
     * Returns 0 both for an unknown device and for a device whose clock matches the phone's.
     */
    public long deviceTimeDiff(String did) {
        Long timeDiff = timerDiffMap.get(did);
        return timeDiff == null ? 0l : timeDiff;
    }

    public void initDeviceTime(BLEndpointInfo blEndpointInfo) {
        if (!timerDiffMap.containsKey(blEndpointInfo.getEndpointId())) {
            new BLQueryDeviceTimeDiffTask().execute(blEndpointInfo);
        }
    }

    /**
     * Queries the device time up to three times. The time string is split on '-', and its second
     * and third fields are parsed as yyyyMMdd-HHmmss. The difference from the phone clock is
     * truncated toward zero to whole seconds, and a negative difference is first shifted up one
     * second, e.g. -2300 ms becomes -1000. The reported difftime, times 1000, is then added and
     * the value cached. A parse failure or null date moves to the next try; after three failures 0
     * is returned and nothing is cached, so later calls query again.
     */
    private long getDevTimeDiff(String did) {
        if (timerDiffMap.containsKey(did)) {
            return timerDiffMap.get(did);
        }

        long devTimeMillis = 0;
        for (int i = 0; i < 3; i++) {
            BLDeviceTimeResult devTimeResult = BLLet.Controller.queryDeviceTime(did);

            if (devTimeResult != null && devTimeResult.succeed() && devTimeResult.getTime() != null) {
                try {
                    String[] deviceTime = devTimeResult.getTime().split("-");
                    String dateTime = deviceTime[1] + "-" + deviceTime[2];
                    Date devDate = BLDateUtils.strToDate(dateTime, "yyyyMMdd-HHmmss");
                    if (devDate == null) {
                        continue;
                    }
                    devTimeMillis = (devDate.getTime() - System.currentTimeMillis()) / 1000 * 1000;
                    if (devTimeMillis < 0) {
                        devTimeMillis = (devDate.getTime() - System.currentTimeMillis() + 1 * 1000) / 1000 * 1000;
                    }

                    devTimeMillis = devTimeMillis + devTimeResult.getDifftime() * 1000;

                    timerDiffMap.put(did, devTimeMillis);

                    return devTimeMillis;
                } catch (Exception e) {

                }
            }
        }

        return 0;
    }



    /**
     * Runs getDevTimeDiff on the AsyncTask worker thread for the first endpoint passed; it
     * produces no result of its own.
     */
    public class BLQueryDeviceTimeDiffTask extends AsyncTask<BLEndpointInfo, Void, Void> {

        private BLQueryDeviceTimeDiffTask() {
        }

        @Override
        public Void doInBackground(BLEndpointInfo... deviceActInfos) {

            if(deviceActInfos != null && deviceActInfos.length >0 && deviceActInfos[0] != null){
                BLEndpointInfo blDNADevice = deviceActInfos[0];
                getDevTimeDiff(blDNADevice.getEndpointId());
            }


            return null;
        }

    }

}
