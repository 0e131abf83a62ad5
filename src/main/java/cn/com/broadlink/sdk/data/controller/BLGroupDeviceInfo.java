/*
 * Describes a group device as did, pid, name and a three-level tree: each BLGroupSubConfigInfo
 * holds a target and a list of BLGroupSubDeviceInfo, and each of those holds a did and string
 * keys. The whole tree is flattened into one Parcel, with each level handing its list to the child
 * type's writeToParcel and CREATOR.
 */
package cn.com.broadlink.sdk.data.controller;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BLGroupDeviceInfo implements Parcelable {

	public BLGroupDeviceInfo() {}

	public String           did;
	public String           pid;
	public String           name;
	public List<BLGroupSubConfigInfo> config = new ArrayList<BLGroupSubConfigInfo>();

	public List<BLGroupSubConfigInfo> getConfig() {
		return config;
	}

	public String getDid() {
		return did;
	}

	public String getName() {
		return name;
	}

	public String getPid() {
		return pid;
	}

	public void setConfig(List<BLGroupSubConfigInfo> config) {
		this.config = config;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(did);
		dest.writeString(pid);
		dest.writeString(name);
		// writeTypedList calls each entry's writeToParcel; a null config is written as a marker
		// that createTypedArrayList turns back into null, not into the empty default list.
		dest.writeTypedList(config);
	}

	public static final Creator<BLGroupDeviceInfo> CREATOR = new BLGroupDeviceInfoCreator();

	public BLGroupDeviceInfo(Parcel in) {
		did = in.readString();
		pid = in.readString();
		name = in.readString();
		config = in.createTypedArrayList(BLGroupSubConfigInfo.CREATOR);
	}
}
