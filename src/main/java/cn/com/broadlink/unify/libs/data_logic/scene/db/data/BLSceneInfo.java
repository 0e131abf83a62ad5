/*
 * Describes one scene row in the SceneInfo table, keyed by sceneId and grouped by familyId, and
 * lets it be sent as a Parcelable. Extra settings live in the extend column as a JSON string.
 * setExtendInfo serialises a BLSceneExtendInfo into that column, and getExtendInfo parses a fresh
 * object back out each time. Edits to the returned object are therefore kept only once it is
 * passed to setExtendInfo again. The DAOs sort a family's scenes by the order column.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.db.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.com.broadlink.unify.libs.data_logic.scene.db.dao.SceneInfoDao;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Description : 场景实体类
 */
@DatabaseTable(tableName = "SceneInfo", daoClass = SceneInfoDao.class)
public class BLSceneInfo implements Parcelable {

    /**
     * Primary key; createOrUpdate and deleteById match rows on this value.
     */
    @DatabaseField(id = true)
    public String sceneId;
    @DatabaseField
    public String friendlyName;
    @DatabaseField
    public String icon;
    @DatabaseField
    public int order;
    @DatabaseField
    public String familyId;
    @DatabaseField
    public String roomId;
    /**
     * JSON text of a BLSceneExtendInfo, read and written through getExtendInfo and setExtendInfo.
     */
    @DatabaseField
    public String extend;

    /**
     * Fills extend with the JSON of a default BLSceneExtendInfo (periodTime 15, type 0), so a new
     * scene does not start with an empty extend. A row loaded from the database then overwrites it
     * with the stored column.
     */
    public BLSceneInfo() {
        setExtendInfo(new BLSceneExtendInfo());
    }

    public String getExtend() {
        return extend;
    }

    public BLSceneExtendInfo getExtendInfo() {
        // A null or empty extend yields a default object with periodTime 15, and that default is
        // not saved back into extend.
        if(TextUtils.isEmpty(this.extend)) {
            BLSceneExtendInfo extendInfo = new BLSceneExtendInfo();
            extendInfo.setPeriodTime(15);
            return extendInfo;
        }
        try {
            BLSceneExtendInfo info = JSON.parseObject(this.extend, BLSceneExtendInfo.class);
            return info;
        } catch (Exception e) {
            return new BLSceneExtendInfo();
        }
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getIcon() {
        return icon;
    }

    public int getOrder() {
        return order;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setExtendInfo(BLSceneExtendInfo extendInfo) {
        setExtend(JSON.toJSONString(extendInfo));
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor below.
        dest.writeString(this.sceneId);
        dest.writeString(this.friendlyName);
        dest.writeString(this.icon);
        dest.writeInt(this.order);
        dest.writeString(this.familyId);
        dest.writeString(this.roomId);
        dest.writeString(this.extend);
    }

    public BLSceneInfo(Parcel in) {
        this.sceneId = in.readString();
        this.friendlyName = in.readString();
        this.icon = in.readString();
        this.order = in.readInt();
        this.familyId = in.readString();
        this.roomId = in.readString();
        this.extend = in.readString();
    }

    public static final Creator<BLSceneInfo> CREATOR = new Creator<BLSceneInfo>() {
        @Override
        public BLSceneInfo createFromParcel(Parcel source) {
            return new BLSceneInfo(source);
        }

        @Override
        public BLSceneInfo[] newArray(int size) {
            return new BLSceneInfo[size];
        }
    };
}
