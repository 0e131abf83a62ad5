/*
 * Payload for a scene action: only the scene id. It is stored as JSON in IFTActionData's data
 * string through setDataInfo, or passed as a Parcelable.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import android.os.Parcel;
import android.os.Parcelable;

public class IFTActionDataScene implements Parcelable {

    /**
     * 场景id
     */
    public String sceneId;

    public IFTActionDataScene() {
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public static final Creator<IFTActionDataScene> CREATOR = new Creator<IFTActionDataScene>() {
        @Override
        public IFTActionDataScene createFromParcel(Parcel in) {
            return new IFTActionDataScene(in);
        }

        @Override
        public IFTActionDataScene[] newArray(int size) {
            return new IFTActionDataScene[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A single string is written and the Parcel constructor reads it back, so a null id comes
        // back as null.
        dest.writeString(sceneId);
    }

    public IFTActionDataScene(Parcel in) {
        sceneId = in.readString();
    }
}
