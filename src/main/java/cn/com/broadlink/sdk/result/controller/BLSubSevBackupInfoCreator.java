/*
 * Rebuilds BLSubSevBackupInfo objects from a Parcel through its Parcel constructor. It also makes
 * arrays of the requested size, with every slot null, for the Android Parcelable runtime.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

public final class BLSubSevBackupInfoCreator implements Parcelable.Creator<BLSubSevBackupInfo> {
    public final BLSubSevBackupInfo createFromParcel(Parcel parcel) {
        return new BLSubSevBackupInfo(parcel);
    }

    public final BLSubSevBackupInfo[] newArray(int size) {
        return new BLSubSevBackupInfo[size];
    }
}
