/*
 * Holds the result of a device configuration: the device address, MAC and device id, added to the
 * base result. It passes through Android Parcels by writing the base fields and then devaddr, mac
 * and did. The shared CREATOR rebuilds it through the Parcel constructor, which reads in that same
 * order.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;

public class BLDeviceConfigResult extends BLBaseResult {

    public String devaddr; // Device address

    public String mac;     // Mac address

    public String did;     // Device id

    public String getDevaddr() {
        return devaddr;
    }

    public String getDid() {
        return did;
    }

    public String getMac() {
        return mac;
    }

    public void setDevaddr( String devaddr ) {
        this.devaddr = devaddr;
    }

    public void setDid( String did ) {
        this.did = did;
    }

    public void setMac( String mac ) {
        this.mac = mac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        super.writeToParcel( dest, flags );
        dest.writeString( this.devaddr );
        dest.writeString( this.mac );
        dest.writeString( this.did );
    }

    public BLDeviceConfigResult() {
    }

    public BLDeviceConfigResult( Parcel in ) {
        super( in );
        // Reads must follow writeToParcel's order exactly, devaddr then mac then did, because
        // Parcel strings carry no field names.
        this.devaddr = in.readString();
        this.mac = in.readString();
        this.did = in.readString();
    }

    public static final Parcelable.Creator<BLDeviceConfigResult> CREATOR = new BLDeviceConfigResultCreator();
}
