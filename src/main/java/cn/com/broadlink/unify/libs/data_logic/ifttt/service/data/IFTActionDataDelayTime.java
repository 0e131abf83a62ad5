/*
 * Payload for a delay action: a single int interval, carried as JSON inside IFTActionData's data
 * string or passed as a Parcelable. This class fixes no unit for the interval and no range for it.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import android.os.Parcel;
import android.os.Parcelable;

public class IFTActionDataDelayTime implements Parcelable {

    /**
     * 时间间隔
     */
    public int time;

    public IFTActionDataDelayTime() {
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public static final Creator<IFTActionDataDelayTime> CREATOR = new Creator<IFTActionDataDelayTime>() {
        @Override
        public IFTActionDataDelayTime createFromParcel(Parcel in) {
            return new IFTActionDataDelayTime(in);
        }

        @Override
        public IFTActionDataDelayTime[] newArray(int size) {
            return new IFTActionDataDelayTime[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the int is written, and the Parcel constructor reads it back from the same
        // position.
        dest.writeInt(time);
    }

    public IFTActionDataDelayTime(Parcel in) {
        time = in.readInt();
    }
}
