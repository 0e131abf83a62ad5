/*
 * Carries two BLStdData values, data and data2, on top of the base result, and moves them across
 * Android Parcels. writeToParcel writes the base fields, then data, then data2, and the Parcel
 * constructor reads them back in that same order. Both values have the same type, so changing the
 * order on one side alone would raise no error but would exchange the two values.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.data.controller.BLStdData;

public class BLTaskDataResult extends BLBaseResult implements Parcelable {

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
     * 获取控制返回的数据
     *
     * @return
     */
    public BLStdData getData2() {
        return data2;
    }

    /**
     * 设置控制返回的数据
     *
     * @param data
     */
    public void setData(BLStdData data) {
        this.data = data;
    }

    /**
     * 设置控制返回的数据
     *
     * @param data2
     */
    public void setData2(BLStdData data2) {
        this.data2 = data2;
    }

    public BLStdData data2;

    public static final Parcelable.Creator<BLTaskDataResult> CREATOR = new BLTaskDataResultCreator();

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(this.data, flags);
        parcel.writeParcelable(this.data2, flags);
    }

    public BLTaskDataResult(){

    }

    public BLTaskDataResult(Parcel parcel) {
        super(parcel);
        // Either value may be null: writeParcelable records the null and readParcelable returns
        // null for it.
        this.data = parcel.readParcelable(BLStdData.class.getClassLoader());
        this.data2 = parcel.readParcelable(BLStdData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
