/*
 * Leaf of the group tree: a did and its list of string keys, parcelled as an element of
 * BLGroupSubConfigInfo's list.
 */
package cn.com.broadlink.sdk.data.controller;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BLGroupSubDeviceInfo implements Parcelable {

	public BLGroupSubDeviceInfo() {}

	public String       did;
	public List<String> key = new ArrayList<String>();

	public String getDid() {
		return did;
	}

	public List<String> getKey() {
		return key;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public void setKey(List<String> key) {
		this.key = key;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(did);
		// The keys go through writeStringList and createStringArrayList, so no creator is needed
		// for them; the order, did then keys, must match the constructor.
		dest.writeStringList(key);
	}

	public static final Creator<BLGroupSubDeviceInfo> CREATOR = new BLGroupSubDeviceInfoCreator();

	public BLGroupSubDeviceInfo(Parcel in) {
		did = in.readString();
		key = in.createStringArrayList();
	}
}
