/*
 * Rebuilds BLTaskDataResult objects from a Parcel through its Parcel constructor. It also makes
 * arrays of the requested size, with every slot null, for the Android Parcelable runtime.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

public final class BLTaskDataResultCreator implements Parcelable.Creator<BLTaskDataResult> {
    public final BLTaskDataResult createFromParcel(Parcel parcel) {
        return new BLTaskDataResult(parcel);
    }

    public final BLTaskDataResult[] newArray(int size) {
        return new BLTaskDataResult[size];
    }
}
