/*
 * ORMLite DAO for channel rows keyed by a Long id and looked up by their owning deviceId. The
 * lookups build a where clause with the query builder and return either the full match list or
 * just the first row. The list update wraps its create-or-update calls in one transaction on the
 * DAO's connection source.
 */
package cn.com.broadlink.unify.libs.ircode.db.dao;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRChannelInfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class ChannelInfoDao extends BaseDaoImpl<IRChannelInfo, Long> {

    public ChannelInfoDao(ConnectionSource connectionSource, Class<IRChannelInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Takes the connection source from the shared helper, so every DAO built in DBIRCodeHelper
     * works on the same database.
     */
    public ChannelInfoDao(AppDBHelper helper) throws SQLException {
        super(helper.getConnectionSource(), IRChannelInfo.class);
    }

    /**
     * 根据设备id获取通道列表
     *
     * @param deviceId
     */
    public List<IRChannelInfo> queryChannelListByDeviceId(String deviceId) throws SQLException {
        QueryBuilder<IRChannelInfo, Long> builder = queryBuilder();
        builder.where().eq("deviceId", deviceId);
        PreparedQuery<IRChannelInfo> preQuery = builder.prepare();
        // Returns an empty list, not null, when the device has no channels.
        return query(preQuery);
    }

    /**
     * 提交
     *
     * @param channelInfoList
     */
    public void update(final List<IRChannelInfo> channelInfoList) throws SQLException {
        // callInTransaction commits only after the loop finishes. A SQLException from any row
        // rolls back the rows already written and is rethrown to the caller.
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                // A null list gives an empty transaction instead of an error.
                if (channelInfoList != null) {
                    for (IRChannelInfo c : channelInfoList) {
                        createOrUpdate(c);
                    }
                }
                return null;
            }
        });
    }

    public IRChannelInfo queryChannelInfoByName(String name, String deviceId) throws SQLException {
        QueryBuilder<IRChannelInfo, Long> builder = queryBuilder();
        // Matches deviceId AND name. The name goes through SelectArg so it is bound as a
        // parameter, which lets names containing quotes or other SQL characters match literally.
        Where<IRChannelInfo, Long> where = builder.where();
        where.eq("deviceId", deviceId);
        where.and();
        where.eq("name", new SelectArg(name));
        PreparedQuery<IRChannelInfo> preQuery = builder.prepare();
        List<IRChannelInfo> infoList = query(preQuery);
        // Several channels may match; only the first returned row is used, and null means there is
        // none.
        if (infoList != null && infoList.size() > 0) {
            return infoList.get(0);
        }
        return null;
    }

    public IRChannelInfo queryChannelInfoBySerialnum(String serialnum, String deviceId) throws SQLException {
        QueryBuilder<IRChannelInfo, Long> builder = queryBuilder();
        Where<IRChannelInfo, Long> where = builder.where();
        where.eq("deviceId", deviceId);
        where.and();
        where.eq("serialnum", serialnum);
        PreparedQuery<IRChannelInfo> preQuery = builder.prepare();
        List<IRChannelInfo> infoList = query(preQuery);
        if (infoList != null && infoList.size() > 0) {
            return infoList.get(0);
        }
        return null;
    }

    public void deleteDeviceChannel(String deviceId) throws SQLException {
        DeleteBuilder<IRChannelInfo, Long> deleteBuilder = deleteBuilder();
        // Removes all channels of the device in one DELETE statement; an unknown id deletes
        // nothing.
        deleteBuilder.where().eq("deviceId", deviceId);
        delete(deleteBuilder.prepare());
    }
}
