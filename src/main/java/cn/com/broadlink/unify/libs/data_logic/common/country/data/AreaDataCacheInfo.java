/*
 * Caches parsed area data in two maps: lists of CountryInfo under one string key per group, and
 * province lists under another string key. The getters return the live maps rather than copies, so
 * callers fill or read them in place. The setters swap out a whole map.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用于缓存解析后的国家信息及省信息
 */
public class AreaDataCacheInfo {

    /**
     * Each entry maps a grouping string to its CountryInfo list. It starts empty rather than null,
     * so callers can put into it straight away.
     */
    public HashMap<String, ArrayList<CountryInfo>> countryLatterMap = new HashMap<String, ArrayList<CountryInfo>>();
    /**
     * Maps a string key to that key's province list. It also starts empty and non-null.
     */
    public HashMap<String, List<ProvincesInfo>>    countryProvincesMap = new HashMap<String, List<ProvincesInfo>>();

    public HashMap<String, ArrayList<CountryInfo>> getCountryLatterMap() {
        return countryLatterMap;
    }

    public HashMap<String, List<ProvincesInfo>> getCountryProvincesMap() {
        return countryProvincesMap;
    }

    public void setCountryLatterMap(
            HashMap<String, ArrayList<CountryInfo>> countryLatterMap) {
        this.countryLatterMap = countryLatterMap;
    }

    public void setCountryProvincesMap(
            HashMap<String, List<ProvincesInfo>> countryProvincesMap) {
        this.countryProvincesMap = countryProvincesMap;
    }
}
