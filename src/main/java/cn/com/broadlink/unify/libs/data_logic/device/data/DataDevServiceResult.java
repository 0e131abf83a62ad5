/*
 * Adds a list of device service entries to the base result; it starts as an empty list, but
 * setServerlist can replace it with null.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

import cn.com.broadlink.base.BLBaseResult;

import java.util.ArrayList;
import java.util.List;

public class DataDevServiceResult extends BLBaseResult {
	public List<BLDevServiceInfo> serverlist = new ArrayList<BLDevServiceInfo>();

	public List<BLDevServiceInfo> getServerlist() {
		return serverlist;
	}

	public void setServerlist(List<BLDevServiceInfo> serverlist) {
		this.serverlist = serverlist;
	}
}
