/*
 * Holds a scene's extra settings, kept as JSON text in the scene's extend column, and lets them be
 * passed between Android components as a Parcelable.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.db.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BLSceneExtendInfo implements Parcelable {

    /**
     * Starts at 15 for every object built with the no-argument constructor.
     */
    public int periodTime = 15;
    public String typeId;
    public int type;
    public String content;

    public BLSceneExtendInfo() {
    }

    public String getContent() {
        return content;
    }

    public int getPeriodTime() {
        return periodTime;
    }

    public int getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPeriodTime(int periodTime) {
        this.periodTime = periodTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order, and the Parcel constructor reads them back in the same
        // order. Changing one side alone would mix up the values.
        dest.writeInt(this.periodTime);
        dest.writeString(this.typeId);
        dest.writeInt(this.type);
        dest.writeString(this.content);
    }

    /**
     * Rebuilds an instance from a Parcel, replacing the default of 15 with the periodTime that was
     * written.
     */
    public BLSceneExtendInfo(Parcel in) {
        this.periodTime = in.readInt();
        this.typeId = in.readString();
        this.type = in.readInt();
        this.content = in.readString();
    }

    public static final Creator<BLSceneExtendInfo> CREATOR = new Creator<BLSceneExtendInfo>() {
        @Override
        public BLSceneExtendInfo createFromParcel(Parcel source) {
            return new BLSceneExtendInfo(source);
        }

        @Override
        public BLSceneExtendInfo[] newArray(int size) {
            return new BLSceneExtendInfo[size];
        }
    };
}
