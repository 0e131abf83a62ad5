/*
 * Reports the save path of a downloaded UI package, added to the base result. It parcels as the
 * base fields and then savePath, which the Parcel constructor called by CREATOR reads back in that
 * order.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;

public class BLDownloadUIResult extends BLBaseResult {

    public String savePath;

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath( String savePath ) {
        this.savePath = savePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        super.writeToParcel( dest, flags );
        dest.writeString( this.savePath );
    }

    public BLDownloadUIResult() {
    }

    public BLDownloadUIResult( Parcel in ) {
        // Base fields are read first, matching the order in writeToParcel.
        super( in );
        this.savePath = in.readString();
    }

    public static final Parcelable.Creator<BLDownloadUIResult> CREATOR = new BLDownloadUIResultCreator();
}
