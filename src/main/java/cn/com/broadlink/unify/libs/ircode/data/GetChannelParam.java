/*
 * Parameter object with codes for country, province and city, plus an int providerid and a
 * providertype string. Every field is public and mirrored by a getter and setter.
 */
package cn.com.broadlink.unify.libs.ircode.data;

public class GetChannelParam {
    public String citycode;
    public String countrycode;
    /**
     * providerid reads 0 until set.
     */
    public int    providerid;
    /**
     * Unlike the other string fields, providertype starts as an empty string, so getProvidertype
     * returns a non-null value on a fresh object.
     */
    public String providertype = "";
    public String provincecode;

    /**
     * Explicit empty constructor; field initializers still run, leaving providertype set and the
     * other strings null.
     */
    public GetChannelParam() {
    }

    public String getCitycode() {
        return citycode;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public int getProviderid() {
        return providerid;
    }

    public String getProvidertype() {
        return providertype;
    }

    public String getProvincecode() {
        return provincecode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public void setProviderid(int providerid) {
        this.providerid = providerid;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }

    public void setProvincecode(String provincecode) {
        this.provincecode = provincecode;
    }
}
