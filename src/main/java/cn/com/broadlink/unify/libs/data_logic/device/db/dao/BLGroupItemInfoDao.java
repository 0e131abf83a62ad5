/*
 * Stores group member rows, each tagged with the groupDid of its group, and reads them back by
 * group or by member endpoint id. Writing a group's members replaces them wholesale: the old rows
 * for that groupDid are deleted, then the given list is saved.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db.dao;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class BLGroupItemInfoDao extends BaseDaoImpl<BLGroupItemInfo,Integer> {
    public BLGroupItemInfoDao(AppDBHelper helper) throws SQLException {
        super(helper.getConnectionSource(),BLGroupItemInfo.class);
    }

    public BLGroupItemInfoDao(ConnectionSource connectionSource, Class<BLGroupItemInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * The delete runs before the transaction opens. Each item's groupDid is overwritten with
     * groupId before saving. A null list leaves the group with no member rows.
     */
    public void createOrUpdate(final String groupId, final List<BLGroupItemInfo> groupItemInfos) throws SQLException {
        delete(groupId);
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                if (groupItemInfos != null) {
                    for (BLGroupItemInfo itemInfo : groupItemInfos) {
                        itemInfo.setGroupDid(groupId);
                        createOrUpdate(itemInfo);
                    }
                }
                return null;
            }
        });
    }

    public void delete(String groupDid) throws SQLException {
        DeleteBuilder<BLGroupItemInfo,Integer> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("groupDid", groupDid);
        delete(deleteBuilder.prepare());
    }

    /**
     * Returns null, not an empty list, for a null or empty groupDid, without querying.
     */
    public List<BLGroupItemInfo> query(String groupDid) throws SQLException {
        if (TextUtils.isEmpty(groupDid)) {
            return null;
        }
        QueryBuilder<BLGroupItemInfo,Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq("groupDid", groupDid);
        return query(queryBuilder.prepare());
    }

    /**
     * Matches on the member's endpoint id, so the result is every group row the device belongs to.
     * Returns null for an empty id.
     */
    public List<BLGroupItemInfo> queryByEndpointId(String endpointId) throws SQLException {
        if (TextUtils.isEmpty(endpointId)) {
            return null;
        }
        QueryBuilder<BLGroupItemInfo,Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq("endpointId", endpointId);
        return query(queryBuilder.prepare());
    }
}
