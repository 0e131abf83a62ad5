/*
 * Holds an access point's ssid and two int fields, and moves them through an Android Parcel, with
 * BLAPInfoCreator rebuilding instances on the reading side.
 */
package cn.com.broadlink.sdk.data.controller;

import android.os.Parcel;
import android.os.Parcelable;

public class BLAPInfo implements Parcelable {

	public String ssid;
	public int rssi;
	public int type;

	public BLAPInfo() {}

	public int getRssi() {
		return rssi;
	}

	public String getSsid() {
		return ssid;
	}

	public int getType() {
		return type;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here (string, int, int) must match the read order in the Parcel
		// constructor, or every later field reads the wrong value.
		dest.writeString(ssid);
		dest.writeInt(rssi);
		dest.writeInt(type);
	}

	public static final Creator<BLAPInfo> CREATOR = new BLAPInfoCreator();

	public BLAPInfo(Parcel in) {
		ssid = in.readString();
		rssi = in.readInt();
		type = in.readInt();
	}
}
