/*
 * Answers control requests coming from the native layer. It parses the device description, chooses
 * the cloud or local route from the device flag and delegates to
 * DeviceManager.remoteControlDevice. A string is returned on every path, with status -3001 for a
 * failed parse or an exception.
 */
package cn.com.broadlink.sdk;

import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.base.fastjson.BLJSON;
import cn.com.broadlink.networkapi.NetworkControlCallback;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.BLControllerDNAControlResult;

import org.json.JSONObject;

public final class ControlCallbackImpl implements NetworkControlCallback {
	
	public final DeviceManager manager;

	public ControlCallbackImpl(DeviceManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final String remoteControl(String jsonMap, String jsonParams) {
		try {
			BLDNADevice device = BLJSON.parseObject(jsonMap, BLDNADevice.class);
			if (device == null) {
				String detail = "Parse device info from json fail: " + jsonMap;
				BLCommonTools.error(detail);
				JSONObject dataObj = new JSONObject();
				dataObj.put("status", -3001);
				dataObj.put("msg", detail);
				return dataObj.toString();
			}

			// device flag 4: controlled through the server
			boolean isCloud = (device.getDeviceFlag() == 4);

			BLControllerDNAControlResult controlResult = DeviceManager.remoteControlDevice(manager, device, jsonParams, isCloud);
			// A successful result yields only its data object; any other result, including a
			// failure, is serialised whole.
			if (controlResult != null && controlResult.succeed() && controlResult.getData() != null) {
				return controlResult.getData().toString();
			} else {
				return BLJSON.toJSONString(controlResult);
			}
		} catch (Exception e) {
			BLCommonTools.handleError(e);
		}
		// Reached only after an exception was caught and logged.
		return "{\"status\": -3001}";
	}

}
