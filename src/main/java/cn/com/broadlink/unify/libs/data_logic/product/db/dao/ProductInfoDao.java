/*
 * Gives ORMLite access to the ProductInfo table through BaseDaoImpl. Lookups filter by the
 * language column and, for a single product, also by pid. updateProductInfo replaces the whole set
 * of rows for the current language inside one transaction: it deletes them with
 * clearProductInfoList, then inserts new copies of the given products. clear removes the rows of
 * every language.
 */
package cn.com.broadlink.unify.libs.data_logic.product.db.dao;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class ProductInfoDao extends BaseDaoImpl<BLProductInfo,String> {

    public ProductInfoDao(ConnectionSource connectionSource, Class<BLProductInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Takes the helper's connection source, so every DAO built this way works on the helper's
     * database.
     */
    public ProductInfoDao(AppDBHelper appDBHelper) throws SQLException {
        this(appDBHelper.getConnectionSource(), BLProductInfo.class);
    }

    /**
     * A delete builder with no where clause matches every row, so this empties the table across
     * all languages.
     */
    public void clear() throws SQLException {
        DeleteBuilder<BLProductInfo, String> ds = deleteBuilder();
        delete(ds.prepare());
    }

    public void clearProductInfoList(String language) throws SQLException {
        DeleteBuilder<BLProductInfo, String> ds = deleteBuilder();
        ds.where().eq("language", language);
        delete(ds.prepare());
    }

    /**
     * Nothing here makes pid unique per language, so when several rows match, only the first one
     * returned is used. Returns null when none match.
     */
    public BLProductInfo queryProductInfo(String pid,String language) throws SQLException {
        QueryBuilder<BLProductInfo, String> qb = queryBuilder();
        Where<BLProductInfo, String> where = qb.where();
        where.eq("language", language).and().eq("pid", pid);
        List<BLProductInfo> listuserinfo = query(qb.prepare());
        if (listuserinfo != null && !listuserinfo.isEmpty()) {
            return listuserinfo.get(0);
        }
        return null;
    }

    public List<BLProductInfo> queryProductInfoList(String language) throws SQLException {
        QueryBuilder<BLProductInfo, String> qb = queryBuilder();
        Where<BLProductInfo, String> where = qb.where();
        where.eq("language", language);
        List<BLProductInfo> listuserinfo = query(qb.prepare());
        // Returns the query result as it is; an unknown language gives an empty list.
        return listuserinfo;
    }

    /**
     * Because the work runs in one transaction, a failure while inserting also rolls back the
     * delete and leaves the old rows for this language in place. A null list just clears them. The
     * copies take their language from the current setting, not from the input objects.
     */
    public void updateProductInfo(final List<BLProductInfo> productInfoList) throws SQLException {
        TransactionManager.callInTransaction(connectionSource,
                new Callable<Void>() {
                    public Void call() throws SQLException {
                        clearProductInfoList(BLPhoneUtils.getLanguage());
                        if (productInfoList != null) {
                            for(BLProductInfo productInfo : productInfoList){
                                // A fresh object has id 0, so createOrUpdate inserts a new row
                                // with a generated id.
                                BLProductInfo blProductInfo = new BLProductInfo();
                                blProductInfo.setLanguage(BLPhoneUtils.getLanguage());
                                blProductInfo.setPid(productInfo.getPid());
                                blProductInfo.setName(productInfo.getName());
                                blProductInfo.setModel(productInfo.getModel());
                                blProductInfo.setShortcuticon(productInfo.getShortcuticon());
                                blProductInfo.setIcon(productInfo.getIcon());
                                blProductInfo.setMappid(productInfo.getMappid());
                                blProductInfo.setProfile(productInfo.getProfile());
                                blProductInfo.setProtocol(productInfo.getProtocol());
                                blProductInfo.setGroups(productInfo.groupInfo());
                                createOrUpdate(blProductInfo);
                            }
                        }
                        return null;
                    }
                });
    }

}
