/*
 * One scene classification from the classify query: name, type id, icon, background, tag with its
 * numeric id, description and an order value. It is Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order: six strings, then two ints.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SceneClassifyInfo implements Parcelable {

    public String name;

    public String typeid;

    public String icon;

    public String background;

    public String tag;

    public String description;

    public int tagid;

    /**
     * Order value as sent by the server. Nothing in this class sorts by it.
     */
    public int horder;


    public String getBackground() {
        return background;
    }

    public String getDescription() {
        return description;
    }

    public int getHorder() {
        return horder;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public int getTagid() {
        return tagid;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHorder(int horder) {
        this.horder = horder;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagid(int tagid) {
        this.tagid = tagid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.typeid);
        dest.writeString(this.icon);
        dest.writeString(this.background);
        dest.writeString(this.tag);
        dest.writeString(this.description);
        dest.writeInt(this.tagid);
        dest.writeInt(this.horder);
    }

    public SceneClassifyInfo() {
    }

    /**
     * Reads in write order. If a string read were dropped, every later string would land one field
     * early, for example typeid would end up in name.
     */
    public SceneClassifyInfo(Parcel in) {
        this.name = in.readString();
        this.typeid = in.readString();
        this.icon = in.readString();
        this.background = in.readString();
        this.tag = in.readString();
        this.description = in.readString();
        this.tagid = in.readInt();
        this.horder = in.readInt();
    }

    /**
     * Lets Android rebuild single instances and arrays of classifications from a Parcel.
     */
    public static final Parcelable.Creator<SceneClassifyInfo> CREATOR = new Parcelable.Creator<SceneClassifyInfo>() {
        @Override
        public SceneClassifyInfo createFromParcel(Parcel source) {
            return new SceneClassifyInfo(source);
        }

        @Override
        public SceneClassifyInfo[] newArray(int size) {
            return new SceneClassifyInfo[size];
        }
    };
}
