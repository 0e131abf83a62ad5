/*
 * Starts the BroadLink SDK and the IR code library with server, timeout and protocol settings,
 * then installs two SDK callbacks. The scan listener records every probed device, the time it was
 * last seen and the time it was last flagged as newly configured, in static maps that deviceList
 * reads; both lock on the class. deviceList therefore reports only devices probed within the last
 * 15 seconds. The network callback routes the SDK's private-data reads and writes to the
 * private-data web service, and destory clears the device map and shuts the SDK down.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import android.app.Application;

import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.ircode.BLIRCode;
import cn.com.broadlink.networkapi.NetworkCallback;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.interfaces.controller.BLDeviceScanListener;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;
import cn.com.broadlink.unify.libs.private_data.IPrivateDataService;
import cn.com.broadlink.unify.libs.private_data.data.DataPrivateDataInfo;
import cn.com.broadlink.unify.libs.private_data.data.ParamQueryPrivateData;
import cn.com.broadlink.unify.libs.private_data.data.ParamUpdatePrivateData;
import cn.com.broadlink.unify.libs.private_data.data.ResultPrivateDataInfo;
import cn.com.broadlink.unify.libs.private_data.data.ResultPrivateDataList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DevSDKInitPacker {

    /**
     * Latest probe result for each device did, filled by the scan listener.
     */
    public static volatile HashMap<String, BLDNADevice> mLocalDeviceList = new HashMap<>();

    /**
     * Wall-clock time of each device's most recent probe, keyed by did.
     */
    public static volatile HashMap<String, Long> mDevScanLastTime = new HashMap<>();

    /**
     * Milliseconds after its last probe, or after its newconfig flag, that a device stops counting
     * as present or as newly configured.
     */
    public static final int DEVICE_LOCAL_TIMEOUT = 15000;

    /**
     * Wall-clock time at which each did was last probed with its newconfig flag set.
     */
    public static volatile HashMap<String, Long> mDevNewConfigTime = new HashMap<>();

    public static void init(Application context, ServiceBaseInfo serviceBaseInfo, BLConfigParam configParam) {

        SDKProperties properties = new SDKProperties(context);

        // The default local and remote controller timeouts, as millisecond strings, apply only
        // when the caller passes no parameters; caller-supplied parameters get no such defaults.
        if (configParam == null) {
            configParam = new BLConfigParam();
            configParam.put("CONTROLLER_LOCAL_TIMEOUT", "3000");
            configParam.put("CONTROLLER_REMOTE_TIMEOUT", "5000");
        }


        // The device server hosts and the getLid value are packed into one JSON string under a
        // single key; the keys set below overwrite any caller values of the same name.
        JSONObject serverObject = new JSONObject();
        serverObject.put("tcp", serviceBaseInfo.getDeviceTcpServer());
        serverObject.put("http", serviceBaseInfo.getDeviceHttpServer());
        serverObject.put("companyid", serviceBaseInfo.getLid());
        configParam.put("DEVICE_CONNECTION_SERVER_HOST", serverObject.toJSONString());
        configParam.put("APP_SERVICE_ENABLE", "1");//是否获取app本地配置的服务器参数
        configParam.put("CONTROLLER_SCRIPT_DOWNLOAD_VERSION", "1");
        // Values come from the sdk_device raw resource, falling back to "3" and "1" when it is
        // missing.
        configParam.put("CONTROLLER_NETMODE", properties.controlNetMode());
        configParam.put("CONTROLLER_SUPPORT_PROTOCOL", properties.deviceProtocol());

        BLLet.init(context, serviceBaseInfo.getLicense(), serviceBaseInfo.getChannelId(), configParam);

        // BLLet.init must run first because the IR library is started with the license id it
        // produces.
        BLIRCode.init(BLLet.getLicenseId(), null);
        BLIRCode.startRMSubDeviceWork();
        BLLogUtils.i("BroadLink SDK Version", "Version:" + BLLet.getSDKVersion());

        initSDKProbeListener();

        initSDKPrivateDataIntfs();

    }

    /**
     * 设置私有数据存取接口
     */
    public static void initSDKPrivateDataIntfs() {
        BLLet.Controller.setOnNetworkCallback(new NetworkCallback() {

            @Override
            public String readPrivateData(int familyIndex, String infoKey) {

                try {
                    String familyID = BLFamilyCacheHelper.curtFamilyID();
                    ParamQueryPrivateData paramQueryPrivateData = new ParamQueryPrivateData();
                    paramQueryPrivateData.setFamilyid(familyID);
                    paramQueryPrivateData.setMkeyid(infoKey);
                    IPrivateDataService service = IPrivateDataService.Creater.newService();
                    ResultPrivateDataInfo resultPrivateDataInfo = service.privateDataQuery(familyID, paramQueryPrivateData).blockingFirst();

                    if (resultPrivateDataInfo != null) {
                        ResultPrivateDataList resultPrivateDataList = new ResultPrivateDataList();
                        resultPrivateDataList.setDataList(resultPrivateDataInfo.getData());
                        resultPrivateDataList.setMsg(resultPrivateDataInfo.getMsg());
                        resultPrivateDataList.setStatus(resultPrivateDataInfo.getStatus());

                        return JSON.toJSONString(resultPrivateDataList);
                    }

                } catch (Exception e) {

                    BLLogUtils.e("OnNetworkCallback readPrivateData", e.getMessage(), e);
                }

                return null;
            }

            @Override
            public String writePrivateData(int familyIndex, String infoKey, String infoVal) {

                try {

                    DataPrivateDataInfo dataPrivateDataInfo = new DataPrivateDataInfo();
                    dataPrivateDataInfo.setMkeyid(infoKey);
                    dataPrivateDataInfo.setContent(infoVal);

                    ParamUpdatePrivateData paramUpdatePrivateData = new ParamUpdatePrivateData();
                    paramUpdatePrivateData.setFamilyid(BLFamilyCacheHelper.curtFamilyID());
                    paramUpdatePrivateData.getDatalist().add(dataPrivateDataInfo);

                    IPrivateDataService service = IPrivateDataService.Creater.newService();
                    BaseResult result = service.privateDataUpdate(paramUpdatePrivateData).blockingFirst();

                    if (result != null) {
                        return JSON.toJSONString(result);
                    }


                } catch (Exception e) {

                    BLLogUtils.e("OnNetworkCallback writePrivateData", e.getMessage(), e);
                }
                return null;
            }
        });

    }

    public static void initSDKProbeListener() {

        BLLet.Controller.setOnDeviceScanListener(new BLDeviceScanListener() {
            @Override
            public void onDeviceUpdate(BLDNADevice device, boolean b) {

                device.setpDid(null);

                // Holds the same class lock as deviceList, so a device's entry and timestamps
                // change together and never while a list is being built.
                synchronized (DevSDKInitPacker.class) {
                    mDevScanLastTime.put(device.getDid(), System.currentTimeMillis());
                    mLocalDeviceList.put(device.getDid(), device);
                    if (device.isNewconfig()) {
                        mDevNewConfigTime.put(device.getDid(), System.currentTimeMillis());
                    }
                }

                BLLogUtils.d("SDK probe device" + JSON.toJSONString(device));
            }

        });
    }


    public static void resetDeviceNewconfig(String did) {
        // Back-dates the flag time by 35 seconds, past the 15-second window, so deviceList reports
        // the device with newconfig false until it is probed as new again.
        mDevNewConfigTime.put(did, System.currentTimeMillis() - 35000L);
    }

    /**
     * Builds a fresh list from the map, skipping locked devices, devices never timed, and devices
     * last probed 15000 ms or more ago; e.g. a device probed 14 seconds ago is kept and one probed
     * 15 seconds ago is not. The returned devices are the map's own objects, with newconfig
     * rewritten in place.
     */
    public static synchronized List<BLDNADevice> deviceList() {
        List<BLDNADevice> resultDevices = new ArrayList<>();
        Iterator<Map.Entry<String, BLDNADevice>> it = mLocalDeviceList.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, BLDNADevice> entry = it.next();
            BLDNADevice tempDevice = entry.getValue();

            Long devScanTime = mDevScanLastTime.get(tempDevice.getDid());
            if (devScanTime == null || System.currentTimeMillis() - devScanTime >= DEVICE_LOCAL_TIMEOUT || tempDevice.isLock()) {
                continue;
            }

            Long newconfigTime = mDevNewConfigTime.get(tempDevice.getDid());
            tempDevice.setNewconfig((newconfigTime != null && System.currentTimeMillis() - newconfigTime < DEVICE_LOCAL_TIMEOUT));
            BLLogUtils.d("LoaclWifiDevice", "did:" + tempDevice.getDid() + "Newconfig:" + tempDevice.isNewconfig());
            resultDevices.add(tempDevice);
        }
        return resultDevices;
    }

    public static void destory() {

        // Only the device map is cleared; the scan and newconfig timestamps are kept. The
        // controller is finished before the SDK itself.
        mLocalDeviceList.clear();
        BLLet.Controller.finish();
        BLLet.finish();

    }


}
