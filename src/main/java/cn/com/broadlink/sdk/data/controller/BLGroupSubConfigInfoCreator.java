/*
 * Package-private factory for BLGroupSubConfigInfo.CREATOR, which BLGroupDeviceInfo passes to
 * createTypedArrayList to rebuild each config entry.
 */
package cn.com.broadlink.sdk.data.controller;

import android.os.Parcel;
import android.os.Parcelable;

final class BLGroupSubConfigInfoCreator implements Parcelable.Creator<BLGroupSubConfigInfo> {

	@Override
	public BLGroupSubConfigInfo[] newArray(int size) {
		return new BLGroupSubConfigInfo[size];
	}

	@Override
	public BLGroupSubConfigInfo createFromParcel(Parcel in) {
		return new BLGroupSubConfigInfo(in);
	}
}
