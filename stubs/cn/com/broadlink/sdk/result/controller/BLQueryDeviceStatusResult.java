// Stand-in for the device SDK's batch status result: one status per did asked for.
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

import java.util.ArrayList;
import java.util.List;

public class BLQueryDeviceStatusResult extends BLBaseResult {

    public List<BLQueryDeviceStatus> queryDeviceMap = new ArrayList<>();

    public List<BLQueryDeviceStatus> getQueryDeviceMap() {
        return queryDeviceMap;
    }
}
