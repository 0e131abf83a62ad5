/*
 * Rebuilds BLQueryTaskResult objects from a Parcel through its Parcel constructor. It also makes
 * arrays of the requested size, with every slot null, for the Android Parcelable runtime.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

public final class BLQueryTaskResultCreator implements Parcelable.Creator<BLQueryTaskResult> {
    public final BLQueryTaskResult createFromParcel(Parcel parcel) {
        return new BLQueryTaskResult(parcel);
    }

    public final BLQueryTaskResult[] newArray(int size) {
        return new BLQueryTaskResult[size];
    }
}
