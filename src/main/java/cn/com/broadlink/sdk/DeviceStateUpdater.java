/*
 * Applies status results from DeviceStatusChecker to the devices in the manager's device map.
 * Devices that are missing from the map, or whose state is 1 (local), are left untouched. Any
 * other device gets its refresh time updated and its LAN address cleared, and the state-change
 * listener fires only when the state actually changes.
 */
package cn.com.broadlink.sdk;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import java.util.ArrayList;

public final class DeviceStateUpdater implements DeviceStatusChecker.StatusListener {
	
	public final DeviceManager manager;

	public DeviceStateUpdater(DeviceManager manager) {
		super();
		this.manager = manager;
	}

	// states: 1 local, 2 online, 3 offline; local devices are left untouched
	@Override
	public final void onDeviceStatusChanged(String deviceId, int state) {
		// Example: a device in state 3 reported as 2 is set to 2 and the listener gets (id, 2); a
		// device already in state 2 only has its time and address updated. Any state other than 2
		// or 3 is ignored.
		if (state == 2) {
			BLDNADevice device = DeviceManager.getDeviceMap(manager).get(deviceId);
			if (device != null && device.getState() != 1) {
				device.setFreshStateTime(System.currentTimeMillis());
				device.setLanaddr(null);
				if (device.getState() != 2) {
					device.setState(2);
					if (DeviceManager.getStateChangeListener(manager) != null) {
						DeviceManager.getStateChangeListener(manager).onChanged(deviceId, state);
					}
				}
			}
		} else if (state == 3) {
			BLDNADevice device = DeviceManager.getDeviceMap(manager).get(deviceId);
			if (device != null && device.getState() != 1) {
				device.setFreshStateTime(System.currentTimeMillis());
				device.setLanaddr(null);
				if (device.getState() != 3) {
					device.setState(3);
					if (DeviceManager.getStateChangeListener(manager) != null) {
						DeviceManager.getStateChangeListener(manager).onChanged(deviceId, state);
					}
				}
			}
		}
	}

	@Override
	public final void onDeviceStatusBatch(ArrayList<BLDNADevice> deviceList) {
		for (BLDNADevice item : deviceList) {
			String deviceId = item.getDeviceId();
			BLDNADevice device = DeviceManager.getDeviceMap(manager).get(deviceId);
			if (device != null && device.getState() != 1) {
				device.setFreshStateTime(System.currentTimeMillis());
				device.setLanaddr(null);
				if (device.getState() != item.getState()) {
					device.setState(item.getState());
					if (DeviceManager.getStateChangeListener(manager) != null) {
						DeviceManager.getStateChangeListener(manager).onChanged(deviceId, device.getState());
					}
				}
			}
		}
	}
	
}
