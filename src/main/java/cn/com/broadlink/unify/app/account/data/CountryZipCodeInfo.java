/*
 * Country entry that Android can pass as a Parcel. It holds five string fields with plain getters
 * and setters. The Parcel constructor and writeToParcel must handle the fields in the same order.
 * CREATOR is how the platform rebuilds an entry, or an array of entries, from a Parcel.
 */
package cn.com.broadlink.unify.app.account.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p> Country Zip Code Info </p>
 */
public class CountryZipCodeInfo implements Parcelable {
    /**
     * COUNTRY NAME
     */
    public String countryName;
    /**
     * COUNTRY CODE
     */
    public String countryCode;
    /**
     * COUNTRY ZIP CODE
     */
    public String countryAreaCode;

    public String pinyin;

    public String searchKey;

    public String getCountryAreaCode() {
        return countryAreaCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setCountryAreaCode(String countryAreaCode) {
        this.countryAreaCode = countryAreaCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Reads in exactly the order writeToParcel writes: name, code, area code, pinyin, search key.
     * If one order changes without the other, values shift into the wrong fields, for example an
     * area code landing in countryCode.
     */
    public CountryZipCodeInfo(Parcel in) {
        countryName = in.readString();
        countryCode = in.readString();
        countryAreaCode = in.readString();
        pinyin = in.readString();
        searchKey = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0, the flag value meaning no special contents such as file descriptors, which
        // fits an object made only of strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is part of the format and must match the Parcel constructor read for read.
        // Null strings are written as well, and read back as null.
        dest.writeString(countryName);
        dest.writeString(countryCode);
        dest.writeString(countryAreaCode);
        dest.writeString(pinyin);
        dest.writeString(searchKey);
    }

    /**
     * Android looks up this public static field by name when unparcelling, so it must keep the
     * name CREATOR and stay public.
     */
    public static final Creator<CountryZipCodeInfo> CREATOR = new Creator<CountryZipCodeInfo>() {
        @Override
        public CountryZipCodeInfo createFromParcel(Parcel in) {
            return new CountryZipCodeInfo(in);
        }

        @Override
        public CountryZipCodeInfo[] newArray(int size) {
            return new CountryZipCodeInfo[size];
        }
    };

    /**
     * No-arg constructor for building an entry in code and then filling it through the setters.
     * Every field starts as null.
     */
    public CountryZipCodeInfo(){}
}
