/*
 * Factory behind BLDownloadScriptResult.CREATOR: builds each instance from a Parcel through its
 * Parcel constructor, and allocates arrays of the requested size filled with nulls.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

public final class BLDownloadScriptResultCreator implements Parcelable.Creator<BLDownloadScriptResult> {

    @Override
    public BLDownloadScriptResult createFromParcel( Parcel in ) {
        return new BLDownloadScriptResult(in);
    }

    @Override
    public BLDownloadScriptResult[] newArray( int size ) {
        return new BLDownloadScriptResult[size];
    }

}
