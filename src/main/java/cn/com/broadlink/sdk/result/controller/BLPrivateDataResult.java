/*
 * Holds a list of BLPrivateData entries and a version string. writeToParcel writes the list with
 * writeTypedList and then the version. The Parcel constructor reads them in that order, rebuilding
 * each entry with BLPrivateData.CREATOR.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.param.controller.BLPrivateData;

import java.util.ArrayList;
import java.util.List;

public class BLPrivateDataResult extends BLBaseResult {

    /**
     * Starts as an empty list, so a new instance returns a non-null list until setDataList
     * replaces it.
     */
    public List<BLPrivateData> dataList = new ArrayList<BLPrivateData>();
    public String version;

    public List<BLPrivateData> getDataList() {
        return dataList;
    }

    public String getVersion() {
        return version;
    }

    public void setDataList( List<BLPrivateData> dataList ) {
        this.dataList = dataList;
    }

    public void setVersion( String version ) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeTypedList( dataList );
        dest.writeString( version );
    }

    public BLPrivateDataResult() {
    }

    public BLPrivateDataResult( Parcel in ) {
        // createTypedArrayList builds a new ArrayList, and a null list written by writeTypedList
        // reads back as null.
        dataList = in.createTypedArrayList( BLPrivateData.CREATOR );
        version = in.readString();
    }

    public static final Parcelable.Creator<BLPrivateDataResult> CREATOR = new BLPrivateDataResultCreator();
}
