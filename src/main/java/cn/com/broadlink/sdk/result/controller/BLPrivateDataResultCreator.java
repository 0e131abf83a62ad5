/*
 * Factory behind BLPrivateDataResult.CREATOR: createFromParcel calls the Parcel constructor, and
 * newArray returns an array of the given size with every slot null.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

public final class BLPrivateDataResultCreator implements Parcelable.Creator<BLPrivateDataResult> {

    @Override
    public BLPrivateDataResult createFromParcel( Parcel in ) {
        return new BLPrivateDataResult( in );
    }

    @Override
    public BLPrivateDataResult[] newArray( int size ) {
        return new BLPrivateDataResult[size];
    }

}
