/*
 * Holds one product category (an id, a name, an integer rank and a link) and lets it be passed
 * between Android components through a Parcel. writeToParcel and the Parcel constructor must
 * handle the same four fields in the same order.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryInfo implements Parcelable {

    public String categoryid;  //品类ID
    public String name;                 //名称
    public int    rank;                 //排序字段
    public String link;

    public CategoryInfo() {
    }

    public String getCategoryid() {
        return categoryid;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryid);
        dest.writeString(name);
        dest.writeInt(rank);
        dest.writeString(link);
    }

    /**
     * Android uses this to rebuild instances and arrays when a CategoryInfo is read from a Parcel.
     */
    public static final Creator<CategoryInfo> CREATOR = new Creator<CategoryInfo>() {
        @Override
        public CategoryInfo createFromParcel(Parcel source) {
            return new CategoryInfo(source);
        }

        @Override
        public CategoryInfo[] newArray(int size) {
            return new CategoryInfo[size];
        }
    };

    public CategoryInfo(Parcel in) {
        categoryid = in.readString();
        name = in.readString();
        rank = in.readInt();
        link = in.readString();
    }



}
