/*
 * Carries the outcome of an AP configuration step: the network SSID plus the device identifiers
 * did, pid, devkey and mac, on top of the base result. Its Parcel constructor reads back exactly
 * what writeToParcel writes: the base fields first, then the five strings in one fixed order.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;

import cn.com.broadlink.base.BLBaseResult;

public class BLAPConfigResult extends BLBaseResult {

    public String ssid;
    public String did;
    public String pid;
    public String devkey;
    public String mac;
    
    public String getDevkey() {
        return devkey;
    }

    public String getDid() {
        return did;
    }

    public String getMac() {
        return mac;
    }

    public String getPid() {
        return pid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setDevkey( String devkey ) {
        this.devkey = devkey;
    }

    public void setDid( String did ) {
        this.did = did;
    }

    public void setMac( String mac ) {
        this.mac = mac;
    }

    public void setPid( String pid ) {
        this.pid = pid;
    }

    public void setSsid( String ssid ) {
        this.ssid = ssid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // Base fields go first so that the Parcel constructor's super(in) can consume them before
        // the five strings; reordering either side shifts every later read.
        super.writeToParcel( dest, flags );
        dest.writeString( ssid );
        dest.writeString( did );
        dest.writeString( pid );
        dest.writeString( devkey );
        dest.writeString( mac );
    }

    public BLAPConfigResult() {
    }

    public BLAPConfigResult( Parcel in ) {
        super( in );
        this.ssid = in.readString();
        this.did = in.readString();
        this.pid = in.readString();
        this.devkey = in.readString();
        this.mac = in.readString();
    }


}
