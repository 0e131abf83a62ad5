/*
 * Package-private factory for BLGroupDeviceInfo.CREATOR; createFromParcel delegates to the Parcel
 * constructor, which in turn unparcels the nested config list.
 */
package cn.com.broadlink.sdk.data.controller;

import android.os.Parcel;
import android.os.Parcelable;

final class BLGroupDeviceInfoCreator implements Parcelable.Creator<BLGroupDeviceInfo> {

	@Override
	public BLGroupDeviceInfo[] newArray(int size) {
		return new BLGroupDeviceInfo[size];
	}

	@Override
	public BLGroupDeviceInfo createFromParcel(Parcel in) {
		return new BLGroupDeviceInfo(in);
	}
}
