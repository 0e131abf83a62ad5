/*
 * Keeps a local cache of product info in the database, keyed by product id and by the language
 * that BLPhoneUtils.getLanguage() reports. init and dropTable create and remove the table through
 * ORMLite. The instance methods build a fresh ProductInfoDao over getHelper() on every call. Reads
 * and writes all use the current language, so rows saved under another language stay stored but
 * are not returned. Each instance method prints any SQLException and then returns null, an empty
 * list or no change.
 */
package cn.com.broadlink.unify.libs.data_logic.product.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.unify.libs.data_logic.db.BaseDBHelper;
import cn.com.broadlink.unify.libs.data_logic.product.db.dao.ProductInfoDao;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBProductHelper extends BaseDBHelper {

    public DBProductHelper(Class<? extends AppDBHelper> helperClass) {
        super(helperClass);
    }


    /**
     * ignoreErrors is true, so a missing table does not throw.
     */
    public static void dropTable(ConnectionSource connectionSource) throws SQLException {
        TableUtils.dropTable(connectionSource, BLProductInfo.class, true);
    }

    /**
     * Leaves an existing table and its rows untouched, so repeated calls do not fail.
     */
    public static void init(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, BLProductInfo.class);
    }

    public void clearDB() {
        try {
            new ProductInfoDao(getHelper()).clear();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

   /**
    * Returns null both when no row matches pid in the current language and when the query fails.
    */
   public  BLProductInfo getProductInfo(String pid){
       try {
           return new ProductInfoDao(getHelper()).queryProductInfo(pid,BLPhoneUtils.getLanguage());
       } catch (SQLException e) {
           e.printStackTrace();
           return null;
       }
   }

    public List<BLProductInfo> getProductInfoList(){
        try {
            return new ProductInfoDao(getHelper()).queryProductInfoList(BLPhoneUtils.getLanguage());
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void updateProductInfo(List<BLProductInfo> productInfoList){
        try {
            new ProductInfoDao(getHelper()).updateProductInfo(productInfoList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up the existing row for this pid and language first, so createOrUpdate keeps that
     * row's generated id and overwrites it instead of adding a second row. Groups pass through
     * groupInfo() and setGroups, so they are parsed from JSON and written back.
     */
    public  void updateProductInfo(BLProductInfo productInfo){
        try {
            ProductInfoDao productInfoDao = new ProductInfoDao(getHelper());
            BLProductInfo blProductInfo = productInfoDao.queryProductInfo(productInfo.getPid(), BLPhoneUtils.getLanguage());
            if(blProductInfo == null){
                blProductInfo = new BLProductInfo();
            }
            blProductInfo.setLanguage(BLPhoneUtils.getLanguage());
            blProductInfo.setPid(productInfo.getPid());
            blProductInfo.setName(productInfo.getName());
            blProductInfo.setModel(productInfo.getModel());
            blProductInfo.setShortcuticon(productInfo.getShortcuticon());
            blProductInfo.setMappid(productInfo.getMappid());
            blProductInfo.setProfile(productInfo.getProfile());
            blProductInfo.setProtocol(productInfo.getProtocol());
            blProductInfo.setGroups(productInfo.groupInfo());
            productInfoDao.createOrUpdate(blProductInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
