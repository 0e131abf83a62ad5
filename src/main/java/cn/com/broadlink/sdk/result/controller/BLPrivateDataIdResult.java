/*
 * Returns a private data id string on top of the base result. It parcels as the base fields and
 * then dataId, and CREATOR rebuilds it through the Parcel constructor. That constructor calls
 * super(in) before reading dataId, so both sides stay aligned.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;

public class BLPrivateDataIdResult extends BLBaseResult {

    public String dataId;

    public String getDataId() {
        return dataId;
    }

    public void setDataId( String dataId ) {
        this.dataId = dataId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        super.writeToParcel( dest, flags );
        dest.writeString( this.dataId );
    }

    public BLPrivateDataIdResult() {
    }

    public BLPrivateDataIdResult( Parcel in ) {
        super( in );
        this.dataId = in.readString();
    }

    public static final Parcelable.Creator<BLPrivateDataIdResult> CREATOR = new BLPrivateDataIdResultCreator();
}
