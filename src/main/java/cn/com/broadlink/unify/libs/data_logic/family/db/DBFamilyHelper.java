/*
 * Gives callers family records from the local database without checked exceptions. Each instance
 * method builds a fresh FamilyInfoDao on the connection from getHelper(), runs one call, and on
 * SQLException prints the stack trace. It then returns null, an empty list or nothing instead of
 * throwing. The static init and dropTable methods work on a ConnectionSource passed in and create
 * or remove the FamilyInfo table behind these calls.
 */
package cn.com.broadlink.unify.libs.data_logic.family.db;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.db.BaseDBHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.dao.FamilyInfoDao;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBFamilyHelper extends BaseDBHelper {

    public DBFamilyHelper(Class<? extends AppDBHelper> helperClass) {
        super(helperClass);
    }

    /**
     * Creating only if absent lets this run on every database open without failing when the table
     * already exists.
     */
    public static void init(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, BLFamilyInfo.class);
    }

    /**
     * The true flag tells ORMLite to ignore errors, so dropping a table that is not there does not
     * throw.
     */
    public static void dropTable(ConnectionSource connectionSource) throws SQLException {
        TableUtils.dropTable(connectionSource, BLFamilyInfo.class, true);
    }

    /**
     * Returns null in three cases: an empty or null id (no query is run), no row with that id, or
     * a failed query.
     */
    public BLFamilyInfo getFamily(String familyId) {
        if (!TextUtils.isEmpty(familyId)) {
            try {
                FamilyInfoDao familyInfoDao = new FamilyInfoDao(this.getHelper());
                return familyInfoDao.queryForId(familyId);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Rows come back newest first by createTime; on failure the caller gets an empty list, never
     * null.
     */
    public List<BLFamilyInfo> getFamilyList() {

        try {
            FamilyInfoDao familyInfoDao = new FamilyInfoDao(this.getHelper());
            return familyInfoDao.familyList();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public void createOrUpdateFamily(BLFamilyInfo info) {

        try {
            FamilyInfoDao familyInfoDao = new FamilyInfoDao(this.getHelper());
            familyInfoDao.createOrUpdate(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }


    }

    /**
     * Makes the table match the given list: rows whose id is not in the list are removed, and
     * every list entry is inserted or updated.
     */
    public void updateAllFamilyList(List<BLFamilyInfo> list) {
        try {
            FamilyInfoDao familyInfoDao = new FamilyInfoDao(this.getHelper());
            familyInfoDao.updateAllFamilyList(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void deleteFamily(String familyId) {
        try {
            FamilyInfoDao familyInfoDao = new FamilyInfoDao(this.getHelper());
            familyInfoDao.deleteById(familyId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every family row; failures are printed and swallowed.
     */
    public void deleteAllFamilyList(){
        try {
            FamilyInfoDao familyInfoDao = new FamilyInfoDao(this.getHelper());
            familyInfoDao.deleteAllFamilyList();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
