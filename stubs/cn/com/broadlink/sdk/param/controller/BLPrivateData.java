// Stand-in for the device SDK's private data entry of a result list (no member is read).
package cn.com.broadlink.sdk.param.controller;

import android.os.Parcel;
import android.os.Parcelable;

public class BLPrivateData implements Parcelable {

    public BLPrivateData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BLPrivateData> CREATOR = new Creator<BLPrivateData>() {
        @Override
        public BLPrivateData createFromParcel(Parcel in) {
            return new BLPrivateData();
        }

        @Override
        public BLPrivateData[] newArray(int size) {
            return new BLPrivateData[size];
        }
    };
}
