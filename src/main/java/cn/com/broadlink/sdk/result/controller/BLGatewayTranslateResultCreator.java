/*
 * Factory behind BLGatewayTranslateResult.CREATOR: createFromParcel delegates to the Parcel
 * constructor, and newArray allocates an array of the given size with all slots null.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

public final class BLGatewayTranslateResultCreator implements Parcelable.Creator<BLGatewayTranslateResult> {

    @Override
    public BLGatewayTranslateResult createFromParcel( Parcel in ) {
        return new BLGatewayTranslateResult( in );
    }

    @Override
    public BLGatewayTranslateResult[] newArray( int size ) {
        return new BLGatewayTranslateResult[size];
    }

}
