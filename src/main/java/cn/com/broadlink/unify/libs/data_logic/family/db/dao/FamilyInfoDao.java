/*
 * ORMLite DAO for the FamilyInfo table, keyed by the String familyId. Bulk changes run inside
 * TransactionManager.callInTransaction, so a failure part-way rolls back the whole batch.
 * updateAllFamilyList chains three methods. checkDBDeleteList finds stored rows missing from the
 * new list, deleteAllFamilyList(list) removes them, and createOrUpdate then writes each new entry.
 */
package cn.com.broadlink.unify.libs.data_logic.family.db.dao;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FamilyInfoDao extends BaseDaoImpl<BLFamilyInfo, String> {


    public FamilyInfoDao(AppDBHelper dbHelper) throws SQLException {
        super(dbHelper.getConnectionSource(), BLFamilyInfo.class);
    }

    public FamilyInfoDao(ConnectionSource connectionSource, Class<BLFamilyInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<BLFamilyInfo> familyList() throws SQLException {
        QueryBuilder<BLFamilyInfo, String> queryBuilder = queryBuilder();
        // Passing false sorts descending. createTime is a String column, so the order is by text,
        // not by parsed time.
        queryBuilder.orderBy("createTime", false);
        PreparedQuery<BLFamilyInfo> preparedQuery = queryBuilder.prepare();
        return query(preparedQuery);
    }

    //更新所有数据
    public void updateAllFamilyList(final List<BLFamilyInfo> list) throws SQLException {

        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                List<BLFamilyInfo> deletelist = checkDBDeleteList(list);
                deleteAllFamilyList(deletelist);
                for (BLFamilyInfo vo : list) {
                    createOrUpdate(vo);
                }

                return null;
            }
        });
    }

    //检查数据库中的数据并记录删除
    private List<BLFamilyInfo> checkDBDeleteList(List<BLFamilyInfo> list) throws SQLException {
        List<BLFamilyInfo> deletelist = new ArrayList<>();
        List<BLFamilyInfo> dblist = queryForAll();
        for (BLFamilyInfo dbInfo : dblist) {
            boolean flag = false;
            for (BLFamilyInfo info : list) {
                if (info.getFamilyId().equals(dbInfo.getFamilyId())) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                deletelist.add(dbInfo);
            }
        }
        return deletelist;
    }

    /**
     * Deletes row by row by id inside one transaction, so either all rows go or none do.
     */
    public void deleteAllFamilyList() throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                List<BLFamilyInfo> deletelist = queryForAll();
                for (BLFamilyInfo dbInfo : deletelist) {
                    deleteById(dbInfo.getFamilyId());
                }
                return null;
            }
        });
    }

    //删除不符合记录
    public void deleteAllFamilyList(final List<BLFamilyInfo> list) throws SQLException {
        if(!list.isEmpty()){
            TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for (BLFamilyInfo vo : list) {
                        deleteById(vo.getFamilyId());
                    }
                    return null;
                }
            });
        }
    }

}
