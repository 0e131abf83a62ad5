/*
 * Wraps the SDK controller calls a gateway uses to manage its sub-devices: adding one with retries
 * and completion polling, deleting one, starting and stopping the sub-device scan, and fetching
 * the new-device and known-device lists page by page. Every method returns the SDK result
 * synchronously, and the add method sleeps between polls, so callers must stay off the main
 * thread. A single lazily created instance is shared through getInstance.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import android.os.SystemClock;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLSubDevAddResult;
import cn.com.broadlink.sdk.result.controller.BLSubDevListResult;
import cn.com.broadlink.sdk.result.controller.BLSubdevResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;

import java.util.List;

public class BLGetwayEndpointHelper {
    public static BLGetwayEndpointHelper mInstance;

    public static BLGetwayEndpointHelper getInstance() {
        if (null == mInstance) {
            synchronized (BLGetwayEndpointHelper.class) {
                if (null == mInstance) {
                    mInstance = new BLGetwayEndpointHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Sends the add request up to five times until it succeeds with sub-device status 0, then
     * polls the add result every 800 ms for at most 40 rounds, about 32 seconds. When both status
     * and download status are 0 it stops the scan and returns that query result. If polling never
     * completes it returns null, and if the add never succeeded it returns the last add result.
     */
    public BLBaseResult addSubDevToGetway(String mGateDid, BLDNADevice device) {
        BLSubdevResult result = null;
        for (int i = 0; i < 5; i++) {
            result = BLLet.Controller.subDevAdd(mGateDid, device);
            BLLogUtils.i("addsubdevicestatus:" + result.getSubdevStatus());
            if (result.succeed() && result.getSubdevStatus() == 0) {
                break;
            }
        }

        if (result != null && result.succeed() && result.getSubdevStatus() == 0) {

            for (int i = 0; i < 40; i++) {
                SystemClock.sleep(800);
                BLSubDevAddResult res = BLLet.Controller.devSubDevAddResultQuery(mGateDid, device.getDid());
                if (res != null && res.succeed() && res.getSubdevStatus() == 0 && res.getDownload_status() == 0) {
                    BLLet.Controller.subDevScanStop(mGateDid);
                    return res;
                }
            }
        } else {
            // When the call itself succeeded but the sub-device status was non-zero, that status
            // is copied into the result status, so callers checking only the status see the
            // refusal.
            if (result.succeed()) {
                result.setStatus(result.getSubdevStatus());
            }
            return result;
        }
        return null;

    }

    public BLBaseResult deleteSubDev(String mGateDid, String subDeviceId) {
        return BLLet.Controller.subDevDel(mGateDid, subDeviceId);
    }

    public BLBaseResult exitAddSubDev(String mGateDid) {
        return BLLet.Controller.subDevScanStop(mGateDid);
    }

    public BLBaseResult intoAddSubDev(String mGateDid, String subDeviceKey) {
        return BLLet.Controller.subDevScanStart(mGateDid, subDeviceKey);
    }

    public BLSubDevListResult queryNewSubDevList(String mGatewayDid, String mSubDeviceKey) {
        int num = 5;
        // The first page holds at most num entries from offset 0; later pages are appended to this
        // same result's list.
        BLSubDevListResult result = BLLet.Controller.devSubDevNewListQuery(mGatewayDid, mSubDeviceKey, 0, num);

        if (result != null && result.succeed() && result.getData() != null && result.getData().getList() != null) {
            int total = result.getData().getTotal();
            if (total > num) {
                // Counts the pages after the first: total 12 gives mod 2 and div 2, so offsets 5
                // and 10; total 10 gives mod 0 and div 1, so only offset 5. Failed pages are
                // skipped, and their entries are absent from the merged list.
                int mod = total % num;
                int div = total / num;
                div = (mod == 0) ? div - 1 : div;
                for (int i = 0; i < div; i++) {
                    BLSubDevListResult res = BLLet.Controller.devSubDevNewListQuery(mGatewayDid, mSubDeviceKey, num + (i * num), num);
                    if (res != null && res.succeed() && res.getData() != null && res.getData().getList() != null) {
                        result.getData().getList().addAll(res.getData().getList());
                    }
                }
            }
        }
        return result;
    }

    public BLSubDevListResult querySubDevList(String mGatewayDid) {
        BLSubDevListResult result = null;
        try {

            int count = 5;
            int index = 0;
            result = BLLet.Controller.devSubDevListQuery(mGatewayDid, index, count);

            if (result != null && result.succeed() && result.getData() != null && result.getData().getList() != null && !result.getData().getList().isEmpty()) {
                int total = result.getData().getTotal();

                // Pages onward from the number of entries already collected, e.g. total 12 fetches
                // offsets 0, 5 and 10. An empty first page skips this loop and is returned as is.
                while (result.getData().getList().size() < total) {
                    int start = result.getData().getList().size();

                    BLSubDevListResult res = null;
                    // Each page gets up to three attempts; the last response is kept even if all
                    // of them failed.
                    for (int i = 0; i < 3; i++) {
                        res = BLLet.Controller.devSubDevListQuery(mGatewayDid, start, count);
                        if (res != null && res.succeed()) {
                            break;
                        }
                    }

                    if (res != null && res.succeed() && res.getData() != null && res.getData().getList() != null
                            && !res.getData().getList().isEmpty()) {
                        result.getData().getList().addAll(res.getData().getList());
                        result.getData().setIndex(res.getData().getIndex());
                    } else {
                        // A failed or empty page ends paging and returns that page's result, or
                        // null, instead of the partial merged list.
                        return res;
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return result;

    }

    /**
     * Returns the merged device list, or null when the query threw, failed or had no data.
     */
    public List<BLDNADevice> subDevList(String mGatewayDid) {
        BLSubDevListResult result = querySubDevList(mGatewayDid);
        if (result != null && result.succeed() && result.getData() != null) {
            return result.getData().getList();
        } else {
            return null;
        }
    }

}
