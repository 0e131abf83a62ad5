/*
 * Holds a list of BLDNADevice entries with index and total integers, and moves it across Android
 * Parcels or Java serialization. writeToParcel writes total, then index, then the list, and the
 * Parcel constructor reads them in that same order. That order differs from the field declaration
 * order, so both methods must be edited together. The list passes through writeTypedList and
 * createTypedArrayList with BLDNADevice.CREATOR, so no class name is stored for each element.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BLSubDevListInfo implements Parcelable, Serializable {

    /**
     * A fixed serialVersionUID lets Java serialization accept forms written by other builds, as
     * long as the fields remain compatible.
     */
    public static final long serialVersionUID = 5598723815720514152L;



    /**
     * {"index":1,"list":[],"total":0}
     */
    public List<BLDNADevice> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setList(List<BLDNADevice> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getIndex() {
        return index;
    }
    public int                 index;
    public List<BLDNADevice> list  = new ArrayList<>();
    public int                 total;

    public static final Creator<BLSubDevListInfo> CREATOR = new BLSubDevListInfoCreator();

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.total);
        parcel.writeInt(this.index);
        parcel.writeTypedList(this.list);
    }

    public BLSubDevListInfo(){

    }

    public BLSubDevListInfo(Parcel parcel) {
        this.total = parcel.readInt();
        this.index = parcel.readInt();
        this.list = parcel.createTypedArrayList(BLDNADevice.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
