/*
 * Adds a subdevStatus integer, starting at -1 until set, to the base result, and moves it across
 * Android Parcels. writeToParcel writes the base fields first and then subdevStatus. The Parcel
 * constructor calls super(parcel) before readInt, so the base part is consumed first, matching the
 * write order.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;

public class BLSubdevResult extends BLBaseResult implements Parcelable {
    public int subdevStatus = -1;

    public int getSubdevStatus() {
        return subdevStatus;
    }

    public void setSubdevStatus(int subdevStatus) {
        this.subdevStatus = subdevStatus;
    }

    public static final Parcelable.Creator<BLSubdevResult> CREATOR = new BLSubdevResultCreator();

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.subdevStatus);
    }

    public BLSubdevResult(){

    }

    public BLSubdevResult(Parcel parcel) {
        super(parcel);
        this.subdevStatus = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
