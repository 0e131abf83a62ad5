/*
 * Carries one BLStdData value returned by a control command on top of the base result, and moves
 * it across Android Parcels. writeToParcel writes the base fields before data, and the Parcel
 * constructor reads them in that same order, so the two methods must change together.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.data.controller.BLStdData;

/**
 * 设备控制指令返回结果
 */
public class BLStdControlResult extends BLBaseResult implements Parcelable {

    /**
     * 控制返回的数据
     */
    public BLStdData data;

    /**
     * 获取控制返回的数据
     *
     * @return
     */
    public BLStdData getData() {
        return data;
    }

    /**
     * 设置控制返回的数据
     *
     * @param data
     */
    public void setData(BLStdData data) {
        this.data = data;
    }

    public static final Creator<BLStdControlResult> CREATOR = new BLStdControlResultCreator();

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(this.data, flags);
    }

    public BLStdControlResult(){

    }

    public BLStdControlResult(Parcel parcel) {
        super(parcel);
        // readParcelable returns null when null was written, so an unset data comes back as null
        // after the round trip.
        this.data = parcel.readParcelable(BLStdData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
