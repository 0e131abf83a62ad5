/*
 * Adds a firmware version string to BLSubdevResult and makes it Parcelable. Its Parcel form is the
 * version string, written by writeToParcel and read back by the Parcel constructor that CREATOR
 * calls. Any field added to one side must be added to the other in the same place.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

public class BLFirmwareVersionResult extends BLSubdevResult implements Parcelable {

    public String version;
    
    public String getVersion() {
        return version;
    }

    public void setVersion( String version ) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString( this.version );
    }

    public BLFirmwareVersionResult() {
    }

    public BLFirmwareVersionResult( Parcel in ) {
        this.version = in.readString();
    }

    public static final Parcelable.Creator<BLFirmwareVersionResult> CREATOR = new BLFirmwareVersionResultCreator();
}
