/*
 * Stores, updates and removes IR device rows through ORMLite. A deletion removes the device row by
 * its generated key, then passes the device's own id to deleteDeviceChannel and deleteDeviceCode
 * on freshly built channel and code DAOs. Both bulk deletes and the bulk update run inside one
 * transaction, so an SQLException from any step rolls back the whole batch. Lookups by name, id
 * and type take the family from BLFamilyCacheHelper, while irDeviceList takes the family id as an
 * argument.
 */
package cn.com.broadlink.unify.libs.ircode.db.dao;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRChannelInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class IrDeviceInfoDao extends BaseDaoImpl<IRDeviceInfo, String> {

    /**
     * Uses the connection source of the shared app database helper.
     */
    public IrDeviceInfoDao(AppDBHelper dbHelper) throws SQLException {
        super(dbHelper.getConnectionSource(), IRDeviceInfo.class);
    }

    /**
     * Matches the (ConnectionSource, Class) constructor form that ORMLite calls when it builds a
     * DAO named in a table's daoClass.
     */
    public IrDeviceInfoDao(ConnectionSource connectionSource, Class<IRDeviceInfo> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * The row is deleted by getGeneratedId, the table key, but the related DAOs are given getId; a
     * null deviceInfo throws NullPointerException before anything is deleted.
     */
    public void deleteIrDevice(final IRDeviceInfo deviceInfo) throws SQLException {
        deleteById(deviceInfo.getGeneratedId());

        // The new DAO instances share this DAO's connectionSource, so they act on the same
        // database.
        ChannelInfoDao channelInfoDao = new ChannelInfoDao(connectionSource, IRChannelInfo.class);
        IrDeviceCodeInfoDao infoDao = new IrDeviceCodeInfoDao(connectionSource, IRCodeFunctionInfo.class);

        channelInfoDao.deleteDeviceChannel(deviceInfo.getId());
        infoDao.deleteDeviceCode(deviceInfo.getId());
    }

    public void deleteIrDeviceAll() throws SQLException {
        // Wrapping the loop in callInTransaction makes the whole pass commit together, or roll
        // back if an SQLException escapes.
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {    //添加事务
            @Override
            public Void call() throws SQLException {
                ChannelInfoDao channelInfoDao = new ChannelInfoDao(connectionSource, IRChannelInfo.class);
                IrDeviceCodeInfoDao infoDao = new IrDeviceCodeInfoDao(connectionSource, IRCodeFunctionInfo.class);
                // queryForAll applies no family filter, so devices of every family are removed.
                List<IRDeviceInfo> deviceList = IrDeviceInfoDao.this.queryForAll();
                if (deviceList != null) {
                    for (IRDeviceInfo deviceInfo : deviceList) {
                        deleteById(deviceInfo.getGeneratedId());
                        channelInfoDao.deleteDeviceChannel(deviceInfo.getId());
                        infoDao.deleteDeviceCode(deviceInfo.getId());
                    }
                }
                // Callable<Void> must return something, and null is the only Void value.
                return null;
            }
        });

    }

    /**
     * Same per-device steps as the no-argument version, but only for the given list; a null list
     * commits an empty transaction.
     */
    public void deleteIrDeviceAll(final List<IRDeviceInfo> deviceList) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {    //添加事务
            @Override
            public Void call() throws SQLException {
                ChannelInfoDao channelInfoDao = new ChannelInfoDao(connectionSource, IRChannelInfo.class);
                IrDeviceCodeInfoDao infoDao = new IrDeviceCodeInfoDao(connectionSource, IRCodeFunctionInfo.class);
                if (deviceList != null) {
                    for (IRDeviceInfo deviceInfo : deviceList) {
                        deleteById(deviceInfo.getGeneratedId());
                        channelInfoDao.deleteDeviceChannel(deviceInfo.getId());
                        infoDao.deleteDeviceCode(deviceInfo.getId());
                    }
                }
                return null;
            }
        });
    }

    /**
     * 查询当前家庭中指定名称的设备
     */
    public IRDeviceInfo queryDeviceByName(String name) throws SQLException {
        // SelectArg binds the name as a query parameter instead of placing it in the SQL text.
        SelectArg arg = new SelectArg(name);
        QueryBuilder<IRDeviceInfo, String> builder = queryBuilder();
        Where<IRDeviceInfo, String> where = builder.where();
        where.eq("familyId", BLFamilyCacheHelper.curtFamilyID());
        where.and();
        where.eq("name", arg);
        List<IRDeviceInfo> DeviceCodes = query(builder.prepare());
        // If several rows in the family share the name, the first one returned is used; null when
        // none match.
        if (DeviceCodes != null && DeviceCodes.size() > 0) {
            return DeviceCodes.get(0);
        }
        return null;
    }

    /**
     * 查询指定设备信息
     */
    public IRDeviceInfo queryDeviceInfo(String id) throws SQLException {
        // Both the current family and the id column must match, so the id of a device in another
        // family gives null.
        QueryBuilder<IRDeviceInfo, String> builder = queryBuilder();
        Where<IRDeviceInfo, String> where = builder.where();
        where.eq("familyId", BLFamilyCacheHelper.curtFamilyID());
        where.and();
        where.eq("id", id);
        List<IRDeviceInfo> DeviceCodes = query(builder.prepare());
        if (!DeviceCodes.isEmpty()) {
            return DeviceCodes.get(0);
        }
        return null;
    }

    /**
     * 查询指定类型的设备
     */
    public List<IRDeviceInfo> queryDeviceList(int type) throws SQLException {
        // Returns every device of the given type in the current family, or an empty list when none
        // match.
        QueryBuilder<IRDeviceInfo, String> builder = queryBuilder();
        Where<IRDeviceInfo, String> where = builder.where();
        where.eq("familyId", BLFamilyCacheHelper.curtFamilyID());
        where.and();
        where.eq("type", type);
        List<IRDeviceInfo> DeviceCodes = query(builder.prepare());
        return DeviceCodes;
    }

    /**
     * 获取设备列表
     */
    public List<IRDeviceInfo> irDeviceList(String familyId) throws SQLException {
        // Unlike the lookups above, the family comes from the caller; rows are sorted ascending by
        // the order column.
        QueryBuilder<IRDeviceInfo, String> builder = queryBuilder();
        builder.where().eq("familyId", familyId);
        builder.orderBy("order", true);
        PreparedQuery<IRDeviceInfo> query = builder.prepare();

        return query(query);
    }

    /**
     * 更新设备
     */
    public void update(final List<IRDeviceInfo> irDeviceList) {
        // An SQLException from the transaction is rethrown wrapped in RuntimeException, so callers
        // need no checked handler but must expect an unchecked failure.
        try {
            TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    if (irDeviceList != null) {
                        for (IRDeviceInfo deviceInfo : irDeviceList) {
                            // createOrUpdate inserts the row when its id is not stored yet and
                            // updates it otherwise.
                            createOrUpdate(deviceInfo);
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }


}
