/*
 * Location given as country, province and city code strings. It is used by weather events and
 * timer details. It travels as JSON inside those objects, and as a Parcelable where the three
 * strings are written and read back in one fixed order.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import android.os.Parcel;
import android.os.Parcelable;

public class IFTLocate implements Parcelable {

    /**
     * 国家代码
     */
    public String countrycode;

    /**
     * Leaves all three codes null until they are set.
     */
    public IFTLocate() {
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    /**
     * 省份编码
     */
    public String provincecode;

    public String getProvincecode() {
        return provincecode;
    }

    public void setProvincecode(String provincecode) {
        this.provincecode = provincecode;
    }

    /**
     * 城市编码
     */
    public String citycode;

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public static final Creator<IFTLocate> CREATOR = new Creator<IFTLocate>() {
        @Override
        public IFTLocate createFromParcel(Parcel in) {
            return new IFTLocate(in);
        }

        @Override
        public IFTLocate[] newArray(int size) {
            return new IFTLocate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order country, province, city must match the reading constructor. All three are untagged
        // strings, so swapping two writes would silently swap the codes.
        dest.writeString(countrycode);
        dest.writeString(provincecode);
        dest.writeString(citycode);
    }

    public IFTLocate(Parcel in) {
        countrycode = in.readString();
        provincecode = in.readString();
        citycode = in.readString();
    }
}
