/*
 * The three public code fields form the body. Each setter fills one, and a code never set stays
 * null; no code is checked here.
 */
package cn.com.broadlink.unify.libs.data_logic.weather.service.data;

/**
 * Request body for the weather of a place given by its country, province and city codes.
 */
public class GetWeatherParam {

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
