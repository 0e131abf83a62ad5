/*
 * Carries the selection context used when fetching a city list: the chosen country, province and
 * city records, a keyword string and a country area code. Nothing links or validates these fields.
 * Any field that was never set stays null, so readers must check each one separately.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country.data;

/**
 * 用于存储获取城市列表时的国家信息及省信息
 */
public class AreaSearchInfo {

    public CountryInfo  mCountryInfo;
    public ProvincesInfo mProvinceInfo;
    /**
     * The selected city, set independently of the country and province above. Nothing checks that
     * it belongs to them.
     */
    public CityInfo mCityInfo;
    public String keyword;
    public String countryAreaCode;

    public CityInfo getCityInfo() {
        return mCityInfo;
    }

    public String getCountryAreaCode() {
        return countryAreaCode;
    }

    public CountryInfo getCountryInfo() {
        return mCountryInfo;
    }

    public String getKeyword() {
        return keyword;
    }

    public ProvincesInfo getProvinceInfo() {
        return mProvinceInfo;
    }

    public void setCityInfo(CityInfo cityInfo) {
        mCityInfo = cityInfo;
    }

    public void setCountryAreaCode(String countryAreaCode) {
        this.countryAreaCode = countryAreaCode;
    }

    public void setCountryInfo(CountryInfo countryInfo) {
        mCountryInfo = countryInfo;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setProvinceInfo(ProvincesInfo provinceInfo) {
        mProvinceInfo = provinceInfo;
    }
}
