/*
 * ORMLite DAO for learned function-code rows, each tied to a deviceId and a function name.
 * DBIRCodeHelper uses the single-row lookup to find which functions are still unlearned and the
 * device query to list all codes. It uses the transactional update to save a batch and the delete
 * to clear one device.
 */
package cn.com.broadlink.unify.libs.ircode.db.dao;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class IrDeviceCodeInfoDao extends BaseDaoImpl<IRCodeFunctionInfo, Long> {

    public IrDeviceCodeInfoDao(ConnectionSource connectionSource, Class<IRCodeFunctionInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
    public IrDeviceCodeInfoDao(AppDBHelper helper) throws SQLException {
        super(helper.getConnectionSource(),IRCodeFunctionInfo.class);
    }

    public IRCodeFunctionInfo queryCodeByFunction(String function, String deviceId) throws SQLException {
        QueryBuilder<IRCodeFunctionInfo, Long> builder = queryBuilder();
        Where<IRCodeFunctionInfo, Long> where = builder.where();
        where.eq("deviceId", deviceId);
        where.and();
        where.eq("function", function);
        PreparedQuery<IRCodeFunctionInfo> preQuery = builder.prepare();
        List<IRCodeFunctionInfo> infoList = query(preQuery);
        // Returns the first row for this device and function, or null; a null here is what
        // getUnlearnFunction counts as unlearned.
        if (infoList != null && infoList.size() > 0) {
            return infoList.get(0);
        }
        return null;
    }
    public List<IRCodeFunctionInfo> queryCodeByDeviceId(String deviceId) throws SQLException {
        QueryBuilder<IRCodeFunctionInfo, Long> builder = queryBuilder();
        Where<IRCodeFunctionInfo, Long> where = builder.where();
        where.eq("deviceId", deviceId);
        PreparedQuery<IRCodeFunctionInfo> preQuery = builder.prepare();
        // Returns all codes of the device, or an empty list when there are none.
        return query(preQuery);
    }

    /**
     * 提交
     *
     * @param codeInfoList
     */
    public void update(final List<IRCodeFunctionInfo> codeInfoList) throws SQLException {
        // Runs the whole batch in one transaction, so any SQLException rolls it all back and is
        // passed on to the caller.
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                // A null list commits nothing and is not an error.
                if (codeInfoList != null) {
                    for (IRCodeFunctionInfo c : codeInfoList) {
                        createOrUpdate(c);
                    }
                }
                return null;
            }
        });
    }
    public void deleteDeviceCode(String deviceId) throws SQLException {
        DeleteBuilder<IRCodeFunctionInfo, Long> deleteBuilder = deleteBuilder();
        Where<IRCodeFunctionInfo, Long> where = deleteBuilder.where();
        where.eq("deviceId", deviceId);
        // Deletes every code of the device in one statement; the count of removed rows is
        // discarded.
        delete(deleteBuilder.prepare());
    }
}
