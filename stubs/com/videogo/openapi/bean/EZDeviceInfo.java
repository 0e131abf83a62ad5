// Stand-in for the camera SDK's bean: a camera on the account, its state and its channels.
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.openapi.EZConstants;

import java.util.ArrayList;
import java.util.List;

public class EZDeviceInfo implements Parcelable {

    private final String mDeviceSerial;
    private final String mDeviceType;
    private final String mDeviceVersion;
    /**
     * 1 online, 2 offline.
     */
    private final int mStatus;
    private final EZConstants.EZTalkbackSupport mSupportTalk;
    private final List<EZCameraInfo> mCameraInfoList;

    public EZDeviceInfo(String deviceSerial, String deviceType, String deviceVersion, int status,
                        EZConstants.EZTalkbackSupport supportTalk, List<EZCameraInfo> cameraInfoList) {
        mDeviceSerial = deviceSerial;
        mDeviceType = deviceType;
        mDeviceVersion = deviceVersion;
        mStatus = status;
        mSupportTalk = supportTalk;
        mCameraInfoList = cameraInfoList;
    }

    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public String getDeviceVersion() {
        return mDeviceVersion;
    }

    public int getStatus() {
        return mStatus;
    }

    public EZConstants.EZTalkbackSupport isSupportTalk() {
        return mSupportTalk;
    }

    public int getCameraNum() {
        return mCameraInfoList.size();
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return mCameraInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDeviceSerial);
        dest.writeString(mDeviceType);
        dest.writeString(mDeviceVersion);
        dest.writeInt(mStatus);
        dest.writeString(mSupportTalk.name());
        dest.writeTypedList(mCameraInfoList);
    }

    public static final Creator<EZDeviceInfo> CREATOR = new Creator<EZDeviceInfo>() {
        @Override
        public EZDeviceInfo createFromParcel(Parcel in) {
            String serial = in.readString();
            String type = in.readString();
            String version = in.readString();
            int status = in.readInt();
            EZConstants.EZTalkbackSupport talk = EZConstants.EZTalkbackSupport.valueOf(in.readString());
            ArrayList<EZCameraInfo> cameras = in.createTypedArrayList(EZCameraInfo.CREATOR);
            return new EZDeviceInfo(serial, type, version, status, talk, cameras);
        }

        @Override
        public EZDeviceInfo[] newArray(int size) {
            return new EZDeviceInfo[size];
        }
    };
}
