/*
 * Rebuilds BLSubDevListInfo objects from a Parcel through its Parcel constructor. It also makes
 * arrays of the requested size, with every slot null, for the Android Parcelable runtime.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

public final class BLSubDevListInfoCreator implements Parcelable.Creator<BLSubDevListInfo> {
    public final BLSubDevListInfo createFromParcel(Parcel parcel) {
        return new BLSubDevListInfo(parcel);
    }

    public final BLSubDevListInfo[] newArray(int size) {
        return new BLSubDevListInfo[size];
    }
}
