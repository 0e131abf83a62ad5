/*
 * Factory behind ServerBean.CREATOR: createFromParcel builds a ServerBean through its Parcel
 * constructor, reading host then ip, and newArray returns a null-filled array of the requested
 * size.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

public final class BLQueryDeviceConnectServerResultServerBeanCreator implements Parcelable.Creator<BLQueryDeviceConnectServerResult.ServerBean> {

    @Override
    public BLQueryDeviceConnectServerResult.ServerBean createFromParcel( Parcel in ) {
        return new BLQueryDeviceConnectServerResult.ServerBean(in);
    }

    @Override
    public BLQueryDeviceConnectServerResult.ServerBean[] newArray( int size ) {
        return new BLQueryDeviceConnectServerResult.ServerBean[size];
    }

}
