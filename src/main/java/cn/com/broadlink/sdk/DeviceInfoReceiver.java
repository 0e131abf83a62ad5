/*
 * Takes device reports from the native layer, marks each device as found locally with the current
 * time, records a non-empty key under its upper-cased MAC and passes a copy to the update
 * listener. The native caller always gets 0.
 */
package cn.com.broadlink.sdk;

import android.text.TextUtils;

import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.base.fastjson.BLJSON;
import cn.com.broadlink.networkapi.NetworkDeviceInfoCallback;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

public final class DeviceInfoReceiver implements NetworkDeviceInfoCallback {
	
	public final DeviceManager manager;

	public DeviceInfoReceiver(DeviceManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final int deviceInfoCallback(String s) {
		BLCommonTools.debug("foundDeviceInfoCallback deviceinfo: " + s);
		BLDNADevice device = BLJSON.parseObject(s, BLDNADevice.class);
		// 1: found on the local network
		device.setState(1);
		device.setFreshStateTime(System.currentTimeMillis());
		if (!TextUtils.isEmpty(device.getKey())) {
			// Keys are stored under the upper-cased MAC, so readers of the key map must upper-case
			// the MAC as well.
			DeviceManager.getKeyMap(manager).put(device.getMac().toUpperCase(), device.getKey());
		}
		if (DeviceManager.getDeviceUpdateListener(manager) != null) {
			DeviceManager.getDeviceUpdateListener(manager).onDeviceUpdate(device.copy(), true);
		}
		return 0;
	}

}
