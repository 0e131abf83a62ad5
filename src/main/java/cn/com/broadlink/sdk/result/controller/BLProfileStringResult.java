/*
 * Holds a device profile string and a scriptVersion string on top of the base result. Its Parcel
 * form is the base fields followed by profile. The Parcel constructor reads these back in the same
 * order, calling super(in) first.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;

import cn.com.broadlink.base.BLBaseResult;

public class BLProfileStringResult extends BLBaseResult {

    public String profile;
    public String scriptVersion;

    public String getProfile() {
        return profile;
    }

    public String getScriptVersion() {
        return scriptVersion;
    }

    public void setProfile( String profile ) {
        this.profile = profile;
    }

    public void setScriptVersion( String scriptVersion ) {
        this.scriptVersion = scriptVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        super.writeToParcel( dest, flags );
        dest.writeString( this.profile );
    }

    public BLProfileStringResult() {
    }

    public BLProfileStringResult( Parcel in ) {
        super( in );
        this.profile = in.readString();
    }
}
