/*
 * ORMLite maps each annotated public field to a column of the BrandInfo table and routes queries
 * through DeviceBrandInfoDao. Only type, language and pinyin have setters; the other columns go
 * through the public fields, and id is left to the database.
 */
package cn.com.broadlink.unify.libs.ircode.db.data;

import cn.com.broadlink.unify.libs.ircode.db.dao.DeviceBrandInfoDao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Cached IR brand of one device type, stored per phone language with the upper-case pinyin of its
 * name for the letter index; famousstatus 1 marks a popular brand.
 */
@DatabaseTable(daoClass = DeviceBrandInfoDao.class, tableName = "BrandInfo")
public class IRBrandInfo {

    /**
     * Assigned by the database on insert.
     */
    @DatabaseField(generatedId = true)
    public long id;

    @DatabaseField
    public int brandid;

    @DatabaseField
    public String name;

    @DatabaseField
    public int famousstatus;

    @DatabaseField
    public int type;

    @DatabaseField
    public String language;

    @DatabaseField
    public String pinyin;

    public String getName() {
        return name;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setType(int type) {
        this.type = type;
    }
}
