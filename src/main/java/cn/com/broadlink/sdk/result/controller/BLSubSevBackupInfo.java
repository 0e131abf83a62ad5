/*
 * Holds one sub-device backup entry as four strings (did, pid, session and sharedkey) and moves it
 * across Android Parcels. writeToParcel and the Parcel constructor handle the four strings in the
 * same fixed order. All four are strings, so changing the order on one side only would raise no
 * error and would silently put values into the wrong fields. writeString and readString carry
 * null, so unset fields come back as null.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

public class BLSubSevBackupInfo implements Parcelable {

    public String did;

    public String getDid() {
        return did;
    }

    public String getPid() {
        return pid;
    }

    public String getSession() {
        return session;
    }

    public String getSharedkey() {
        return sharedkey;
    }

    public String pid;

    public void setDid(String did) {
        this.did = did;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setSharedkey(String sharedkey) {
        this.sharedkey = sharedkey;
    }

    public String session;
    public String sharedkey;

    public static final Creator<BLSubSevBackupInfo> CREATOR = new BLSubSevBackupInfoCreator();

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.did);
        parcel.writeString(this.pid);
        parcel.writeString(this.session);
        parcel.writeString(this.sharedkey);
    }

    public BLSubSevBackupInfo(){

    }

    public BLSubSevBackupInfo(Parcel parcel) {
        this.did = parcel.readString();
        this.pid = parcel.readString();
        this.session = parcel.readString();
        this.sharedkey = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
