/*
 * Reads and writes endpoint rows whose string id is the family id joined to the endpoint id, and
 * keeps each group's member rows in step. Every save goes through the synchronized createOrUpdate
 * override, which replaces the member rows in BLGroupItemInfoDao before saving the endpoint. The
 * family, product and room reads and queryForId attach members back to rows whose devicetypeFlag
 * is 0x02. Batch writes run in ORMLite transactions, so a failing item rolls back the whole batch.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db.dao;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class EndpointInfoDao extends BaseDaoImpl<BLEndpointInfo,String> {
    public EndpointInfoDao(AppDBHelper helper) throws SQLException {
        super(helper.getConnectionSource(),BLEndpointInfo.class);
    }

    public EndpointInfoDao(ConnectionSource connectionSource, Class<BLEndpointInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * For family "f1" and endpoint "e9", row "f1e9" is deleted first, then every family "f1" row
     * whose gatewayId is "e9".
     */
    public void delete(String familyId, String endpointId) throws SQLException {
        deleteById(familyId + endpointId);
        DeleteBuilder<BLEndpointInfo, String> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("gatewayId",endpointId).and().eq("familyId", familyId);
        delete(deleteBuilder.prepare());
    }

    public void deleteAllEndpoints() throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                List<BLEndpointInfo> allEndpointInfoList = queryForAll();
                for (BLEndpointInfo endpointInfo : allEndpointInfoList) {
                    deleteById(endpointInfo.getId());
                }
                return null;
            }
        });
    }

    public void deleteFamilyEndpoints(String familyId) throws SQLException {
        DeleteBuilder<BLEndpointInfo,String> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("familyId", familyId);
        delete(deleteBuilder.prepare());
    }

    /**
     * Returns the first match in query order, or null.
     */
    public BLEndpointInfo endpointInfoByMac(String mac) throws SQLException {
        QueryBuilder<BLEndpointInfo,String> queryBuilder = queryBuilder();
        queryBuilder.where().eq("mac", mac);
        List<BLEndpointInfo> results = query(queryBuilder.prepare());
        if (!results.isEmpty()) {
            return results.get(0);
        }
        return null;
    }

    public List<BLEndpointInfo> endpointsForFamily(String familyId) throws SQLException {
        QueryBuilder<BLEndpointInfo,String> queryBuilder = queryBuilder();
        queryBuilder.where().eq("familyId",familyId);
        queryBuilder.orderBy("order",true);
        return queryGroupDevice(query(queryBuilder.prepare()));
    }


    public List<BLEndpointInfo> endpointsForGeteway(String gatewayId,String familyId) throws SQLException {
        QueryBuilder<BLEndpointInfo, String> queryBuilder = queryBuilder();
        Where<BLEndpointInfo, String> where = queryBuilder.where();
        where.eq("gatewayId", gatewayId);
        where.and();
        where.eq("familyId", familyId);
        return query(queryBuilder.prepare());
    }

    /**
     * The familyId clause and its and() are added only for a non-empty familyId, so the Where
     * never starts with a dangling and().
     */
    public List<BLEndpointInfo> endpointsForPid(String familyId,String pid) throws SQLException {
        QueryBuilder<BLEndpointInfo,String> queryBuilder = queryBuilder();
        Where<BLEndpointInfo, String> where = queryBuilder.where();
        if (!TextUtils.isEmpty(familyId)) {
            where.eq("familyId", familyId);
            where.and();
        }
        where.eq("productId", pid);
        return queryGroupDevice(query(queryBuilder.prepare()));
    }

    public List<BLEndpointInfo> endpointsForRoom(String roomId) throws SQLException {
        QueryBuilder<BLEndpointInfo,String> queryBuilder = queryBuilder();
        if (!TextUtils.isEmpty(roomId)) {
            queryBuilder.where().eq("roomId",roomId);
        }
        queryBuilder.orderBy("order",true);
        return queryGroupDevice(query(queryBuilder.prepare()));
    }

    /**
     * The table is cleared and the new list inserted in the same transaction. Each id is
     * recomputed from the entry's own familyId and endpointId, overwriting any id the caller set.
     * A null list just empties the table.
     */
    public void insertAllList(final List<BLEndpointInfo> endPointInfos) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                List<BLEndpointInfo> allEndpointInfoList = queryForAll();
                for (BLEndpointInfo endpointInfo : allEndpointInfoList) {
                    deleteById(endpointInfo.getId());
                }
                if (endPointInfos != null) {
                    for (BLEndpointInfo data : endPointInfos) {
                        data.setId(data.getFamilyId() + data.getEndpointId());
                        createOrUpdate(data);
                    }
                }
                return null;
            }
        });
    }

    /**
     * familyId is set before the id is built, so the id and the family column agree: family "f1"
     * with endpoint "e9" gets id "f1e9".
     */
    public void insertEndpointInfo(String familyId, BLEndpointInfo endPointInfo) throws SQLException {
        endPointInfo.setFamilyId(familyId);
        endPointInfo.setId(familyId + endPointInfo.getEndpointId());
        createOrUpdate(endPointInfo);
    }

    public void insertList(final String familyId, final List<BLEndpointInfo> endPointInfos) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                if (endPointInfos != null) {
                    for (BLEndpointInfo data : endPointInfos) {
                        insertEndpointInfo(familyId, data);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Replaces the endpoint's member rows with getGroupdevice() before saving the endpoint, so a
     * null member list clears them. Synchronized on this DAO instance only.
     */
    @Override
    public synchronized Dao.CreateOrUpdateStatus createOrUpdate(BLEndpointInfo data) throws SQLException {
        BLGroupItemInfoDao groupItemInfoDao = new BLGroupItemInfoDao(connectionSource, BLGroupItemInfo.class);
        groupItemInfoDao.createOrUpdate(data.getEndpointId(), data.getGroupdevice());
        return super.createOrUpdate(data);
    }

    /**
     * Fills members in place and returns the same list. Rows with any other flag keep whatever the
     * query loaded.
     */
    private List<BLEndpointInfo> queryGroupDevice(List<BLEndpointInfo> list) throws SQLException {
        BLGroupItemInfoDao groupItemInfoDao = new BLGroupItemInfoDao(connectionSource, BLGroupItemInfo.class);
        for (BLEndpointInfo endpointInfo : list) {
            if (endpointInfo.getDevicetypeFlag() == 0x02) {
                endpointInfo.setGroupdevice(groupItemInfoDao.query(endpointInfo.getEndpointId()));
            }
        }
        return list;
    }

    /**
     * Members are looked up by the bare endpointId, which is the groupDid they were saved under in
     * createOrUpdate.
     */
    public BLEndpointInfo queryForId(String familyId, String endpointId) throws SQLException {
        BLEndpointInfo result = super.queryForId(familyId + endpointId);
        if (result != null && result.getDevicetypeFlag() == 0x02) {
            BLGroupItemInfoDao groupItemInfoDao = new BLGroupItemInfoDao(connectionSource, BLGroupItemInfo.class);
            result.setGroupdevice(groupItemInfoDao.query(endpointId));
        }
        return result;
    }

    public List<BLGroupItemInfo> queryGroupItemInfoList(String endpointId) throws SQLException {
        BLGroupItemInfoDao groupItemInfoDao = new BLGroupItemInfoDao(connectionSource, BLGroupItemInfo.class);
        return groupItemInfoDao.queryByEndpointId(endpointId);
    }

    /**
     * Ids are not recomputed here, so each entry must already carry its stored id.
     */
    public void updateOrder(final List<BLEndpointInfo> endPointInfos) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                if (endPointInfos != null) {
                    for (BLEndpointInfo data : endPointInfos) {
                        createOrUpdate(data);
                    }
                }
                return null;
            }
        });
    }

}
