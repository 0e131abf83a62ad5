/*
 * Answers the H5 page's device queries from BLEndpointDataManager's cache and hands its control
 * commands to BLEndpointSDKHelper. Single lookups use the current family id from
 * BLFamilyCacheHelper plus the device id. Lists go through endpointListJson, and every endpoint
 * becomes the same seven-field object in endpointJson, so list entries and single answers share
 * one shape.
 */
package cn.com.broadlink.unify.libs.data_logic.device.jsbridger;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.h5_bridge.IDeviceJSBridger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposes the cached endpoints of the current family to the H5 page as JSON strings, and passes
 * the page's device commands to the SDK.
 */
public class DeviceJSBridger implements IDeviceJSBridger {

    /**
     * Each bridger builds and keeps its own manager, and every query below goes through it.
     */
    public BLEndpointDataManager mEndpointDataManager = new BLEndpointDataManager(new EndpointServiceAPI());

    /**
     * An unknown device gives null, not an empty JSON object.
     */
    @Override
    public String deviceInfo(String did) {
        // A device that exists only in another family is not found here, so it gives null.
        BLEndpointInfo endpointInfo = mEndpointDataManager.endpointInfo(BLFamilyCacheHelper.curtFamilyID(), did);
        if (endpointInfo == null) {
            return null;
        }
        return endpointJson(endpointInfo).toString();
    }

    @Override
    public String deivceList() {
        // Takes whatever endpointCacheList returns; no family id is passed here.
        return endpointListJson(mEndpointDataManager.endpointCacheList());
    }

    /**
     * The page sends the device, the sub-device (empty when there is none), the command data and
     * the command name; the SDK's answer goes back unchanged.
     */
    @Override
    public String deviceControl(String did, String subDid, String data, String command, String extend) {
        // An empty subDid becomes null, so "" and null reach the SDK alike.
        return BLEndpointSDKHelper.dnaCtrl(did, TextUtils.isEmpty(subDid) ? null : subDid, data, command, null);
    }

    @Override
    public String subDeivceList(String parentDid) {
        // The gateway's sub-devices, in the same {"deviceList":[...]} shape as the full list.
        return endpointListJson(mEndpointDataManager.endpointListForGeteway(parentDid));
    }

    /**
     * The virtual groups stored for the device, as {"vGroups":[...]}; "{}" when it has none.
     */
    @Override
    public String deviceVGroupInfo(String vid) {
        BLEndpointInfo endpointInfo = mEndpointDataManager.endpointInfo(BLFamilyCacheHelper.curtFamilyID(), vid);
        if (endpointInfo == null || TextUtils.isEmpty(endpointInfo.getVGroup())) {
            return new JSONObject().toString();
        }
        // The stored string is returned as it is, without parsing or checking.
        return endpointInfo.getVGroup();
    }

    private String endpointListJson(List<BLEndpointInfo> endpointInfoList) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // An empty list gives {"deviceList":[]}.
        for (BLEndpointInfo endpointInfo : endpointInfoList) {
            jsonArray.put(endpointJson(endpointInfo));
        }
        try {
            jsonObject.put("deviceList", jsonArray);
        } catch (JSONException e) {
            // On failure the trace is printed and the object goes out without the key.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private JSONObject endpointJson(BLEndpointInfo endpointInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Android's org.json removes a key when its value is null, so an endpoint without a
            // mac, for example, produces no "mac" key at all.
            jsonObject.put("did", endpointInfo.getEndpointId());
            jsonObject.put("gatewayId", endpointInfo.getGatewayId());
            jsonObject.put("pid", endpointInfo.getProductId());
            jsonObject.put("name", endpointInfo.getFriendlyName());
            jsonObject.put("mac", endpointInfo.getMac());
            jsonObject.put("icon", endpointInfo.getIcon());
            jsonObject.put("roomId", endpointInfo.getRoomId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
