/*
 * Factory behind BLFirmwareVersionOnServerResult.CREATOR: createFromParcel runs the Parcel
 * constructor, which reads the two nested beans and then three strings, and newArray returns a
 * null-filled array.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

public final class BLFirmwareVersionOnServerResultCreator implements Parcelable.Creator<BLFirmwareVersionOnServerResult> {

    @Override
    public BLFirmwareVersionOnServerResult createFromParcel( Parcel in ) {
        return new BLFirmwareVersionOnServerResult(in);
    }

    @Override
    public BLFirmwareVersionOnServerResult[] newArray( int size ) {
        return new BLFirmwareVersionOnServerResult[size];
    }
}
