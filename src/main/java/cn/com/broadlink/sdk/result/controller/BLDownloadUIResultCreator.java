/*
 * Factory behind BLDownloadUIResult.CREATOR: rebuilds instances through the Parcel constructor and
 * allocates null-filled arrays of the given length.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

public final class BLDownloadUIResultCreator implements Parcelable.Creator<BLDownloadUIResult>{
    @Override
    public BLDownloadUIResult createFromParcel( Parcel parcel ) {
        return new BLDownloadUIResult(parcel);
    }

    @Override
    public BLDownloadUIResult[] newArray( int i ) {
        return new BLDownloadUIResult[i];
    }
}
