/*
 * Holds the area as three public code fields, each filled by its setter; a province or city never
 * set stays null.
 */
package cn.com.broadlink.unify.libs.ircode.data;

/**
 * Request body for the TV providers of an area; province and city are optional.
 */
public class GetProviderParam {

    public String countrycode;
    public String provincecode;
    public String citycode;

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public void setProvincecode(String provincecode) {
        this.provincecode = provincecode;
    }
}
