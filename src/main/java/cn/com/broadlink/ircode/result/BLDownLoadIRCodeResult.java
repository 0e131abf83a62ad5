/*
 * Result of an IR code file download. It adds the local save path to the base result fields and
 * can be passed through an Android Parcel.
 */
package cn.com.broadlink.ircode.result;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;

public class BLDownLoadIRCodeResult extends BLBaseResult {
    public String savePath;

    public BLDownLoadIRCodeResult() {
    }

    public String getSavePath() {
        return this.savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written first and savePath last. The Parcel constructor must read in
        // this same order, or every field after the mismatch would shift.
        super.writeToParcel(dest, flags);
        dest.writeString(this.savePath);
    }

    public BLDownLoadIRCodeResult(Parcel in) {
        super(in);
        this.savePath = in.readString();
    }

    public static final Parcelable.Creator<BLDownLoadIRCodeResult> CREATOR = new BLDownLoadIRCodeResult$1();

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }
}
