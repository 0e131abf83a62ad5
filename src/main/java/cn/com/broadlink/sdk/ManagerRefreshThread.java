/*
 * Once started, runs DeviceManager.refresh for its manager on a separate thread.
 */
package cn.com.broadlink.sdk;

public final class ManagerRefreshThread extends Thread {
	
	public final DeviceManager manager;

	public ManagerRefreshThread(DeviceManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void run() {
		super.run();
		DeviceManager.refresh(this.manager);
	}

}
