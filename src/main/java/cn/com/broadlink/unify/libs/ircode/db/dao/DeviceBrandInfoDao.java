/*
 * ORMLite DAO for brand rows, with every read and delete limited to one device type and to the
 * phone's current language from BLPhoneUtils. createBrandList replaces a type's brands in one
 * transaction. It fills in the type, the language and an uppercase pinyin key that the prefix and
 * digit queries then search. Rows saved under another language are neither shown nor deleted, so
 * each language keeps its own list.
 */
package cn.com.broadlink.unify.libs.ircode.db.dao;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLHanziToPinyin;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.unify.libs.ircode.db.data.IRBrandInfo;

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

public class DeviceBrandInfoDao extends BaseDaoImpl<IRBrandInfo, Long> {

    public DeviceBrandInfoDao(ConnectionSource connectionSource, Class<IRBrandInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public DeviceBrandInfoDao(AppDBHelper helper) throws SQLException {
        super(helper.getConnectionSource(), IRBrandInfo.class);
    }

    public void createBrandList(final List<IRBrandInfo> brandInfoList, final int type) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                // Clearing first makes the call a full replace: brands missing from the new list
                // disappear, and a null or empty list simply empties this type for the current
                // language.
                deleteBrandList(type);
                if (brandInfoList != null && !brandInfoList.isEmpty()) {
                    for (IRBrandInfo info : brandInfoList) {
                        // The pinyin is computed from the brand name, and when the converter
                        // returns null the raw name is used instead. Either way the key is
                        // uppercased, so a converter result of "abc" is stored as "ABC".
                        String pinyin = BLHanziToPinyin.getInstance().pinyin(info.getName());
                        // Type and language are overwritten on each object passed in, so the
                        // caller's list objects are changed.
                        info.setType(type);
                        info.setLanguage(BLPhoneUtils.getLanguage());
                        info.setPinyin((pinyin != null ? pinyin : info.getName()).toUpperCase());
                        createOrUpdate(info);
                    }
                }
                return null;
            }
        });
    }

    public int deleteBrandList(int type) throws SQLException {
        DeleteBuilder<IRBrandInfo, Long> deleteBuilder = deleteBuilder();
        Where<IRBrandInfo, Long> where = deleteBuilder.where();
        where.eq("type", type);
        where.and();
        where.eq("language", BLPhoneUtils.getLanguage());
        // Returns the number of rows removed, counting only rows of this type and the current
        // language.
        int delete = delete(deleteBuilder.prepare());
        return delete;
    }

    /**
     * 查询热门品牌
     */
    public List<IRBrandInfo> queryBrandHotList(int type) throws SQLException {
        // Hot brands are the rows with famousstatus equal to 1 within this type and language.
        QueryBuilder<IRBrandInfo, Long> builder = queryBuilder();
        Where<IRBrandInfo, Long> where = builder.where();
        where.eq("type", type);
        where.and();
        where.eq("famousstatus", 1);
        where.and();
        where.eq("language", BLPhoneUtils.getLanguage());
        PreparedQuery<IRBrandInfo> preQuery = builder.prepare();
        return query(preQuery);
    }

    public List<IRBrandInfo> queryBrandNorList(String likePinying, int type) throws SQLException {
        QueryBuilder<IRBrandInfo, Long> builder = queryBuilder();
        // The prefix is bound through SelectArg with % appended, so "G" becomes LIKE 'G%'. The
        // keys it searches were stored uppercase by createBrandList.
        Where<IRBrandInfo, Long> where = builder.where();
        where.eq("type", type);
        where.and();
        where.like("pinyin", new SelectArg(likePinying + "%"));
        where.and();
        where.eq("language", BLPhoneUtils.getLanguage());
        PreparedQuery<IRBrandInfo> preQuery = builder.prepare();
        return query(preQuery);
    }

    public List<IRBrandInfo> queryBrandOtherList(int type) throws SQLException {
        QueryBuilder<IRBrandInfo, Long> builder = queryBuilder();
        // ORMLite joins each clause with the one built so far, so the ten LIKE tests form one OR
        // group that is then ANDed with the type and the language. The result is the brands whose
        // key begins with a digit from 0 to 9.
        Where<IRBrandInfo, Long> where = builder.where();
        where.like("pinyin", "0%");
        where.or();
        where.like("pinyin", "1%");
        where.or();
        where.like("pinyin", "2%");
        where.or();
        where.like("pinyin", "3%");
        where.or();
        where.like("pinyin", "4%");
        where.or();
        where.like("pinyin", "5%");
        where.or();
        where.like("pinyin", "6%");
        where.or();
        where.like("pinyin", "7%");
        where.or();
        where.like("pinyin", "8%");
        where.or();
        where.like("pinyin", "9%");
        where.and();
        where.eq("type", type);
        where.and();
        where.eq("language", BLPhoneUtils.getLanguage());
        PreparedQuery<IRBrandInfo> preQuery = builder.prepare();
        return query(preQuery);
    }
}
