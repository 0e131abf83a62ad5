// Stand-in for the camera SDK's bean: one channel of a camera, with its quality levels.
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.openapi.EZConstants;

import java.util.ArrayList;

public class EZCameraInfo implements Parcelable {

    private final String mDeviceSerial;
    private final int mCameraNo;
    private int mVideoLevel;
    private final ArrayList<EZVideoQualityInfo> mVideoQualityInfos;

    public EZCameraInfo(String deviceSerial, int cameraNo, int videoLevel, ArrayList<EZVideoQualityInfo> videoQualityInfos) {
        mDeviceSerial = deviceSerial;
        mCameraNo = cameraNo;
        mVideoLevel = videoLevel;
        mVideoQualityInfos = videoQualityInfos;
    }

    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    public int getCameraNo() {
        return mCameraNo;
    }

    public EZConstants.EZVideoLevel getVideoLevel() {
        for (EZConstants.EZVideoLevel level : EZConstants.EZVideoLevel.values()) {
            if (level.getVideoLevel() == mVideoLevel) {
                return level;
            }
        }
        return null;
    }

    public void setVideoLevel(int videoLevel) {
        mVideoLevel = videoLevel;
    }

    public ArrayList<EZVideoQualityInfo> getVideoQualityInfos() {
        return mVideoQualityInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDeviceSerial);
        dest.writeInt(mCameraNo);
        dest.writeInt(mVideoLevel);
        int[] levels = new int[mVideoQualityInfos.size()];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = mVideoQualityInfos.get(i).getVideoLevel();
        }
        dest.writeIntArray(levels);
    }

    public static final Creator<EZCameraInfo> CREATOR = new Creator<EZCameraInfo>() {
        @Override
        public EZCameraInfo createFromParcel(Parcel in) {
            String serial = in.readString();
            int cameraNo = in.readInt();
            int videoLevel = in.readInt();
            ArrayList<EZVideoQualityInfo> infos = new ArrayList<>();
            for (int level : in.createIntArray()) {
                infos.add(new EZVideoQualityInfo(level));
            }
            return new EZCameraInfo(serial, cameraNo, videoLevel, infos);
        }

        @Override
        public EZCameraInfo[] newArray(int size) {
            return new EZCameraInfo[size];
        }
    };
}
