/*
 * Result extending BaseResult that carries a nested location: locateinfo holds city, country and
 * province, each an Info with a code and a name. No level is created by default, so every step of
 * a read chain can be null.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

public class GetLocateResult extends BaseResult {

    /**
     * Null until set; a caller reaching for a country code must check locateinfo, then country,
     * before reading code.
     */
    public LocateInfo locateinfo;

    public LocateInfo getLocateinfo() {
        return locateinfo;
    }

    public void setLocateinfo(LocateInfo locateinfo) {
        this.locateinfo = locateinfo;
    }

    /**
     * Shared by all three levels, so city, country and province each hold one code string and one
     * name string.
     */
    public static class Info {
        public String code;

        public String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Each of its three Info fields is independently null until set, so a partial location is
     * possible.
     */
    public static class LocateInfo {
        public Info city;
        public Info country;
        public Info province;

        public Info getCity() {
            return city;
        }

        public Info getCountry() {
            return country;
        }

        public Info getProvince() {
            return province;
        }

        public void setCity(Info city) {
            this.city = city;
        }

        public void setCountry(Info country) {
            this.country = country;
        }

        public void setProvince(Info province) {
            this.province = province;
        }
    }
}
