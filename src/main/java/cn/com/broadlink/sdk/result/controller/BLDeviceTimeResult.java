/*
 * Holds a device time reading on top of the base result: a time string, an int difftime, the
 * request duration in the long requestConsumeImMs, and a long timeStamp. writeToParcel and the
 * Parcel constructor handle the base fields first and then these four values in the same order, so
 * the two must change together.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;

import cn.com.broadlink.base.BLBaseResult;

public class BLDeviceTimeResult extends BLBaseResult {

    public String time;
    public int    difftime;
    public long   requestConsumeImMs;
    public long   timeStamp;

    public int getDifftime() {
        return difftime;
    }

    public long getRequestConsumeImMs() {
        return requestConsumeImMs;
    }

    public String getTime() {
        return time;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setDifftime( int difftime ) {
        this.difftime = difftime;
    }

    public void setRequestConsumeImMs( long requestConsumeImMs ) {
        this.requestConsumeImMs = requestConsumeImMs;
    }

    public void setTime( String time ) {
        this.time = time;
    }

    public void setTimeStamp( long timeStamp ) {
        this.timeStamp = timeStamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        super.writeToParcel( dest, flags );
        dest.writeString( this.time );
        // The widths are mixed here: the int and the two longs must be read with readInt and
        // readLong in exactly this order, or every later value is read misaligned.
        dest.writeInt( this.difftime );
        dest.writeLong( this.requestConsumeImMs );
        dest.writeLong( this.timeStamp );
    }

    public BLDeviceTimeResult() {
    }

    public BLDeviceTimeResult( Parcel in ) {
        super( in );
        this.time = in.readString();
        this.difftime = in.readInt();
        this.requestConsumeImMs = in.readLong();
        this.timeStamp = in.readLong();
    }
}
