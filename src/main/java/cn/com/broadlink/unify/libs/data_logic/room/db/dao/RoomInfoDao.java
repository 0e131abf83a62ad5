/*
 * Gives ORMLite access to the RoomInfo table, keyed by the string roomid, and adds family-scoped
 * delete and list queries plus a batch upsert. The column names in the queries must match those
 * ORMLite takes from the BLRoomInfo field names, since no column name is set there.
 */
package cn.com.broadlink.unify.libs.data_logic.room.db.dao;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class RoomInfoDao extends BaseDaoImpl<BLRoomInfo, String> {

    public RoomInfoDao(AppDBHelper appDBHelper) throws SQLException {
        super(appDBHelper.getConnectionSource(), BLRoomInfo.class);
    }

    public RoomInfoDao(ConnectionSource connectionSource, Class<BLRoomInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public void deleteFamilyRooms(String familyId) throws SQLException {
        DeleteBuilder<BLRoomInfo, String> builder = deleteBuilder();
        // Removes every row of the family in one statement; an unknown family id deletes nothing.
        builder.where().eq("familyId", familyId);
        delete(builder.prepare());
    }

    public List<BLRoomInfo> familyRoomList(String familyId) throws SQLException {
        QueryBuilder<BLRoomInfo, String> builder = queryBuilder();
        builder.where().eq("familyId", familyId);
        // Ascending, so the lowest order value comes first; rows with equal order come back in
        // whatever order the database picks.
        builder.orderBy("order", true);
        return query(builder.prepare());
    }

    public List<BLRoomInfo> familyRoomListOrderByCreatTime(String familyId) throws SQLException {
        QueryBuilder<BLRoomInfo, String> builder = queryBuilder();
        builder.where().eq("familyId", familyId);
        // Descending, so the newest comes first. createTime is a String, so this is a text
        // comparison that matches time order only if every value has the same fixed-width format.
        builder.orderBy("createTime", false);
        return query(builder.prepare());
    }

    public void updateAllRoom(List<BLRoomInfo> roomInfos, final String familyID)
            throws SQLException {
        final List<BLRoomInfo> list = roomInfos;
        // All upserts run in one transaction: if any createOrUpdate throws, the earlier writes are
        // rolled back and the exception reaches the caller. Each record in the caller's list also
        // has its family id overwritten with familyID.
        TransactionManager.callInTransaction(this.connectionSource,
                new Callable<Void>() {
                    @Override
                    public Void call() throws SQLException {
                        for (BLRoomInfo info : list) {
                            info.setFamilyId(familyID);
                            createOrUpdate(info);
                        }
                        return null;
                    }
                });
    }
}
