/*
 * Parcelable creator used as the CREATOR field of BLDownLoadIRCodeResult. It rebuilds an instance
 * through the Parcel constructor and allocates typed arrays of the requested size.
 */
package cn.com.broadlink.ircode.result;

import android.os.Parcel;
import android.os.Parcelable;

public final class BLDownLoadIRCodeResult$1 implements Parcelable.Creator<BLDownLoadIRCodeResult> {
    public BLDownLoadIRCodeResult$1() {
    }

    @Override
    public final BLDownLoadIRCodeResult createFromParcel(Parcel source) {
        return new BLDownLoadIRCodeResult(source);
    }

    @Override
    public final BLDownLoadIRCodeResult[] newArray(int size) {
        return new BLDownLoadIRCodeResult[size];
    }
}
