/*
 * Result of getFamilyMember: a list of members, each made of a user id and an int type. Each
 * member is Parcelable, so it can be handed between Android components and rebuilt through its
 * CREATOR.
 */
package cn.com.broadlink.unify.libs.data_logic.family.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DataFamilyMemberList {

    /**
     * Starts null, unlike the list fields of the other result classes.
     */
    public List<FamilyMember> familymember;

    public List<FamilyMember> getFamilymember() {
        return familymember;
    }

    public void setFamilymember(List<FamilyMember> familymember) {
        this.familymember = familymember;
    }

    public static class FamilyMember implements Parcelable {

        public String userid;

        public int type;

        public int getType() {
            return type;
        }

        public String getUserid() {
            return userid;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, userid then type, must match the read order in
            // FamilyMember(Parcel), or the fields come back swapped or corrupt.
            dest.writeString(this.userid);
            dest.writeInt(this.type);
        }

        public FamilyMember() {

        }

        public FamilyMember(Parcel in) {
            this.userid = in.readString();
            this.type = in.readInt();
        }

        /**
         * Android looks up this static CREATOR field to rebuild members, and arrays of them, from
         * a Parcel.
         */
        public static final Parcelable.Creator<FamilyMember> CREATOR =
                new Parcelable.Creator<FamilyMember>() {
                    @Override
                    public FamilyMember createFromParcel(Parcel source) {
                        return new FamilyMember(source);
                    }

                    @Override
                    public FamilyMember[] newArray(int size) {
                        return new FamilyMember[size];
                    }
                };
    }

}
