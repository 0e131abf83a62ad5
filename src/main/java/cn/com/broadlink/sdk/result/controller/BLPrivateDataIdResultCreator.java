/*
 * Factory behind BLPrivateDataIdResult.CREATOR: createFromParcel runs the Parcel constructor, and
 * newArray returns a null-filled array of the requested length.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

public final class BLPrivateDataIdResultCreator implements Parcelable.Creator<BLPrivateDataIdResult> {

    @Override
    public BLPrivateDataIdResult createFromParcel( Parcel in ) {
        return new BLPrivateDataIdResult( in );
    }

    @Override
    public BLPrivateDataIdResult[] newArray( int size ) {
        return new BLPrivateDataIdResult[size];
    }

}
