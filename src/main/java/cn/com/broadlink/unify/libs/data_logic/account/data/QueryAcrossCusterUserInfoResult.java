/*
 * Carries a user's profile plus a list of per-cluster account entries, and can be passed between
 * Android components as a Parcelable. writeToParcel writes the BLBaseResult fields through super,
 * then seven strings, then the list; the Parcel constructor reads them back in that same order.
 * Each list entry is an AcrossclusteruserlistBean that parcels its eleven strings and one flag the
 * same way. Reads and writes must stay in lockstep: adding, removing or reordering a field on one
 * side only shifts every later value into the wrong field.
 */
package cn.com.broadlink.unify.libs.data_logic.account.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;

import java.util.List;

public class QueryAcrossCusterUserInfoResult extends BLBaseResult implements Parcelable {
    /**
     * Android's Parcel uses this static CREATOR to rebuild instances; createFromParcel delegates
     * to the Parcel constructor, and newArray allocates an array of the requested size with every
     * slot null.
     */
    public static final Creator<QueryAcrossCusterUserInfoResult> CREATOR = new Creator<QueryAcrossCusterUserInfoResult>() {
        @Override
        public QueryAcrossCusterUserInfoResult createFromParcel(Parcel in) {
            return new QueryAcrossCusterUserInfoResult(in);
        }

        @Override
        public QueryAcrossCusterUserInfoResult[] newArray(int size) {
            return new QueryAcrossCusterUserInfoResult[size];
        }
    };

    /**
     * userid :
     * phone :
     * email :
     * nickname :
     * companyid :
     * country :
     * countrycode :
     * acrossclusteruserlist : [{"userid":"","loginsession":"","phone":"","email":"","companyid":"","country":"","countrycode":"","clustername":"","clustercountry":"","clusterurl":"","updatedate":"","currentcluster":true}]
     */

    public String                          userid;
    public String                          phone;
    public String                          email;
    public String                          nickname;
    public String                          companyid;
    public String                          country;
    public String                          countrycode;
    /**
     * May be null when the response omits the array; writeTypedList then writes a null marker, and
     * createTypedArrayList reads it back as null.
     */
    public List<AcrossclusteruserlistBean> acrossclusteruserlist;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public List<AcrossclusteruserlistBean> getAcrossclusteruserlist() {
        return acrossclusteruserlist;
    }

    public void setAcrossclusteruserlist(List<AcrossclusteruserlistBean> acrossclusteruserlist) {
        this.acrossclusteruserlist = acrossclusteruserlist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first so they line up with super(in) at the start of the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.userid);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.nickname);
        dest.writeString(this.companyid);
        dest.writeString(this.country);
        dest.writeString(this.countrycode);
        // The list goes last, and each entry is written through the entry's own writeToParcel.
        dest.writeTypedList(this.acrossclusteruserlist);
    }

    /**
     * Leaves every field null, for building or parsing an instance without a Parcel.
     */
    public QueryAcrossCusterUserInfoResult() {
    }

    public QueryAcrossCusterUserInfoResult(Parcel in) {
        // Must run first to consume the base fields before the strings below are read.
        super(in);
        // Reads in write order: userid, phone, email, nickname, companyid, country, countrycode;
        // e.g. swapping phone and email here would put each value in the other field.
        this.userid = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.nickname = in.readString();
        this.companyid = in.readString();
        this.country = in.readString();
        this.countrycode = in.readString();
        // Rebuilds the list with the entry CREATOR; yields null if the list was written as null,
        // otherwise a list of new entry objects.
        this.acrossclusteruserlist = in.createTypedArrayList(AcrossclusteruserlistBean.CREATOR);
    }

    /**
     * One per-cluster account entry. It does not extend BLBaseResult, so it parcels only its own
     * twelve fields and makes no super call.
     */
    public static class AcrossclusteruserlistBean implements Parcelable {
        /**
         * The outer class passes this CREATOR to createTypedArrayList to rebuild each list entry.
         */
        public static final Creator<AcrossclusteruserlistBean> CREATOR = new Creator<AcrossclusteruserlistBean>() {
            @Override
            public AcrossclusteruserlistBean createFromParcel(Parcel in) {
                return new AcrossclusteruserlistBean(in);
            }

            @Override
            public AcrossclusteruserlistBean[] newArray(int size) {
                return new AcrossclusteruserlistBean[size];
            }
        };

        /**
         * userid :
         * loginsession :
         * phone :
         * email :
         * companyid :
         * country :
         * countrycode :
         * clustername :
         * clustercountry :
         * clusterurl :
         * updatedate :
         * currentcluster : true
         */

        public String  userid;
        public String  loginsession;
        public String  phone;
        public String  email;
        public String  companyid;
        public String  country;
        public String  countrycode;
        public String  clustername;
        public String  clustercountry;
        public String  clusterurl;
        public String  updatedate;
        /**
         * Primitive flag, so it is false unless set; unlike the strings it can never be null.
         */
        public boolean currentcluster;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getLoginsession() {
            return loginsession;
        }

        public void setLoginsession(String loginsession) {
            this.loginsession = loginsession;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCountrycode() {
            return countrycode;
        }

        public void setCountrycode(String countrycode) {
            this.countrycode = countrycode;
        }

        public String getClustername() {
            return clustername;
        }

        public void setClustername(String clustername) {
            this.clustername = clustername;
        }

        public String getClustercountry() {
            return clustercountry;
        }

        public void setClustercountry(String clustercountry) {
            this.clustercountry = clustercountry;
        }

        public String getClusterurl() {
            return clusterurl;
        }

        public void setClusterurl(String clusterurl) {
            this.clusterurl = clusterurl;
        }

        public String getUpdatedate() {
            return updatedate;
        }

        public void setUpdatedate(String updatedate) {
            this.updatedate = updatedate;
        }

        public boolean isCurrentcluster() {
            return currentcluster;
        }

        public void setCurrentcluster(boolean currentcluster) {
            this.currentcluster = currentcluster;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here defines the wire layout the Parcel constructor below must follow
            // exactly.
            dest.writeString(this.userid);
            dest.writeString(this.loginsession);
            dest.writeString(this.phone);
            dest.writeString(this.email);
            dest.writeString(this.companyid);
            dest.writeString(this.country);
            dest.writeString(this.countrycode);
            dest.writeString(this.clustername);
            dest.writeString(this.clustercountry);
            dest.writeString(this.clusterurl);
            dest.writeString(this.updatedate);
            // The flag is stored as a single byte, 1 for true and 0 for false.
            dest.writeByte(this.currentcluster ? (byte) 1 : (byte) 0);
        }

        /**
         * Leaves the strings null and currentcluster false, for use without a Parcel.
         */
        public AcrossclusteruserlistBean() {
        }

        public AcrossclusteruserlistBean(Parcel in) {
            // Mirrors writeToParcel order; e.g. reading loginsession before userid would swap
            // those two values.
            this.userid = in.readString();
            this.loginsession = in.readString();
            this.phone = in.readString();
            this.email = in.readString();
            this.companyid = in.readString();
            this.country = in.readString();
            this.countrycode = in.readString();
            this.clustername = in.readString();
            this.clustercountry = in.readString();
            this.clusterurl = in.readString();
            this.updatedate = in.readString();
            // Any nonzero byte reads as true, so the 1 written for true comes back true and 0
            // comes back false.
            this.currentcluster = in.readByte() != 0;
        }
    }
}
