/*
 * Persistent and parcelable model of one family. ORMLite maps the public fields to the FamilyInfo
 * table with familyId as the primary key and FamilyInfoDao as its DAO. Some getters rewrite values
 * on read, while the fields, the table and the Parcel always keep the raw values. A stored "Other
 * areas" province or city reads as null. An empty master falls back to createuser. Names with a
 * fixed prefix read as "My home". The extend field holds a JSON string that getExtendInfo and
 * setExtendInfo turn into and from BLFamilyExtendInfo.
 */
package cn.com.broadlink.unify.libs.data_logic.family.db.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.family.db.dao.FamilyInfoDao;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Naming daoClass makes ORMLite create FamilyInfoDao when a DAO for this class is requested.
 */
@DatabaseTable(tableName = "FamilyInfo", daoClass = FamilyInfoDao.class)
public class BLFamilyInfo implements Parcelable {

    /**
     * Primary key, so createOrUpdate and deleteById in the DAO match rows by this value.
     */
    @DatabaseField(id = true)
    public String  familyId;

    @DatabaseField
    public String  createuser;        //创建人
    @DatabaseField
    public String  name;              //家庭名称
    @DatabaseField
    public String  description;       //家庭描述
    @DatabaseField
    public int     familylimit;
    @DatabaseField
    public String  countryCode;       //国家代码
    @DatabaseField
    public String  provinceCode;      //省份
    @DatabaseField
    public String  cityCode;          //城市
    @DatabaseField
    public String  icon;
    @DatabaseField
    public String  createTime;        //创建时间
    @DatabaseField
    public String  master;
    /**
     * Raw JSON text behind getExtendInfo and setExtendInfo.
     */
    @DatabaseField
    public String extend;            //扩展字段


    public String getCityCode() {
        // Only the exact text "Other areas" becomes null; any other value, including null, passes
        // through unchanged.
        return "Other areas".equals(cityCode) ? null : cityCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateuser() {
        return createuser;
    }

    public String getDescription() {
        return description;
    }

    public String getExtend() {
        return extend;
    }

    /**
     * Parses extend with fastjson. If extend is null or empty, or parsing throws, a new default
     * BLFamilyExtendInfo is returned and the error is logged.
     */
    public BLFamilyExtendInfo getExtendInfo(){
        try {
            if(!TextUtils.isEmpty(getExtend())){
                return JSON.parseObject(getExtend(), BLFamilyExtendInfo.class);
            }
        } catch (Exception e) {
            BLLogUtils.e("BLEndpointInfo",e.getMessage(),e);
        }
        return new BLFamilyExtendInfo();
    }

    public String getFamilyId() {
        return familyId;
    }

    public int getFamilylimit() {
        return familylimit;
    }

    public String getIcon() {
        return icon;
    }

    public String getMaster() {
        // A null or empty master yields createuser, so older rows without a master still report an
        // owner.
        return TextUtils.isEmpty(master) ? createuser : master;
    }

    public String getName() {
        // Only the value read back changes; the stored name keeps its prefix, and a null name
        // stays null.
        if (name != null && name.startsWith("\u8010\u601d_")) {
            return "My home";
        }
        return name;
    }

    public String getProvinceCode() {
        return "Other areas".equals(provinceCode) ? null : provinceCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * A null argument is ignored, so the previous extend text stays instead of being cleared.
     */
    public void setExtendInfo(BLFamilyExtendInfo info) {
        if(info != null){
            setExtend(JSON.toJSONString(info));
        }
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFamilylimit(int familylimit) {
        this.familylimit = familylimit;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor must read back in exactly the
     * same order. Adding or moving a field means changing both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.familyId);
        dest.writeString(this.createuser);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeInt(this.familylimit);
        dest.writeString(this.countryCode);
        dest.writeString(this.provinceCode);
        dest.writeString(this.cityCode);
        dest.writeString(this.icon);
        dest.writeString(this.createTime);
        dest.writeString(this.master);
        dest.writeString(this.extend);
    }

    /**
     * ORMLite needs this no-argument constructor to build rows read from the table.
     */
    public BLFamilyInfo() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them: eleven strings plus familylimit
     * as an int in the fifth slot.
     */
    public BLFamilyInfo(Parcel in) {
        this.familyId = in.readString();
        this.createuser = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.familylimit = in.readInt();
        this.countryCode = in.readString();
        this.provinceCode = in.readString();
        this.cityCode = in.readString();
        this.icon = in.readString();
        this.createTime = in.readString();
        this.master = in.readString();
        this.extend = in.readString();
    }

    public static final Parcelable.Creator<BLFamilyInfo> CREATOR = new Parcelable.Creator<BLFamilyInfo>() {
        @Override
        public BLFamilyInfo createFromParcel(Parcel source) {
            return new BLFamilyInfo(source);
        }

        @Override
        public BLFamilyInfo[] newArray(int size) {
            return new BLFamilyInfo[size];
        }
    };
}
