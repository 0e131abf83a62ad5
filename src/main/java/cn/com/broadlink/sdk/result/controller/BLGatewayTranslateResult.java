/*
 * Holds the result of a gateway translation on top of the base result: a data string, an int
 * eventcode, and two string arrays holding keys and private data. writeToParcel writes the base
 * fields, data, eventcode, keys and privatedatas in that order. The Parcel constructor reads them
 * back the same way, which CREATOR relies on.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;

public class BLGatewayTranslateResult extends BLBaseResult {

    public String   data;
    public int      eventcode;
    public String[] keys;
    public String[] privatedatas;

    public String getData() {
        return data;
    }

    public int getEventcode() {
        return eventcode;
    }

    public String[] getKeys() {
        return keys;
    }

    public String[] getPrivatedatas() {
        return privatedatas;
    }

    public void setData( String data ) {
        this.data = data;
    }

    public void setEventcode( int eventcode ) {
        this.eventcode = eventcode;
    }

    public void setKeys( String[] keys ) {
        this.keys = keys;
    }

    public void setPrivatedatas( String[] privatedatas ) {
        this.privatedatas = privatedatas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        super.writeToParcel( dest, flags );
        dest.writeString( this.data );
        dest.writeInt( this.eventcode );
        dest.writeStringArray( this.keys );
        dest.writeStringArray( this.privatedatas );
    }

    public BLGatewayTranslateResult() {
    }

    public BLGatewayTranslateResult( Parcel in ) {
        super( in );
        this.data = in.readString();
        this.eventcode = in.readInt();
        // createStringArray returns a new array matching what writeStringArray stored, and a null
        // array written by writeStringArray reads back as null.
        this.keys = in.createStringArray();
        this.privatedatas = in.createStringArray();
    }

    public static final Parcelable.Creator<BLGatewayTranslateResult> CREATOR = new BLGatewayTranslateResultCreator();
}
