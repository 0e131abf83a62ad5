/*
 * Records which endpoints are shared with which user, and reads shared endpoints by joining the
 * share table to the endpoint table. Matching by a device or its gateway is done in memory on the
 * joined list. Deletes by endpoint use the ids found that way.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db.dao;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.ShareEndpointInfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ShareEndpointInfoDao extends BaseDaoImpl<ShareEndpointInfo,Long> {
    public ShareEndpointInfoDao(AppDBHelper helper) throws SQLException {
        super(helper.getConnectionSource(),ShareEndpointInfo.class);
    }

    public ShareEndpointInfoDao(ConnectionSource connectionSource, Class<ShareEndpointInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }


    /**
     * Removes the user's share rows for the device and for every shared device whose gateway it
     * is. For endpoint "g1" and a shared "d2" whose gatewayId is "g1", the rows for both are
     * deleted, one DELETE per id.
     */
    public void deleteUserEndpoints(String userId, String endpointId) throws SQLException {
        List<BLEndpointInfo> blEndpointInfos = queryUserEndpoints(userId);
        ArrayList<String> shareEndpointIds = new ArrayList<>();
        for (BLEndpointInfo blEndpointInfo : blEndpointInfos) {
            // getGatewayId is null for devices with no gateway.
            if (blEndpointInfo.getEndpointId().equals(endpointId) || (blEndpointInfo.getGatewayId() != null && blEndpointInfo.getGatewayId().equals(endpointId))) {
                shareEndpointIds.add(blEndpointInfo.getEndpointId());
            }
        }
        for (String shareEndpointId : shareEndpointIds) {
            DeleteBuilder<ShareEndpointInfo,Long> deleteBuilder = deleteBuilder();
            deleteBuilder.where().eq("userId", userId).and().eq("endpointId", shareEndpointId);
            delete(deleteBuilder.prepare());
        }
    }

    public void deleteUserEndpoints(String userId) throws SQLException {
        DeleteBuilder<ShareEndpointInfo,Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("userId", userId);
        delete(deleteBuilder.prepare());
    }

    public List<ShareEndpointInfo> queryUserShareEndpoints(String userId) throws SQLException {
        QueryBuilder<ShareEndpointInfo,Long> queryBuilder = queryBuilder();
        queryBuilder.where().eq("userId", userId);
        return query(queryBuilder.prepare());
    }

    public List<ShareEndpointInfo> queryUserShareEndpoints(String userId, String shareEndpointId) throws SQLException {
        QueryBuilder<ShareEndpointInfo,Long> queryBuilder = queryBuilder();
        queryBuilder.where().eq("userId", userId).and().eq("endpointId", shareEndpointId);
        return query(queryBuilder.prepare());
    }

    /**
     * ORMLite's join links the user's share rows to their endpoint rows through the foreign field
     * between the two classes, ordered by share row id ascending. No group members are attached.
     */
    public List<BLEndpointInfo> queryUserEndpoints(String userId) throws SQLException {
        QueryBuilder<ShareEndpointInfo, Long> shareEndpointInfoQueryBuilder = queryBuilder();
        BaseDaoImpl< BLEndpointInfo, String> blEndpointInfoDao = new EndpointInfoDao(connectionSource, BLEndpointInfo.class);
        QueryBuilder<BLEndpointInfo, String> blEndpointInfoQueryBuilder = blEndpointInfoDao.queryBuilder();
        shareEndpointInfoQueryBuilder.where().eq("userId", userId);
        return blEndpointInfoQueryBuilder.join(shareEndpointInfoQueryBuilder.orderBy("id", true)).query();
    }

    /**
     * Keeps the joined rows whose endpoint id or gateway id equals endpointId, and returns an
     * empty list when none match.
     */
    public List<BLEndpointInfo> queryUserEndpoints(String userId, String endpointId) throws SQLException {
        List<BLEndpointInfo> blEndpointInfos = queryUserEndpoints(userId);
        ArrayList<BLEndpointInfo> result = new ArrayList<>();
        for (BLEndpointInfo blEndpointInfo : blEndpointInfos) {
            if (blEndpointInfo.getEndpointId().equals(endpointId) || (blEndpointInfo.getGatewayId() != null && blEndpointInfo.getGatewayId().equals(endpointId))) {
                result.add(blEndpointInfo);
            }
        }
        return result;
    }

}
