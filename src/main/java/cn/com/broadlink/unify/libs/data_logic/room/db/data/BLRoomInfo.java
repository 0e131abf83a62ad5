/*
 * Represents a room as both an ORMLite row of the RoomInfo table and an Android Parcelable.
 * writeToParcel and the Parcel constructor must handle the six fields in the same order and with
 * the same types, or rebuilt objects get shifted values.
 */
package cn.com.broadlink.unify.libs.data_logic.room.db.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.unify.libs.data_logic.room.db.dao.RoomInfoDao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "RoomInfo", daoClass = RoomInfoDao.class)
public class BLRoomInfo implements Parcelable {

    /**
     * Lets Android rebuild rooms from a Parcel through the Parcel constructor and allocate typed
     * arrays.
     */
    public static final Parcelable.Creator<BLRoomInfo> CREATOR = new Parcelable.Creator<BLRoomInfo>() {

        @Override
        public BLRoomInfo createFromParcel(Parcel source) {
            return new BLRoomInfo(source);
        }

        @Override
        public BLRoomInfo[] newArray(int size) {
            return new BLRoomInfo[size];
        }

    };

    /**
     * Primary key: createOrUpdate and deleteById match on it, so two records with the same roomid
     * share one row.
     */
    @DatabaseField(id = true)
    public String roomid;
    @DatabaseField
    public String familyId;
    @DatabaseField
    public String name;
    @DatabaseField
    public int type;
    /**
     * Sort key of familyRoomList, ascending.
     */
    @DatabaseField
    public int order;
    /**
     * Kept as text; familyRoomListOrderByCreatTime sorts on it as a string, descending.
     */
    @DatabaseField
    public String createTime;

    /**
     * ORMLite needs this no-argument constructor to build objects from query results.
     */
    public BLRoomInfo() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public String getRoomid() {
        return roomid;
    }

    public int getType() {
        return type;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roomid);
        dest.writeString(this.familyId);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeInt(this.order);
        dest.writeString(this.createTime);
    }

    /**
     * Reads back in the order written: three strings, two ints, then a string.
     */
    public BLRoomInfo(Parcel in) {
        this.roomid = in.readString();
        this.familyId = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        this.order = in.readInt();
        this.createTime = in.readString();
    }
}
