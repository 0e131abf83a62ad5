/*
 * Stores, queries and deletes room records for each family by wrapping RoomInfoDao. Each method
 * builds a new DAO on the helper from getHelper(). Every SQLException is caught and printed, so
 * callers never see it: queries return an empty list or null instead, and writes simply do
 * nothing. The static init and dropTable act on a connection source directly. They either create
 * the RoomInfo table only when it is absent or drop it with errors ignored.
 */
package cn.com.broadlink.unify.libs.data_logic.room.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.db.BaseDBHelper;
import cn.com.broadlink.unify.libs.data_logic.room.db.dao.RoomInfoDao;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBRoomHelper extends BaseDBHelper {

    public DBRoomHelper(Class<? extends AppDBHelper> helperClass) {
        super(helperClass);
    }

    public static void dropTable(ConnectionSource connectionSource) throws SQLException {
        TableUtils.dropTable(connectionSource, BLRoomInfo.class, true);
    }

    public static void init(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, BLRoomInfo.class);
    }

    /**
     * 添加房间
     *
     * @param roomInfo 房间
     * @param familyId 家庭Id
     */
    public void createRoom(BLRoomInfo roomInfo, String familyId) {
        try {
            // The family id is written onto the record before saving, so it replaces any family
            // the record carried; createOrUpdate inserts a new row or overwrites the one with the
            // same roomid.
            roomInfo.setFamilyId(familyId);
            new RoomInfoDao(getHelper()).createOrUpdate(roomInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除用户家庭下的房间
     *
     * @param familyId 家庭Id
     */
    public void deleteFamilyRooms(String familyId) {
        try {
            new RoomInfoDao(getHelper()).deleteFamilyRooms(familyId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除房间
     *
     * @param roominfoId 房间Id
     */
    public void deleteRoom(final String roominfoId) {
        try {
            // An id with no matching row deletes nothing and raises no error.
            new RoomInfoDao(getHelper()).deleteById(roominfoId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询家庭下的所有房间
     *
     * @param familyId familyId
     */
    public List<BLRoomInfo> familyRoomList(final String familyId) {
        try {
            return new RoomInfoDao(getHelper()).familyRoomList(familyId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only when the query failed; callers therefore cannot tell a failure from a
        // family with no rooms.
        return new ArrayList<BLRoomInfo>();
    }

    /**
     * 查询家庭下的所有房间按创建时间排序
     *
     * @param familyId familyId
     */
    public List<BLRoomInfo> familyRoomListOrderByCreatTime(final String familyId) {
        try {
            return new RoomInfoDao(getHelper()).familyRoomListOrderByCreatTime(familyId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<BLRoomInfo>();
    }

    /**
     * 获取roomInfo
     *
     * @param roomsId roomsId
     * @return BLRoomInfo
     */
    public BLRoomInfo roomInfo(String roomsId) {
        try {
            return new RoomInfoDao(getHelper()).queryForId(roomsId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Null covers both an unknown id and a failed query.
        return null;
    }

    /**
     * 初始化所有房间信息
     *
     * @param roomInfos 房间信息
     * @param familyId  家庭Id
     */
    public void updateAllRoom(List<BLRoomInfo> roomInfos, String familyId) {
        // A null list is skipped. Rooms already stored for the family but absent from the list are
        // kept, since the DAO only inserts or updates.
        if (roomInfos == null) {
            return;
        }

        try {
            new RoomInfoDao(getHelper()).updateAllRoom(roomInfos, familyId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新房间
     *
     * @param roomInfo 房间
     */
    public void updateRoomInfo(BLRoomInfo roomInfo) {
        try {
            // Unlike createRoom, this leaves the family id as the record already has it.
            new RoomInfoDao(getHelper()).createOrUpdate(roomInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除房间列表
     *
     * @param roleInfos 房间列表
     */
    public void deleteRoom(List<BLRoomInfo> roleInfos) {
        if (roleInfos == null) {
            return;
        }
        // Each room is deleted by id in its own call, outside any transaction; a failure on one is
        // printed and the loop goes on to the next.
        for (BLRoomInfo info : roleInfos) {
            deleteRoom(info.getRoomid());
        }
    }

}
