/*
 * Gathers firmware version data for one endpoint. queryFwVersion asks the SDK for the installed
 * version, and queryCloudFwVersion fetches the cloud list and drops the installed entry.
 * isCloudMaxNewFwVersion picks the highest numbered entry from such a list.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.IEndpointFwVersionService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Firmware versions of an endpoint: the one the device runs (from the SDK) and the ones the cloud
 * offers for its device type. Both queries block, so they run off the main thread.
 */
public class BLEndpointFwVersionHelper {

    public BLFirmwareVersionResult queryFwVersion(BLEndpointInfo endpointInfo) {
        // Only the endpoint id goes to the SDK.
        return BLLet.Controller.queryFirmwareVersion(endpointInfo.getEndpointId());
    }

    /**
     * The "versions" the cloud lists for the device type, leaving out the version the device
     * already runs; empty when the request fails or lists none.
     */
    public ArrayList<BLFwVersionInfo> queryCloudFwVersion(String curVersion, int deviceType) {
        ArrayList<BLFwVersionInfo> versionList = new ArrayList<>();
        try {
            // execute() waits for the response on this thread; a response without a body gives
            // null here, and so the empty list.
            JSONObject result = IEndpointFwVersionService.Creator.newService().fwversion(deviceType).execute().body();
            // Parsed from text: fastjson builds the inner changelog class only while parsing text.
            String versions = result == null ? null : result.getString("versions");
            if (versions != null) {
                for (BLFwVersionInfo versionInfo : JSON.parseArray(versions, BLFwVersionInfo.class)) {
                    // Entries without a version are dropped, and so is the installed one. For
                    // example, curVersion "10" with cloud versions "10", "11" and none leaves only
                    // "11". A null curVersion keeps every entry that has a version.
                    if (versionInfo.getVersion() != null && !versionInfo.getVersion().equals(curVersion)) {
                        versionList.add(versionInfo);
                    }
                }
            }
        } catch (IOException e) {
            // A network failure also ends with the empty list.
            e.printStackTrace();
        }
        return versionList;
    }

    /**
     * The entry with the highest version number; versions that are not numbers are skipped, and
     * null is returned when none is.
     */
    public BLFwVersionInfo isCloudMaxNewFwVersion(ArrayList<BLFwVersionInfo> versionList) {
        BLFwVersionInfo maxVersion = null;
        int maxNumber = 0;
        for (BLFwVersionInfo versionInfo : versionList) {
            int number;
            try {
                number = Integer.parseInt(versionInfo.getVersion());
            } catch (NumberFormatException e) {
                continue;
            }
            // Testing maxVersion for null lets the first parsed entry win even when it is 0 or
            // below. For example, "7", "12" and "v2" give "12": numbers compare as ints, where "7"
            // would beat "12" as text, and "v2" is skipped.
            if (maxVersion == null || number > maxNumber) {
                maxVersion = versionInfo;
                maxNumber = number;
            }
        }
        return maxVersion;
    }
}
