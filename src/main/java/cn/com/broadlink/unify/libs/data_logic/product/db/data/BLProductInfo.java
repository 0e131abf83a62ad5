/*
 * Holds one product record that is both an ORMLite row of the ProductInfo table and an Android
 * Parcelable. Every product field is a string column except id, which the database generates. The
 * group list is kept as a single JSON string in groups: groupInfo turns it into GroupInfo objects
 * and setGroups turns it back into JSON. writeToParcel and the Parcel constructor move the same
 * eleven fields in the same order.
 */
package cn.com.broadlink.unify.libs.data_logic.product.db.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.dao.ProductInfoDao;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "ProductInfo", daoClass = ProductInfoDao.class)
public class BLProductInfo implements Parcelable {

    /**
     * Android rebuilds objects from a Parcel through CREATOR, which calls the Parcel constructor.
     */
    public final static Creator<BLProductInfo> CREATOR = new Creator<BLProductInfo>() {
        @Override
        public BLProductInfo createFromParcel(Parcel source) {
            return new BLProductInfo(source);
        }

        @Override
        public BLProductInfo[] newArray(int size) {
            return new BLProductInfo[size];
        }
    };
    /**
     * Stays 0 until the row is inserted. A row loaded by a query carries its nonzero id, so
     * createOrUpdate updates that row instead of inserting a new one.
     */
    @DatabaseField(generatedId = true)
    public long    id;
    @DatabaseField
    public String  language;
    @DatabaseField
    public String  pid;
    @DatabaseField
    public String  name;
    @DatabaseField
    public String  model;
    @DatabaseField
    public String  shortcuticon;
    @DatabaseField
    public String  mappid;
    @DatabaseField
    public String  profile;
    @DatabaseField
    public String  protocol;
    @DatabaseField
    public String  groups;
    @DatabaseField
    public String  icon;

    /**
     * ORMLite needs this no-argument constructor to build objects from query results.
     */
    public BLProductInfo(){

    }



    /**
     * Returns the raw JSON text; groupInfo gives the parsed list.
     */
    public String getGroups() {
        return groups;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getMappid() {
        return mappid;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public String getProfile() {
        return profile;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getShortcuticon() {
        return shortcuticon;
    }


    /**
     * Parses groups with fastjson into a new ArrayList on each call, so changes to the result are
     * stored only once they are passed to setGroups. Returns null when parsing gives null.
     */
    public ArrayList<BLProductProfileInfo.GroupInfo> groupInfo(){
        List<BLProductProfileInfo.GroupInfo> productProfileInfoGroupList = JSON.parseArray(getGroups(), BLProductProfileInfo.GroupInfo.class);
        if(productProfileInfoGroupList!= null) {
            return new ArrayList<>(productProfileInfoGroupList);
        }else{
            return  null;
        }
    }
    /**
     * Serializes the whole list to JSON text with fastjson, replacing any earlier value.
     */
    public void setGroups(ArrayList<BLProductProfileInfo.GroupInfo> groups) {
        this.groups = JSON.toJSONString(groups);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMappid(String mappid) {
        this.mappid = mappid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setShortcuticon(String shortcuticon) {
        this.shortcuticon = shortcuticon;
    }



    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in BLProductInfo(Parcel). A new field has
        // to go at the same position in both places.
        dest.writeLong(this.id);
        dest.writeString(this.language);
        dest.writeString(this.pid);
        dest.writeString(this.name);
        dest.writeString(this.model);
        dest.writeString(this.shortcuticon);
        dest.writeString(this.mappid);
        dest.writeString(this.profile);
        dest.writeString(this.protocol);
        dest.writeString(this.groups);
        dest.writeString(this.icon);
    }


    public BLProductInfo(Parcel in) {
        this.id = in.readLong();
        this.language = in.readString();
        this.pid = in.readString();
        this.name = in.readString();
        this.model = in.readString();
        this.shortcuticon = in.readString();
        this.mappid = in.readString();
        this.profile = in.readString();
        this.protocol = in.readString();
        this.groups = in.readString();
        this.icon = in.readString();
    }
}
