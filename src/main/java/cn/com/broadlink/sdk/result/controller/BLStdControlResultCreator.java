/*
 * Rebuilds BLStdControlResult objects from a Parcel through its Parcel constructor. It also makes
 * arrays of the requested size, with every slot null, for the Android Parcelable runtime.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

public final class BLStdControlResultCreator implements Parcelable.Creator<BLStdControlResult> {
    public final BLStdControlResult createFromParcel(Parcel parcel) {
        return new BLStdControlResult(parcel);
    }

    public final BLStdControlResult[] newArray(int size) {
        return new BLStdControlResult[size];
    }
}
