/*
 * Rebuilds BLSubdevResult objects from a Parcel through its Parcel constructor. It also makes
 * arrays of the requested size, with every slot null, for the Android Parcelable runtime.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

public final class BLSubdevResultCreator implements Parcelable.Creator<BLSubdevResult> {
    public final BLSubdevResult createFromParcel(Parcel parcel) {
        return new BLSubdevResult(parcel);
    }

    public final BLSubdevResult[] newArray(int size) {
        return new BLSubdevResult[size];
    }
}
