// Stand-in for the device SDK's entry point: keeps what init was given (nothing is checked or granted) and,
// in Controller, answers for a plain local network of devices held by DeviceManager; it keeps sub-devices
// in the family's private data through the network callback, and asks the device HTTP host for product
// resource versions.
package cn.com.broadlink.sdk;

import android.content.Context;
import android.text.TextUtils;

import cn.com.broadlink.base.BLAccountLoginListener;
import cn.com.broadlink.base.BLApiUrls;
import cn.com.broadlink.base.BLBaseHttpAccessor;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.base.BLFileStorageUtils;
import cn.com.broadlink.base.BLTrustManager;
import cn.com.broadlink.base.fastjson.BLJSON;
import cn.com.broadlink.blirdaconlib.BLIrdaConLib;
import cn.com.broadlink.blirdaconlib.BLIrdaConState;
import cn.com.broadlink.networkapi.NetworkCallback;
import cn.com.broadlink.networkapi.NetworkIRCodeCallback;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.interfaces.controller.BLDeviceScanListener;
import cn.com.broadlink.sdk.param.controller.BLDeviceConfigParam;
import cn.com.broadlink.sdk.param.controller.BLQueryIRCodeParams;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.BLControllerDNAControlResult;
import cn.com.broadlink.sdk.result.controller.BLDeviceConfigResult;
import cn.com.broadlink.sdk.result.controller.BLDeviceTimeResult;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.sdk.result.controller.BLIRCodeDataResult;
import cn.com.broadlink.sdk.result.controller.BLIRCodeInfoResult;
import cn.com.broadlink.sdk.result.controller.BLPairResult;
import cn.com.broadlink.sdk.result.controller.BLProfileStringResult;
import cn.com.broadlink.sdk.result.controller.BLQueryResoureVersionResult;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.sdk.result.controller.BLSubDevAddResult;
import cn.com.broadlink.sdk.result.controller.BLSubDevListInfo;
import cn.com.broadlink.sdk.result.controller.BLSubDevListResult;
import cn.com.broadlink.sdk.result.controller.BLSubdevResult;
import cn.com.broadlink.sdk.result.controller.BLUpdateDeviceResult;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class BLLet {

    private static String license;
    private static String companyId;

    /**
     * The company (licence) id is the "companyid" of the DEVICE_CONNECTION_SERVER_HOST setting and the
     * cloud host its "http".
     */
    public static void init(Context context, String license, String channelId, BLConfigParam configParam) {
        BLLet.license = license;
        BLFileStorageUtils.init(context);
        String server = configParam.get("DEVICE_CONNECTION_SERVER_HOST");
        if (server != null) {
            com.alibaba.fastjson.JSONObject hosts = JSON.parseObject(server);
            companyId = hosts.getString("companyid");
            BLApiUrls.host = hosts.getString("http");
        }
    }

    public static String getLicense() {
        return license;
    }

    public static String getLicenseId() {
        return companyId;
    }

    public static String getCompanyid() {
        return companyId;
    }

    /**
     * This stub always returns the same fixed text, while the SDK reports the version of the
     * library itself.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }

    public static void finish() {
        license = null;
        companyId = null;
    }

    private static <T extends BLBaseResult> T fail(T result, int status, String msg) {
        result.setStatus(status);
        result.setMsg(msg);
        return result;
    }

    private static <T extends BLBaseResult> T notFound(T result) {
        return fail(result, DeviceManager.DEVICE_NOT_FOUND, "device not found on the network");
    }

    public static final class Controller {

        private static DeviceManager manager = new DeviceManager();
        private static NetworkCallback networkCallback;
        private static final Set<String> restoredGateways = ConcurrentHashMap.newKeySet();

        /** The devices here need no signed-in user, nor the IR code cloud of the IR callback. */
        private static final BLAccountLoginListener LOGIN_LISTENER = loginResult -> {
        };

        public static void setOnDeviceScanListener(BLDeviceScanListener listener) {
            manager.deviceUpdateListener = listener;
        }

        public static void setOnNetworkCallback(NetworkCallback callback) {
            networkCallback = callback;
        }

        /**
         * This stub drops the callback, so no IR code request ever reaches it, while the SDK keeps
         * it and hands IR code requests to it.
         */
        public static void setIRCodeNetworkCallback(NetworkIRCodeCallback callback) {
        }

        /** Another family's gateways keep other sub-devices: they are read again. */
        public static void setCurrentFamilyId(String familyId) {
            restoredGateways.clear();
        }

        public static BLAccountLoginListener getLoginListener() {
            return LOGIN_LISTENER;
        }

        public static void finish() {
            manager = new DeviceManager();
            networkCallback = null;
            restoredGateways.clear();
        }

        /** The device is known from now on, and reported to the scan listener. */
        public static void addDevice(BLDNADevice device) {
            manager.found(device);
        }

        public static void removeDevice(String did) {
            manager.remove(did);
        }

        public static void removeAllDevice() {
            for (String did : DeviceManager.getDeviceMap(manager).keySet()) {
                manager.remove(did);
            }
        }

        public static List<BLDNADevice> queryDeviceAddedList() {
            List<BLDNADevice> devices = new ArrayList<>();
            for (BLDNADevice device : DeviceManager.getDeviceMap(manager).values()) {
                devices.add(device.copy());
            }
            return devices;
        }

        /** 0 for a device that is not known, else its state (1: on the local network). */
        public static int queryDeviceState(String did) {
            BLDNADevice device = manager.device(did);
            return device == null ? 0 : device.getState();
        }

        public static BLStdControlResult dnaControl(String did, String sdid, BLStdControlParam param, BLConfigParam configParam) {
            BLControllerDNAControlResult control = manager.dnaControl(did, sdid, BLJSON.toJSONString(param), "dev_ctrl", configParam);
            BLStdControlResult result = fail(new BLStdControlResult(), control.getStatus(), control.getMsg());
            if (control.succeed()) {
                result.setData(BLJSON.parseObject(control.getData().toString(), BLStdData.class));
            }
            return result;
        }

        /** The result as JSON text: {"status":..,"msg":..,"data":{..}}. */
        public static String dnaControl(String did, String sdid, String data, String cmd, BLConfigParam configParam) {
            BLControllerDNAControlResult control = manager.dnaControl(did, sdid, data, cmd, configParam);
            try {
                return new JSONObject().put("status", control.getStatus()).put("msg", control.getMsg())
                        .putOpt("data", control.getData()).toString();
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        /** A device that answers gives its terminal id and key; a key is made for one that has none yet. */
        public static BLPairResult pair(BLDNADevice device) {
            BLDNADevice known = manager.device(device.getDid());
            String key = known != null ? known.getKey() : manager.keyOf(device);
            if (known == null && key == null) {
                return notFound(new BLPairResult());
            }
            BLPairResult result = new BLPairResult();
            result.key = TextUtils.isEmpty(key) ? newKey() : key;
            result.id = known != null && known.getId() != 0 ? known.getId() : 1;
            if (known != null) {
                known.setKey(result.key);
                known.setId(result.id);
            }
            return result;
        }

        static String newKey() {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            return HexFormat.of().formatHex(key);
        }

        /** Answers for a known device that waits to be configured (newconfig); fails when there is none. */
        public static BLDeviceConfigResult deviceConfig(BLDeviceConfigParam param) {
            // The configuration parameter is never read in this stub, which only looks for a known
            // device marked newconfig, while the SDK sends the Wi-Fi settings the parameter holds
            // to a device that is waiting to be configured.
            for (BLDNADevice device : DeviceManager.getDeviceMap(manager).values()) {
                if (device.isNewconfig()) {
                    BLDeviceConfigResult result = new BLDeviceConfigResult();
                    result.setDid(device.getDid());
                    result.setMac(device.getMac());
                    result.setDevaddr(device.getLanaddr());
                    return result;
                }
            }
            return fail(new BLDeviceConfigResult(), DeviceManager.DEVICE_NOT_FOUND, "no device waits to be configured");
        }

        /** Configuration answers at once here, so there is nothing to cancel. */
        public static void deviceConfigCancel() {
        }

        public static BLUpdateDeviceResult updateDeviceInfo(String did, String name, boolean lock) {
            BLDNADevice device = manager.device(did);
            if (device == null) {
                return notFound(new BLUpdateDeviceResult());
            }
            device.setName(name);
            device.setLock(lock);
            return new BLUpdateDeviceResult();
        }

        /** Time on the device's clock as "local-yyyyMMdd-HHmmss". */
        public static BLDeviceTimeResult queryDeviceTime(String did) {
            if (manager.device(did) == null) {
                return notFound(new BLDeviceTimeResult());
            }
            BLDeviceTimeResult result = new BLDeviceTimeResult();
            // In this stub the time comes from the phone's own clock through
            // System.currentTimeMillis, while the SDK asks the device for its time.
            long now = System.currentTimeMillis();
            result.setTime(new SimpleDateFormat("'local'-yyyyMMdd-HHmmss", Locale.US).format(new Date(now)));
            result.setTimeStamp(now / 1000);
            return result;
        }

        /** The firmware version that the device runs. */
        public static BLFirmwareVersionResult queryFirmwareVersion(String did) {
            if (manager.device(did) == null) {
                return notFound(new BLFirmwareVersionResult());
            }
            BLFirmwareVersionResult result = new BLFirmwareVersionResult();
            // This stub gives every known device the same fixed version, while the SDK asks the
            // device which firmware it runs.
            result.setVersion(DeviceManager.FIRMWARE_VERSION);
            return result;
        }

        public static String queryUIPath() {
            return BLFileStorageUtils.mUIPath;
        }

        public static String queryUIPath(String pid) {
            return BLFileStorageUtils.getDefaultUIPath(pid);
        }

        public static String queryScriptPath(String pid) {
            return BLFileStorageUtils.getDefaultLuaScriptPath(pid);
        }

        /** The version of the product's UI bundle that the product cloud (the device HTTP host) holds. */
        public static BLQueryResoureVersionResult queryUIVersion(String pid) {
            return resourceVersion(pid, "ui");
        }

        public static BLQueryResoureVersionResult queryScriptVersion(String pid) {
            return resourceVersion(pid, "enscript");
        }

        /** -3004 when the cloud does not answer. */
        private static BLQueryResoureVersionResult resourceVersion(String pid, String type) {
            com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
            param.put("pid", pid);
            param.put("resourcetype", type);
            String answer = BLBaseHttpAccessor.post("https://" + BLApiUrls.host + "/ec4/v1/system/resource/version", null,
                    param.toJSONString().getBytes(StandardCharsets.UTF_8), 10000, new BLTrustManager());
            return answer == null ? fail(new BLQueryResoureVersionResult(), -3004, "the product cloud does not answer")
                    : BLJSON.parseObject(answer, BLQueryResoureVersionResult.class);
        }

        /** The profile of a known device's product. */
        public static BLProfileStringResult queryProfile(String did) {
            BLDNADevice device = manager.device(did);
            return device == null ? notFound(new BLProfileStringResult()) : queryProfileByPid(device.getPid());
        }

        /** The product's script file, which holds its profile as JSON here. */
        public static BLProfileStringResult queryProfileByPid(String pid) {
            BLProfileStringResult result = new BLProfileStringResult();
            String profile = jsonFile(queryScriptPath(pid));
            if (profile == null) {
                return fail(result, DeviceManager.NOT_SUPPORTED, "no profile script for " + pid);
            }
            result.setProfile(profile);
            return result;
        }

        /** The code file, which holds the air conditioner's capabilities as JSON here. */
        public static BLIRCodeInfoResult queryRMACIRCodeInfomation(String path) {
            BLIRCodeInfoResult result = new BLIRCodeInfoResult();
            String info = jsonFile(path);
            if (info == null) {
                return fail(result, DeviceManager.NOT_SUPPORTED, "no IR code file: " + path);
            }
            result.setInfomation(info);
            return result;
        }

        public static BLIRCodeDataResult queryRMACIRCodeData(String path, BLQueryIRCodeParams params) {
            BLIrdaConState state = new BLIrdaConState();
            state.status = params.state;
            state.mode = params.mode;
            state.temperature = params.temperature;
            state.wind_speed = params.speed;
            byte[] code = new BLIrdaConLib().irda_low_data_output(path, 0, 38, state);
            BLIRCodeDataResult result = new BLIRCodeDataResult();
            if (code == null) {
                return fail(result, DeviceManager.NOT_SUPPORTED, "no IR code file: " + path);
            }
            result.setIrcode(HexFormat.of().formatHex(code));
            result.setFreq(38);
            return result;
        }

        /** The text of a file that holds a JSON object, else null. */
        private static String jsonFile(String path) {
            File file = new File(path);
            if (!file.isFile()) {
                return null;
            }
            try {
                String text = Files.readString(file.toPath());
                new JSONObject(text);
                return text;
            } catch (IOException | org.json.JSONException e) {
                return null;
            }
        }

        /**
         * The gateway, once its sub-devices that the family's private data keeps (subDevAdd writes each
         * under "gateway/did") are back in the table: after a restart, or when added on another phone.
         */
        private static BLDNADevice gateway(String gatewayDid) {
            BLDNADevice gateway = manager.device(gatewayDid);
            if (gateway != null && networkCallback != null && restoredGateways.add(gatewayDid)) {
                String answer = networkCallback.readPrivateData(0, gatewayDid + "/");
                com.alibaba.fastjson.JSONObject result = answer == null ? null : JSON.parseObject(answer);
                com.alibaba.fastjson.JSONArray data = result == null ? null : result.getJSONArray("dataList");
                for (int i = 0; data != null && i < data.size(); i++) {
                    BLDNADevice sub = BLJSON.parseObject(data.getJSONObject(i).getString("content"), BLDNADevice.class);
                    if (sub != null && manager.device(sub.getDid()) == null) {
                        manager.found(sub);
                    }
                }
            }
            return gateway;
        }

        private static BLDNADevice subDevice(String gatewayDid, String did) {
            BLDNADevice device = gateway(gatewayDid) == null ? null : manager.device(did);
            return device != null && gatewayDid.equals(device.getpDid()) ? device : null;
        }

        /** What the family's private data keeps of a sub-device: its JSON, or "" once it has left. */
        private static void storeSubDevice(String gatewayDid, String did, String content) {
            if (networkCallback != null) {
                networkCallback.writePrivateData(0, gatewayDid + "/" + did, content);
            }
        }

        public static BLSubdevResult subDevScanStart(String gatewayDid, String subDeviceKey) {
            return gateway(gatewayDid) == null ? notFound(new BLSubdevResult()) : subdevResult(new BLSubdevResult());
        }

        public static BLSubdevResult subDevScanStop(String gatewayDid) {
            return subDevScanStart(gatewayDid, null);
        }

        private static <T extends BLSubdevResult> T subdevResult(T result) {
            result.setSubdevStatus(0);
            return result;
        }

        /** The sub-device joins the gateway and becomes known. */
        public static BLSubdevResult subDevAdd(String gatewayDid, BLDNADevice device) {
            if (gateway(gatewayDid) == null) {
                return notFound(new BLSubdevResult());
            }
            BLDNADevice sub = device.copy();
            sub.setpDid(gatewayDid);
            manager.found(sub);
            storeSubDevice(gatewayDid, sub.getDid(), BLJSON.toJSONString(sub));
            return subdevResult(new BLSubdevResult());
        }

        public static BLSubDevAddResult devSubDevAddResultQuery(String gatewayDid, String did) {
            if (subDevice(gatewayDid, did) == null) {
                return notFound(new BLSubDevAddResult());
            }
            BLSubDevAddResult result = subdevResult(new BLSubDevAddResult());
            result.setDownload_status(0);
            return result;
        }

        public static BLSubdevResult subDevDel(String gatewayDid, String did) {
            if (subDevice(gatewayDid, did) == null) {
                return notFound(new BLSubdevResult());
            }
            manager.remove(did);
            storeSubDevice(gatewayDid, did, "");
            return subdevResult(new BLSubdevResult());
        }

        public static BLSubdevResult subDevModify(String gatewayDid, String did, String name, boolean lock, short type) {
            BLDNADevice device = subDevice(gatewayDid, did);
            if (device == null) {
                return notFound(new BLSubdevResult());
            }
            device.setName(name);
            device.setLock(lock);
            device.setType(type);
            return subdevResult(new BLSubdevResult());
        }

        /** A page of the gateway's sub-devices. */
        public static BLSubDevListResult devSubDevListQuery(String gatewayDid, int index, int count) {
            if (gateway(gatewayDid) == null) {
                return notFound(new BLSubDevListResult());
            }
            List<BLDNADevice> subs = new ArrayList<>();
            for (BLDNADevice device : queryDeviceAddedList()) {
                if (gatewayDid.equals(device.getpDid())) {
                    subs.add(device);
                }
            }
            BLSubDevListInfo page = new BLSubDevListInfo();
            page.setTotal(subs.size());
            page.setIndex(index);
            page.setList(new ArrayList<>(subs.subList(Math.min(index, subs.size()), Math.min(index + count, subs.size()))));
            BLSubDevListResult result = subdevResult(new BLSubDevListResult());
            result.setData(page);
            return result;
        }

        /** Sub-devices the gateway's scan found that have not joined: no radio here, so none. */
        public static BLSubDevListResult devSubDevNewListQuery(String gatewayDid, String subDeviceKey, int index, int count) {
            if (gateway(gatewayDid) == null) {
                return notFound(new BLSubDevListResult());
            }
            BLSubDevListResult result = subdevResult(new BLSubDevListResult());
            BLSubDevListInfo page = new BLSubDevListInfo();
            page.setIndex(index);
            result.setData(page);
            return result;
        }
    }
}
