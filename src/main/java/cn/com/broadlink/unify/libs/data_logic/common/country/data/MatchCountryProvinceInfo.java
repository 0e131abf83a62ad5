/*
 * Offers only setters, and readers use the public fields; each setter replaces its own part alone,
 * so a caller can fill the country first and the province and city later.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country.data;

/**
 * The country, province and city found for a set of area codes; province and city stay null when
 * they were not asked for or not found.
 */
public class MatchCountryProvinceInfo {

    public CountryInfo   countryInfo;
    public ProvincesInfo provincesInfo;
    public CityInfo      cityInfo;

    public void setCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }

    public void setCountryInfo(CountryInfo countryInfo) {
        this.countryInfo = countryInfo;
    }

    public void setProvincesInfo(ProvincesInfo provincesInfo) {
        this.provincesInfo = provincesInfo;
    }
}
