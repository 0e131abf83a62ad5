/*
 * Represents one country as a name, code and pinyin string, and lets it travel between Android
 * components as a Parcelable. Through IPinyin it can be sorted by PinyinComparator and grouped in
 * AreaDataCacheInfo.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryInfo implements Parcelable, IPinyin {
    public String country;
    public String code;
    public String pinyin;

    public String getCode() {
        return code;
    }

    public String getCountry() {
        return country;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order country, code, pinyin must stay identical to the read order in the
        // Parcel constructor below. Otherwise values would shift into the wrong fields after
        // unparceling.
        dest.writeString(country);
        dest.writeString(code);
        dest.writeString(pinyin);
    }

    public CountryInfo() {

    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. Any field written as
     * null comes back as null.
     */
    public CountryInfo(Parcel in) {
        country = in.readString();
        code = in.readString();
        pinyin = in.readString();

    }

    /**
     * Android uses this creator to turn a Parcel back into a CountryInfo, or to size an array of
     * them.
     */
    public static final Creator<CountryInfo> CREATOR = new Creator<CountryInfo>() {

        @Override
        public CountryInfo createFromParcel(Parcel source) {
            return new CountryInfo(source);
        }

        @Override
        public CountryInfo[] newArray(int size) {
            return new CountryInfo[size];
        }
    };
}
