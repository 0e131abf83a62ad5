/*
 * Plain mutable holder for one family's details, with public fields and getters and setters that
 * do no validation or conversion.
 */
package cn.com.broadlink.tool.libs.common.data_manager.data;

public class CurtFamilyInfo {
    /**
     * Every field is a String and may be null; createTime keeps whatever text the setter received.
     */
    public String familyId;
    public String icon;
    public String name;
    public String createTime;
    public String createuser;
    public String master;
    public String countryCode;
    public String provinceCode;
    public String cityCode;

    public String getCountryCode() {
        return countryCode;
    }
    public String getProvinceCode() {
        return provinceCode;
    }
    public String getCityCode() {
        return cityCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
    /**
     * Stores into provinceCode whatever it is given, with no check against countryCode or
     * cityCode.
     */
    public void setProvinceCode(String proviceCode) {
        this.provinceCode = proviceCode;
    }
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateuser() {
        return createuser;
    }

    public String getMaster() {
        return master;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public void setMaster(String master) {
        this.master = master;
    }
}
