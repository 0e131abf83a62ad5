/*
 * Describes one entry of a scene's content: a name, a delay, a JSON extend string and a list of
 * standard device command data. It is Parcelable so it can move between Android components.
 * writeToParcel and the Parcel constructor must therefore keep the same field order. getExtendInfo
 * turns extend into a BLSceneContentExtendInfo on demand.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLStdData;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class BLSceneContentInfo implements Parcelable {

    public String name;

    public int delay;//场景执行延时

    public String extend;//扩展字段

    /**
     * Starts as an empty list, but setCmdParamList can replace it, and unparcelling a null list
     * written by writeTypedList yields null.
     */
    public List<BLStdData> cmdParamList = new ArrayList<>();


    public List<BLStdData> getCmdParamList() {
        return cmdParamList;
    }

    public int getDelay() {
        return delay;
    }

    public String getExtend() {
        return extend;
    }

    /**
     * Parses extend afresh on every call, so changes to the returned object are not written back.
     * Returns null when extend is null or empty.
     */
    public BLSceneContentExtendInfo getExtendInfo() {
        if (!TextUtils.isEmpty(getExtend())) {
            return JSON.parseObject(getExtend(),BLSceneContentExtendInfo.class);
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setCmdParamList(List<BLStdData> cmdParamList) {
        this.cmdParamList = cmdParamList;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.delay);
        dest.writeString(this.extend);
        dest.writeTypedList(this.cmdParamList);
    }

    public BLSceneContentInfo() {
    }

    /**
     * Reads in write order. Swapping two reads would shift values into the wrong fields.
     */
    public BLSceneContentInfo(Parcel in) {
        this.name = in.readString();
        this.delay = in.readInt();
        this.extend = in.readString();
        this.cmdParamList = in.createTypedArrayList(BLStdData.CREATOR);
    }

    /**
     * Required by Parcelable so Android can rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<BLSceneContentInfo> CREATOR = new Parcelable.Creator<BLSceneContentInfo>() {
        @Override
        public BLSceneContentInfo createFromParcel(Parcel source) {
            return new BLSceneContentInfo(source);
        }

        @Override
        public BLSceneContentInfo[] newArray(int size) {
            return new BLSceneContentInfo[size];
        }
    };
}
