/*
 * One config entry of a group device: a target string and the sub-devices it covers, parcelled as
 * the middle level between BLGroupDeviceInfo and BLGroupSubDeviceInfo.
 */
package cn.com.broadlink.sdk.data.controller;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BLGroupSubConfigInfo implements Parcelable {

	public String                         target;
	public List<BLGroupSubDeviceInfo> list = new ArrayList<BLGroupSubDeviceInfo>();

	public BLGroupSubConfigInfo() {}

	public List<BLGroupSubDeviceInfo> getList() {
		return list;
	}

	public String getTarget() {
		return target;
	}

	public void setList(List<BLGroupSubDeviceInfo> list) {
		this.list = list;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(target);
		dest.writeTypedList(list);
	}

	public static final Creator<BLGroupSubConfigInfo> CREATOR = new BLGroupSubConfigInfoCreator();

	/**
	 * Reads in write order, target then list; the field's empty-list default is replaced here, so
	 * a list written as null reads back as null.
	 */
	public BLGroupSubConfigInfo(Parcel in) {
		target = in.readString();
		list = in.createTypedArrayList(BLGroupSubDeviceInfo.CREATOR);
	}
}
