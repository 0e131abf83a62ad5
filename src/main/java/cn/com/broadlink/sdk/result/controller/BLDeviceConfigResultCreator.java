/*
 * Parcelable factory behind BLDeviceConfigResult.CREATOR: createFromParcel delegates to the Parcel
 * constructor, and newArray returns an array of the given size with every slot null.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

public final class BLDeviceConfigResultCreator implements Parcelable.Creator<BLDeviceConfigResult> {

    @Override
    public BLDeviceConfigResult createFromParcel( Parcel in ) {
        return new BLDeviceConfigResult(in);
    }

    @Override
    public BLDeviceConfigResult[] newArray( int size ) {
        return new BLDeviceConfigResult[size];
    }

}
