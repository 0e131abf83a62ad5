/*
 * Represents one province with its name, code, pinyin and list of CityInfo. It lets the whole
 * province, cities included, travel between Android components as a Parcelable, and sorts through
 * IPinyin. Writing and reading must follow the same field order: three strings first, then the
 * typed city list.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProvincesInfo implements Parcelable, IPinyin {


    public String province;
    public String code;
    public String pinyin;
    /**
     * Starts as an empty list, so cities can be added without a null check. setCitys may still
     * store null.
     */
    public List<CityInfo> citys = new ArrayList<CityInfo>();

    public List<CityInfo> getCitys() {
        return citys;
    }

    public String getCode() {
        return code;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getProvince() {
        return province;
    }

    public void setCitys(List<CityInfo> citys) {
        this.citys = citys;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(province);
        dest.writeString(code);
        dest.writeString(pinyin);
        // Written last, after the three strings, and each city is written through its own
        // writeToParcel. With Android's typed-list format, a null list is read back as null rather
        // than empty.
        dest.writeTypedList(citys);

    }

    public ProvincesInfo() {

    }

    public ProvincesInfo(Parcel in) {
        province = in.readString();
        code = in.readString();
        pinyin = in.readString();
        // Replaces the field's initial empty list with a new list that CityInfo.CREATOR rebuilds.
        // This must stay the last read so that it matches writeToParcel.
        citys = in.createTypedArrayList(CityInfo.CREATOR);
    }

    public static final Creator<ProvincesInfo> CREATOR = new Creator<ProvincesInfo>() {

        @Override
        public ProvincesInfo createFromParcel(Parcel source) {
            return new ProvincesInfo(source);
        }

        @Override
        public ProvincesInfo[] newArray(int size) {
            return new ProvincesInfo[size];
        }
    };
}
