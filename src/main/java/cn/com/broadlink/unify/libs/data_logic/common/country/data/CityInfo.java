/*
 * Represents one city as a name, code and pinyin string, and lets it travel between Android
 * components as a Parcelable. Through IPinyin, PinyinComparator can sort cities together with
 * countries and provinces.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CityInfo implements Parcelable, IPinyin {

    public String city;
    public String code;
    public String pinyin;

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes the fields in the order city, code, pinyin, and the Parcel constructor reads them
        // back in that same order. Changing one side without the other would put values into the
        // wrong fields.
        dest.writeString(city);
        dest.writeString(code);
        dest.writeString(pinyin);
    }

    public CityInfo() {

    }

    public CityInfo(Parcel in) {
        city = in.readString();
        code = in.readString();
        pinyin = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel. ProvincesInfo passes it to
     * createTypedArrayList to restore its city list.
     */
    public static final Creator<CityInfo> CREATOR = new Creator<CityInfo>() {

        @Override
        public CityInfo createFromParcel(Parcel source) {
            return new CityInfo(source);
        }

        @Override
        public CityInfo[] newArray(int size) {
            return new CityInfo[size];
        }
    };
}
