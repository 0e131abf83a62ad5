/*
 * Runs device status queries on a fixed pool of ten threads and reports the results to a
 * StatusListener. checkOnline queues one task per device, and each task sends a "dev_online"
 * control command; queryStatusBatch queues a single task that queries a whole list. pendingDids
 * keeps a second single check from being queued for a did while one is still queued or running.
 */
package cn.com.broadlink.sdk;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.BLControllerDNAControlResult;
import cn.com.broadlink.sdk.result.controller.BLQueryDeviceStatus;
import cn.com.broadlink.sdk.result.controller.BLQueryDeviceStatusResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class DeviceStatusChecker {
	
	public DeviceManager controller;

	public ExecutorService executor;
	
	public DeviceStatusChecker.StatusListener listener;
	
	/**
	 * Dids that have a single-device check queued or running, used so the same device is not
	 * checked twice at once. It is a plain HashSet touched from the caller and from pool threads
	 * while holding its own lock.
	 */
	public HashSet<String> pendingDids;
	
	public DeviceStatusChecker(DeviceManager controller, DeviceStatusChecker.StatusListener listener) {
		super();
		this.controller = controller;
		this.listener = listener;
		// At most ten tasks run at once; further tasks wait in the pool's queue.
		this.executor = Executors.newFixedThreadPool(10);
		pendingDids = new HashSet<String>();
	}
	
	public interface StatusListener {
		void onDeviceStatusChanged(String deviceId, int state);
		
		void onDeviceStatusBatch(ArrayList<BLDNADevice> deviceList);
	}
	
	/**
	 * The did is recorded before the next item is examined, so repeats within one list are skipped
	 * too: [A, A, B] queues two tasks.
	 */
	public final void checkOnline(ArrayList<BLDNADevice> deviceList) {
		for (BLDNADevice device : deviceList) {
			synchronized (pendingDids) {
				if (pendingDids.contains(device.getDid())) {
					continue;
				}

				pendingDids.add(device.getDid());
			}
			executor.execute(new SingleStatusTask(device));
		}
	}
	
	public final void queryStatusBatch(ArrayList<BLDNADevice> deviceList) {
		executor.execute(new BatchStatusTask(deviceList));
	}

	public final class SingleStatusTask implements Runnable {

		public BLDNADevice device;

		public SingleStatusTask(BLDNADevice device) {
			this.device = device;
		}

		@Override
		public final void run() {
			// The command targets the device id, while de-duplication is keyed by did.
			BLControllerDNAControlResult result = controller.dnaControl(device.getDeviceId(), null, null, "dev_online", null);
			// A non-zero status or missing data produces no callback, so the device keeps its
			// current state.
			if (result.getStatus() == 0) {
				JSONObject data = result.getData();
				if (data != null) {
					// 2: online, 3: offline
					int state = data.optBoolean("online") ? 2 : 3;
					listener.onDeviceStatusChanged(device.getDeviceId(), state);
				}
			}

			// Removing the did lets a later checkOnline queue this device again.
			synchronized (pendingDids) {
				pendingDids.remove(device.getDid());
			}
		}

	}

	public final class BatchStatusTask implements Runnable {

		public ArrayList<BLDNADevice> devices = new ArrayList<BLDNADevice>();
		/**
		 * Built once in the constructor so each reply entry can be matched to its requested device
		 * by did.
		 */
		public HashMap<String, BLDNADevice> devicesByDid = new HashMap<String, BLDNADevice>();

		public BatchStatusTask(ArrayList<BLDNADevice> deviceList) {
			super();
			this.devices = deviceList;
			synchronized(devicesByDid) {
				for (BLDNADevice item : devices) {
					devicesByDid.put(item.getDid(), item);
				}
			}
		}

		@Override
		public final void run() {
			BLQueryDeviceStatusResult result = controller.queryDeviceStatus(devices);
			// Reply entries whose did was not in the requested list are dropped. A status above 0
			// means online: status 1 gives state 2, and status 0 gives state 3.
			if (result.getStatus() == 0) {
				ArrayList<BLDNADevice> statusList = new ArrayList<BLDNADevice>();
				List<BLQueryDeviceStatus> queryDeviceMap = result.getQueryDeviceMap();
				if (queryDeviceMap != null) {
					for (BLQueryDeviceStatus item : queryDeviceMap) {
						// 2: online, 3: offline
						int state = item.getStatus() > 0 ? 2 : 3;
						String did = item.getDid();
						BLDNADevice device = devicesByDid.get(did);
						if (device != null) {
							// The state is written onto the caller's own device objects, which
							// then go to the listener.
							device.setState(state);
							statusList.add(device);
						}
					}
				}

				// On success the listener is called even when the list is empty; on failure it is
				// not called at all.
				listener.onDeviceStatusBatch(statusList);
			}
		}

	}
	
}
