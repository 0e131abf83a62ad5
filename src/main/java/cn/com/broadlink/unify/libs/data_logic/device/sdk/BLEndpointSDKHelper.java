/*
 * Static entry points that pass app-level device calls on to the BroadLink SDK. They cover SDK
 * setup and teardown, smart config through SmartConfigHelper, adding devices to and removing them
 * from the SDK controller, and raw or standard dnaControl commands. Removing a device also drops
 * its cached online state from BLEndpointOnlineStatusHelper.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import android.text.TextUtils;

import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.data_logic.device.data.DataDevServiceResult;
import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.callback.IDevConfigListener;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class BLEndpointSDKHelper {

    public static void init(ServiceBaseInfo serviceBaseInfo, BLConfigParam bLConfigParam) {
        // Supplies the application context from BLAppUtils.
        DevSDKInitPacker.init(BLAppUtils.getApp(), serviceBaseInfo, bLConfigParam);
    }

    public static void destory() {
        DevSDKInitPacker.destory();
    }

    /**
     * Overload that turns Wi-Fi sensing on.
     */
    public static void smartConfig(String ssid, String password, int encryptionMode, List<String> okDids, int timeout, IDevConfigListener iDevConfigListener) {
        smartConfig(ssid, password, encryptionMode, okDids, timeout, iDevConfigListener, true);
    }

    public static void smartConfigCanel(){
        SmartConfigHelper.getInstance().smartConfigCancel();
    }

    public static void smartConfig(String ssid, String password, int encryptionMode, List<String> okDids, int timeout, IDevConfigListener iDevConfigListener, boolean senseWifi) {
        SmartConfigHelper.getInstance().smartConfigDeivce(ssid, password, encryptionMode, okDids, timeout, iDevConfigListener, senseWifi);
    }


    public static void clearSDKDeviceCache() {
        BLLet.Controller.removeAllDevice();
    }


    public static void addDevToNetWorkInit(List<BLEndpointInfo> deviceList) {
        // Each entry is converted and added on its own; entries that fail the checks are skipped
        // without error.
        for (BLEndpointInfo macDevice : deviceList) {
            addDevToNetWorkInit(macDevice);
        }
    }

    public static void addDevToNetWorkInit(BLEndpointInfo endpointInfo) {
        BLDNADevice dnaDevice = EndpointUtils.endpointInfo2Device(endpointInfo);
        // Adds to the SDK only when a current family is set and the conversion yields a device
        // with a product id.
        if (BLFamilyCacheHelper.curtFamilyID() != null && dnaDevice != null && dnaDevice.getPid() != null) {
            BLLet.Controller.addDevice(dnaDevice);
        }
    }

    public static void removeDevToNetWorkInit(String did) {
        // Drops the in-memory state before removing from the SDK; the saved cache file is not
        // rewritten here.
        BLEndpointOnlineStatusHelper.getInstance().removeStatusCache(did);
        BLLet.Controller.removeDevice(did);
    }

    public static BaseDataResult<DataDevServiceResult> deviceService(String did) {
        BaseDataResult<DataDevServiceResult> result = null;
        // Makes at most 5 requests. The loop stops early on any parsed status other than -4000; a
        // null parse also makes it try again. After five tries it returns the last parse, which
        // can be a -4000 result or null.
        for (int i = 0; i < 5; i++) {
            String controllRetJson = BLLet.Controller.dnaControl(did, null, null, "service_info_get", null);
            result = JSON.parseObject(controllRetJson, new TypeReference<BaseDataResult<DataDevServiceResult>>() {});
            if (result != null) {
                // -4000: retry the query
                if (result.getStatus() != -4000) {
                    break;
                }
            }
        }
        return result;
    }

    public static BLStdControlResult dnaCtrl(BLEndpointInfo endpointInfo, BLStdControlParam bLStdControlParam) {
        if (endpointInfo == null) {
            return null;
        }
        // Sub-devices are addressed through their gateway. With gateway id G and endpoint id E,
        // the call uses G as device and E as sub-device; with no gateway it uses E and null.
        return BLLet.Controller.dnaControl(TextUtils.isEmpty(endpointInfo.getGatewayId()) ? endpointInfo.getEndpointId() : endpointInfo.getGatewayId(),
                TextUtils.isEmpty(endpointInfo.getGatewayId()) ? null : endpointInfo.getEndpointId(),
                bLStdControlParam, null);
    }

    public static BLStdControlResult dnaCtrl(String did, String subDeviceDid,BLStdControlParam bLStdControlParam) {
        return BLLet.Controller.dnaControl(did, subDeviceDid,bLStdControlParam, null);
    }

    public static String dnaCtrl(String did, String subDeviceDid, String data, String subDeviceID, BLConfigParam configParam) {
        return BLLet.Controller.dnaControl(did, subDeviceDid, data, subDeviceID, configParam);
    }


    public static String resetDevice(String did){
        // Sends "dev_reset" with an empty JSON object and returns the raw JSON reply.
        return BLLet.Controller.dnaControl(did, null, "{}", "dev_reset", null);
    }


    public static List<BLDNADevice> localDeviceList(){
       return DevSDKInitPacker.deviceList();
    }

    public static void resetDeviceNewconfig(String did){
        DevSDKInitPacker.resetDeviceNewconfig(did);
    }
}
