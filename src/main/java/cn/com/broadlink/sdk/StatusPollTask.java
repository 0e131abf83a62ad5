/*
 * A timer task that calls DeviceManager.pollStatus with its manager and the fixed status it was
 * built with each time it fires.
 */
package cn.com.broadlink.sdk;

import java.util.TimerTask;

public final class StatusPollTask extends TimerTask {
	
	public final DeviceManager manager;
	
	public final int status;

	public StatusPollTask(DeviceManager manager, int status) {
		super();
		this.manager = manager;
		this.status = status;
	}

	@Override
	public final void run() {
		DeviceManager.pollStatus(this.manager, this.status);
	}

}
