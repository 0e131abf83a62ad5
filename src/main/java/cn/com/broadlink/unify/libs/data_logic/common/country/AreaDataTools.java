/*
 * Static lookups over cached area data, held as countries grouped in getCountryLatterMap and
 * province lists in getCountryProvincesMap. The province lists are keyed by country code followed
 * directly by its pinyin. Callers pass in an AreaDataCacheInfo, typically taken from one of the
 * IAreaDataCache implementations. The methods find provinces and cities by code, test whether they
 * are cached, and run a text search over countries. The methods neither change the cache nor keep
 * state.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country;

import android.text.TextUtils;

import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaDataCacheInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CityInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CountryInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.MatchCountryProvinceInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.ProvincesInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AreaDataTools {
    /**
     * 在缓存中查找是否有城市列表
     */
    public static boolean containCityList(HashMap<String, List<ProvincesInfo>> maps, CountryInfo info, String pcode) {
        boolean contain = false;
        // The key is code then pinyin with no separator; for example, code "1" and pinyin "xyz"
        // look up "1xyz".
        List<ProvincesInfo> provincesInfoList = maps.get(info.getCode().concat(info.getPinyin()));
        if (provincesInfoList != null) {
            for (ProvincesInfo infoe : provincesInfoList) {
                // Only the first province with that code is checked, and the result is true only
                // if its city list is non-empty.
                if (infoe.getCode().equals(pcode)) {
                    if (infoe.getCitys() != null && !infoe.getCitys().isEmpty()) {
                        contain = true;
                    }
                    break;
                }
            }
        }
        return contain;
    }

    /**
     * 在缓存中查找是否有省级列表
     */
    public static boolean containProvinceList(AreaDataCacheInfo cacheInfo, CountryInfo info) {
        // False for a null cache; the provinces map itself is expected to be non-null.
        return cacheInfo != null && (cacheInfo.getCountryProvincesMap().containsKey(info.getCode().concat(info.getPinyin())));
    }

    /**
     * 在缓存中查找ccode,pcode,citycode对应的信息
     */
    public static MatchCountryProvinceInfo findContryInfoByCode(AreaDataCacheInfo cacheInfo, String ccode, String pcode, String citycode) {
        if (cacheInfo == null) {
            return null;
        }

        // Every letter group is scanned, and the first country whose code equals ccode decides the
        // result.
        for (ArrayList<CountryInfo> list : cacheInfo.getCountryLatterMap().values()) {
            for (int i = 0; i < list.size(); i++) {
                CountryInfo countryInfo = list.get(i);
                if (countryInfo.getCode().equals(ccode)) {
                    List<ProvincesInfo> provinceList = cacheInfo.getCountryProvincesMap().get(countryInfo.getCode().concat(countryInfo.getPinyin()));
                    MatchCountryProvinceInfo matchCountryProvinceCityInfo = new MatchCountryProvinceInfo();
                    matchCountryProvinceCityInfo.setCountryInfo(countryInfo);
                    // Province and city are filled only when found. A matching country is still
                    // returned with them unset when pcode is empty, the province list is missing
                    // or no code matches.
                    if (!TextUtils.isEmpty(pcode) && provinceList != null) {
                        for (int l = 0; l < provinceList.size(); l++) {
                            ProvincesInfo provincesInfo = provinceList.get(l);
                            if (provincesInfo.getCode().equals(pcode)) {
                                matchCountryProvinceCityInfo.setProvincesInfo(provincesInfo);
                                if (!TextUtils.isEmpty(citycode)) {
                                    List<CityInfo> citys = provincesInfo.getCitys();
                                    // No break here, so if codes repeat the last matching city
                                    // wins. The city list must be non-null whenever citycode is
                                    // given.
                                    for (CityInfo cityInfo : citys) {
                                        if (cityInfo.getCode().equals(citycode)) {
                                            matchCountryProvinceCityInfo.setCityInfo(cityInfo);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                    // Returns null only for a null cache or when no country has code ccode.
                    return matchCountryProvinceCityInfo;
                }
            }
        }
        return null;
    }

    /**
     * 在缓存中查询城市数据
     */
    public static List<CityInfo> queryCityList(AreaDataCacheInfo cacheInfo, CountryInfo countryInfo, String pcode) {
        // Returns null when the cache is missing, the country has no cached provinces, or no
        // province has code pcode. Otherwise it returns that province's city list, which may
        // itself be null.
        if (cacheInfo == null || cacheInfo.getCountryProvincesMap() == null) {
            return null;
        }

        // Uses the same code-plus-pinyin key as the other lookups.
        List<ProvincesInfo> provincesInfos = cacheInfo.getCountryProvincesMap().get(countryInfo.getCode().concat(countryInfo.getPinyin()));
        if (provincesInfos != null) {
            for (ProvincesInfo info : provincesInfos) {
                if (info.getCode().equals(pcode)) {
                    return info.getCitys();
                }
            }
        }

        return null;
    }

    /**
     * 在缓存中查找省级数据
     */
    public static List<ProvincesInfo> queryProvinceList(AreaDataCacheInfo cacheInfo, CountryInfo info) {
        if (cacheInfo != null) {
            // Null for an unknown country key, and also for a null cache.
            return cacheInfo.getCountryProvincesMap().get(info.getCode().concat(info.getPinyin()));
        }
        return null;
    }

    /**
     * 在缓存中搜索地区列表
     */
    public static ArrayList<CountryInfo> searchCountry(AreaDataCacheInfo cacheInfo, String key) {
        ArrayList<CountryInfo> list = new ArrayList<>();
        // An empty key or a null cache yields an empty list, never null.
        if (TextUtils.isEmpty(key)) {
            return list;
        }
        if (cacheInfo == null) {
            return list;
        }

        for (ArrayList<CountryInfo> countryInfos : cacheInfo.getCountryLatterMap().values()) {
            for (CountryInfo info : countryInfos) {
                // Case-insensitive substring match on pinyin or name. For example, key "an"
                // matches a country named "Japan". A country matching both fields is added once,
                // and results keep the iteration order of the map's letter groups.
                if ((info.getPinyin() != null && info.getPinyin().toUpperCase().contains(key.toUpperCase())) || (info.getCountry() != null && info.getCountry().toUpperCase().contains(key.toUpperCase()))) {
                    list.add(info);
                }
            }
        }

        return list;
    }
}
