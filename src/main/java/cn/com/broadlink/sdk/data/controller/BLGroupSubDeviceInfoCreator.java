/*
 * Package-private factory for BLGroupSubDeviceInfo.CREATOR, used by BLGroupSubConfigInfo's
 * createTypedArrayList to rebuild each sub-device entry.
 */
package cn.com.broadlink.sdk.data.controller;

import android.os.Parcel;
import android.os.Parcelable;

final class BLGroupSubDeviceInfoCreator implements Parcelable.Creator<BLGroupSubDeviceInfo> {

	@Override
	public BLGroupSubDeviceInfo[] newArray(int size) {
		return new BLGroupSubDeviceInfo[size];
	}

	@Override
	public BLGroupSubDeviceInfo createFromParcel(Parcel in) {
		return new BLGroupSubDeviceInfo(in);
	}
}
