/*
 * Factory behind BLFirmwareVersionResult.CREATOR: builds instances through the Parcel constructor,
 * and newArray returns null-filled arrays of the requested size.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

public final class BLFirmwareVersionResultCreator implements Parcelable.Creator<BLFirmwareVersionResult> {

    @Override
    public BLFirmwareVersionResult createFromParcel( Parcel in ) {
        return new BLFirmwareVersionResult(in);
    }

    @Override
    public BLFirmwareVersionResult[] newArray( int size ) {
        return new BLFirmwareVersionResult[size];
    }

}
