/*
 * Package-private factory behind BLAPInfo.CREATOR that unparcels through BLAPInfo's Parcel
 * constructor and sizes arrays for typed reads.
 */
package cn.com.broadlink.sdk.data.controller;

import android.os.Parcel;
import android.os.Parcelable;

final class BLAPInfoCreator implements Parcelable.Creator<BLAPInfo> {

	@Override
	public BLAPInfo[] newArray(int size) {
		return new BLAPInfo[size];
	}

	@Override
	public BLAPInfo createFromParcel(Parcel in) {
		return new BLAPInfo(in);
	}
}
