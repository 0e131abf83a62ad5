/*
 * Factory behind ServerVersionBean.CREATOR, used when the outer result's readParcelable rebuilds
 * its nested beans: createFromParcel calls the bean's Parcel constructor, and newArray returns a
 * null-filled array of the requested size.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

public final class BLFirmwareVersionOnServerResultServerVersionBeanCreator implements Parcelable.Creator<BLFirmwareVersionOnServerResult.ServerVersionBean> {

    @Override
    public BLFirmwareVersionOnServerResult.ServerVersionBean createFromParcel( Parcel in ) {
        return new BLFirmwareVersionOnServerResult.ServerVersionBean(in);
    }

    @Override
    public BLFirmwareVersionOnServerResult.ServerVersionBean[] newArray( int size ) {
        return new BLFirmwareVersionOnServerResult.ServerVersionBean[size];
    }

}
