// Stand-in for the device SDK's device table and control: a plain local network where every device in the
// table answers; "set" stores the values it is sent on the device and "get" answers them.
package cn.com.broadlink.sdk;

import android.text.TextUtils;

import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.base.fastjson.BLJSON;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.interfaces.controller.BLDeviceScanListener;
import cn.com.broadlink.sdk.result.BLControllerDNAControlResult;
import cn.com.broadlink.sdk.result.controller.BLQueryDeviceStatus;
import cn.com.broadlink.sdk.result.controller.BLQueryDeviceStatusResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceManager {

    static final int PARSE_ERROR = -3001;
    static final int DEVICE_NOT_FOUND = -3002;
    static final int NOT_SUPPORTED = -3005;
    /** The firmware version that every device here runs. */
    static final String FIRMWARE_VERSION = "1";

    public interface StateChangeListener {
        void onChanged(String deviceId, int state);
    }

    private final Map<String, BLDNADevice> deviceMap = new ConcurrentHashMap<>();
    private final Map<String, String> keyMap = new ConcurrentHashMap<>();
    /** Per device, the values last set for each param, in the order they were first set. */
    private final Map<String, LinkedHashMap<String, Object>> values = new HashMap<>();
    private final DeviceInfoReceiver receiver = new DeviceInfoReceiver(this);
    private DeviceStatusChecker statusChecker;
    BLDeviceScanListener deviceUpdateListener;
    StateChangeListener stateChangeListener;

    static Map<String, BLDNADevice> getDeviceMap(DeviceManager manager) {
        return manager.deviceMap;
    }

    static Map<String, String> getKeyMap(DeviceManager manager) {
        return manager.keyMap;
    }

    static BLDeviceScanListener getDeviceUpdateListener(DeviceManager manager) {
        return manager.deviceUpdateListener;
    }

    static StateChangeListener getStateChangeListener(DeviceManager manager) {
        return manager.stateChangeListener;
    }

    /**
     * The device answers on the local network: it enters the table and is reported as the native
     * scan reports it, through DeviceInfoReceiver.
     */
    void found(BLDNADevice device) {
        BLDNADevice known = device.copy();
        known.setState(1);
        deviceMap.put(known.getDid(), known);
        receiver.deviceInfoCallback(BLJSON.toJSONString(known));
    }

    BLDNADevice device(String did) {
        return did == null ? null : deviceMap.get(did);
    }

    String keyOf(BLDNADevice device) {
        return device.getMac() == null ? null : keyMap.get(device.getMac().toUpperCase());
    }

    void remove(String did) {
        deviceMap.remove(did);
        synchronized (values) {
            values.remove(did);
        }
    }

    static void refresh(DeviceManager manager) {
        manager.checker().checkOnline(new ArrayList<>(manager.deviceMap.values()));
    }

    static void pollStatus(DeviceManager manager, int status) {
        ArrayList<BLDNADevice> devices = new ArrayList<>();
        for (BLDNADevice device : manager.deviceMap.values()) {
            if (device.getState() == status) {
                devices.add(device);
            }
        }
        manager.checker().queryStatusBatch(devices);
    }

    private synchronized DeviceStatusChecker checker() {
        if (statusChecker == null) {
            statusChecker = new DeviceStatusChecker(this, new DeviceStateUpdater(this));
        }
        return statusChecker;
    }

    /**
     * isCloud is ignored in this stub, so control always goes through the in-memory table as
     * "dev_ctrl", whereas the real SDK can send a remote control through the cloud.
     */
    static BLControllerDNAControlResult remoteControlDevice(DeviceManager manager, BLDNADevice device, String jsonParams, boolean isCloud) {
        return manager.dnaControl(device.getDid(), null, jsonParams, "dev_ctrl", null);
    }

    /**
     * A device counts as online (status 1) only when its did is in the table; no device is asked,
     * whereas the real SDK queries the devices.
     */
    BLQueryDeviceStatusResult queryDeviceStatus(ArrayList<BLDNADevice> devices) {
        BLQueryDeviceStatusResult result = new BLQueryDeviceStatusResult();
        for (BLDNADevice device : devices) {
            BLQueryDeviceStatus status = new BLQueryDeviceStatus();
            status.setDid(device.getDid());
            status.setStatus(deviceMap.containsKey(device.getDid()) ? 1 : 0);
            result.getQueryDeviceMap().add(status);
        }
        return result;
    }

    /**
     * cmd "dev_ctrl" takes {"act":"get"|"set","params":[...],"vals":[[{"val":...}],...]} (a set when act is
     * missing, as in the cloud's control) and answers
     * the params asked for (all stored ones for a "get" without params) with their values;
     * "dev_online" answers {"online":true}; the "fastcon_" commands go to a gateway (see fastcon). A
     * sub-device is addressed by did of its gateway and sdid.
     */
    BLControllerDNAControlResult dnaControl(String did, String sdid, String data, String cmd, BLConfigParam configParam) {
        BLControllerDNAControlResult result = new BLControllerDNAControlResult();
        BLDNADevice target = device(TextUtils.isEmpty(sdid) ? did : sdid);
        if (device(did) == null || target == null || (!TextUtils.isEmpty(sdid) && !did.equals(target.getpDid()))) {
            result.setStatus(DEVICE_NOT_FOUND);
            result.setMsg("device not found on the network");
            return result;
        }
        try {
            if ("dev_ctrl".equals(cmd)) {
                JSONObject out = control(target.getDid(), new JSONObject(data));
                if (out == null) {
                    result.setStatus(NOT_SUPPORTED);
                    result.setMsg("act not supported");
                } else {
                    result.setData(out);
                }
            } else if ("dev_online".equals(cmd)) {
                // Any device that is in the table answers online here without being contacted.
                result.setData(new JSONObject().put("online", true));
            } else if (cmd != null && cmd.startsWith("fastcon_") && TextUtils.isEmpty(sdid)) {
                JSONObject out = fastcon(did, cmd, new JSONObject(data));
                if (out == null) {
                    result.setStatus(DEVICE_NOT_FOUND);
                    result.setMsg("no such device waits to join the gateway");
                } else {
                    result.setData(out);
                }
            } else {
                result.setStatus(NOT_SUPPORTED);
                result.setMsg("command not supported: " + cmd);
            }
        } catch (JSONException e) {
            result.setStatus(PARSE_ERROR);
            result.setMsg(e.getMessage());
        }
        return result;
    }

    /**
     * A gateway's fastcon network: "fastcon_no_config" pages ({"index","count"}) through the devices that
     * wait to be configured (newconfig, no gateway yet); "fastcon_device_add" ({"did"}) joins one to the
     * gateway; "fastcon_device_add_status_query" ({"did"}) answers state 5 and its key (token) once it
     * has joined this gateway, else state 0. Null for a device that cannot join.
     */
    private JSONObject fastcon(String gatewayDid, String cmd, JSONObject command) throws JSONException {
        BLDNADevice device = device(command.optString("did"));
        if ("fastcon_no_config".equals(cmd)) {
            JSONArray waiting = new JSONArray();
            for (BLDNADevice candidate : deviceMap.values()) {
                if (candidate.isNewconfig() && TextUtils.isEmpty(candidate.getpDid()) && !candidate.getDid().equals(gatewayDid)) {
                    waiting.put(new JSONObject().put("did", candidate.getDid()).put("pid", candidate.getPid()));
                }
            }
            int index = Math.min(command.optInt("index"), waiting.length());
            int end = Math.min(index + command.optInt("count"), waiting.length());
            JSONArray page = new JSONArray();
            for (int i = index; i < end; i++) {
                page.put(waiting.get(i));
            }
            return new JSONObject().put("devlist", page).put("index", end).put("total", waiting.length());
        }
        if ("fastcon_device_add".equals(cmd) && device != null && device.isNewconfig() && TextUtils.isEmpty(device.getpDid())) {
            device.setpDid(gatewayDid);
            device.setNewconfig(false);
            if (TextUtils.isEmpty(device.getKey())) {
                device.setKey(BLLet.Controller.newKey());
            }
            return new JSONObject();
        }
        if ("fastcon_device_add_status_query".equals(cmd)) {
            boolean joined = device != null && gatewayDid.equals(device.getpDid());
            return new JSONObject().put("state", joined ? 5 : 0).put("token", joined ? device.getKey() : "");
        }
        return null;
    }

    /**
     * Values set here live only in this in-memory map and are read back from it; no packet reaches
     * a device, whereas the real SDK sends the command to the device and answers with what the
     * device returns.
     */
    private JSONObject control(String did, JSONObject command) throws JSONException {
        String act = command.optString("act", "set");
        JSONArray params = command.optJSONArray("params");
        JSONArray vals = command.optJSONArray("vals");
        JSONArray outParams = new JSONArray();
        JSONArray outVals = new JSONArray();
        synchronized (values) {
            LinkedHashMap<String, Object> stored = values.computeIfAbsent(did, k -> new LinkedHashMap<>());
            if ("set".equals(act)) {
                for (int i = 0; params != null && i < params.length(); i++) {
                    stored.put(params.getString(i), vals.get(i));
                    outParams.put(params.getString(i));
                    outVals.put(vals.get(i));
                }
            } else if ("get".equals(act)) {
                Iterable<String> asked = params == null || params.length() == 0 ? stored.keySet() : toList(params);
                for (String param : asked) {
                    if (stored.containsKey(param)) {
                        outParams.put(param);
                        outVals.put(stored.get(param));
                    }
                }
            } else {
                return null;
            }
        }
        return new JSONObject().put("params", outParams).put("vals", outVals);
    }

    private static ArrayList<String> toList(JSONArray array) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }
}
