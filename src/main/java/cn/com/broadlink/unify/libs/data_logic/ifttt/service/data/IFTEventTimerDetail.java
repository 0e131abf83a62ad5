/*
 * Schedule detail of a timer event: an int type, an optional TimeInfo holding weekdays, time and
 * timezone, and an optional IFTLocate. It is embedded through IFTEventTimer.EventTimeSet and so
 * travels as JSON. It also implements Parcelable, writing the nested objects with writeParcelable,
 * so either one may be null and still come back as null.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import android.os.Parcel;
import android.os.Parcelable;

public class IFTEventTimerDetail implements Parcelable {

    /**
     * 定时器类型
     */
    public int type;

    public IFTEventTimerDetail() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TimeInfo timer;

    public TimeInfo getTimer() {
        return timer;
    }

    public void setTimer(TimeInfo timer) {
        this.timer = timer;
    }

    /**
     * 天文地理信息
     */
    public IFTLocate locate;

    public IFTLocate getLocate() {
        return locate;
    }

    public void setLocate(IFTLocate locate) {
        this.locate = locate;
    }

    /**
     * weekdays and time are kept as plain strings and timezone as an int. Nothing here parses them
     * or checks their format.
     */
    public static class TimeInfo implements Parcelable {
        /**
         * 星期
         */
        public String weekdays;

        public TimeInfo() {
        }

        public String getWeekdays() {
            return weekdays;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }

        /**
         * 时间
         */
        public String time;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * 时区
         */
        public int timezone;

        public int getTimezone() {
            return timezone;
        }

        public void setTimezone(int timezone) {
            this.timezone = timezone;
        }

        public static final Creator<TimeInfo> CREATOR = new Creator<TimeInfo>() {
            @Override
            public TimeInfo createFromParcel(Parcel in) {
                return new TimeInfo(in);
            }

            @Override
            public TimeInfo[] newArray(int size) {
                return new TimeInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order weekdays, time, timezone must match the Parcel constructor that reads them back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(weekdays);
            dest.writeString(time);
            dest.writeInt(timezone);
        }

        public TimeInfo(Parcel in) {
            weekdays = in.readString();
            time = in.readString();
            timezone = in.readInt();
        }
    }

    public static final Creator<IFTEventTimerDetail> CREATOR = new Creator<IFTEventTimerDetail>() {
        @Override
        public IFTEventTimerDetail createFromParcel(Parcel in) {
            return new IFTEventTimerDetail(in);
        }

        @Override
        public IFTEventTimerDetail[] newArray(int size) {
            return new IFTEventTimerDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        // writeParcelable records each nested object's class name before its fields, so reading
        // needs a class loader that can find TimeInfo and IFTLocate. The constructor supplies
        // their own loaders for this.
        dest.writeParcelable(timer, flags);
        dest.writeParcelable(locate, flags);
    }

    public IFTEventTimerDetail(Parcel in) {
        // Reads follow the write order: type, then timer, then locate.
        type = in.readInt();
        timer = in.readParcelable(TimeInfo.class.getClassLoader());
        locate = in.readParcelable(IFTLocate.class.getClassLoader());
    }
}
