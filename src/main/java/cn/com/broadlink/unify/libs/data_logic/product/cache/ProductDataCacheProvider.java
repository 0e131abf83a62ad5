/*
 * Caches product records in a database through DBProductHelper, and caches the category list as
 * base64-encoded JSON in a file. Each product call creates a new DBProductHelper over AppDBHelper.
 * The category file sits under LocalFileManager.CACHE_PATH, in a folder named from an MD5 of the
 * server base URL, the phone language and the current family's country code. A static flag records
 * whether a product list was cached in this process, and getInstance hands out one shared
 * instance.
 */
package cn.com.broadlink.unify.libs.data_logic.product.cache;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.tools.BLEncryptUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.unify.libs.data_logic.product.db.DBProductHelper;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.CategoryInfo;
import cn.com.broadlink.unify.libs.data_privacy.LocalFileManager;

import com.alibaba.fastjson.JSON;

import cn.com.broadlink.tool.libs.common.tools.TextBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProductDataCacheProvider implements IProductDataCacheProvider {

    public static final  String TAG              = "ProductDataCacheProvider";
    public static        ProductDataCacheProvider mInstance;
    /**
     * Set by cacheProductList and never reset here, so it only says whether a list was written
     * since the class loaded, not whether the database currently holds one.
     */
    public static        boolean                  mProductListInit = false;

    /**
     * Double-checked creation: the outer check skips the lock once an instance exists, and the
     * inner check stops two threads that both passed the outer one from each creating an instance.
     */
    public static ProductDataCacheProvider getInstance() {
        if (mInstance == null) {
            synchronized (ProductDataCacheProvider.class) {
                if (mInstance == null) {
                    mInstance = new ProductDataCacheProvider();
                }
            }
        }
        return mInstance;
    }

    // Cache folder per server, language and country of the current family
    private String baseFileName() {
        // Returns null when no family is current, because the folder needs that family's country
        // code.
        if (BLFamilyCacheHelper.curtFamilyInfo() != null) {
            String lang = BLPhoneUtils.getLanguage();
            // Example: with language en and country code US, the result is the MD5 hex of
            // BASE_URL, then en, then US, joined and ended by the platform separator.
            return TextBuilder.builderOf(BLEncryptUtils.md5HexStr(AppServiceFactory.BASE_URL))
                    .append(File.separator).append(lang)
                    .append(File.separator).append(BLFamilyCacheHelper.curtFamilyInfo().getCountryCode())
                    .append(File.separator).toString();
        }
        return null;
    }

    private String readFileContent(String path) {
        String content = BLFileIOUtils.readFile2String(path);
        // Cached files hold base64 text, so it is decoded here before any JSON parsing;
        // writeFileContent encodes the same way.
        return BLEncryptUtils.base64decode(content);
    }

    private boolean writeFileContent(String path, String content) {
        content = BLEncryptUtils.base64Encode(content);
        return BLFileIOUtils.writeFileFromString(path, content);
    }

    private String categoryFilePath() {
        // Changing the server, language or family country points this at a different
        // category.json, so each combination keeps its own list.
        return TextBuilder.appendAndBuild(new StringBuilder().append(LocalFileManager.CACHE_PATH).append(File.separator), baseFileName(), "category.json");
    }

    @Override
    public void cacheProductInfo(BLProductInfo product) {
        DBProductHelper        dbProductHelper = new DBProductHelper(AppDBHelper.class);
        dbProductHelper.updateProductInfo(product);
    }

    @Override
    public void cacheProductList(List<BLProductInfo> products) {
        // The flag is set before the database write runs, so it stays true even if that write
        // throws.
        mProductListInit = true;
        DBProductHelper        dbProductHelper = new DBProductHelper(AppDBHelper.class);
        dbProductHelper.updateProductInfo(products);
    }

    @Override
    public void cacheCategoryList(List<CategoryInfo> categorys) {
        // A null list is ignored and any earlier file stays in place, while an empty list is
        // written as an empty JSON array.
        if (categorys != null) {
            String categoryJson = JSON.toJSONString(categorys);
            writeFileContent(categoryFilePath(), categoryJson);
        }
    }

    @Override
    public BLProductInfo productInfo(String pid) {
        DBProductHelper dbProductHelper = new DBProductHelper(AppDBHelper.class);
        return dbProductHelper.getProductInfo(pid);
    }

    @Override
    public List<BLProductInfo> productList() {
        DBProductHelper dbProductHelper = new DBProductHelper(AppDBHelper.class);
        return dbProductHelper.getProductInfoList();
    }

    public boolean isProductListInit() {
        return mProductListInit;
    }

    @Override
    public List<CategoryInfo> categoryList() {
        // Empty content and parse errors both give a new empty list instead of null, and parse
        // errors are logged first; this read itself sits outside the try.
        String categoryJson = readFileContent(categoryFilePath());
        try {
            if (!TextUtils.isEmpty(categoryJson)) {
                List<CategoryInfo> categorys = JSON.parseArray(categoryJson, CategoryInfo.class);
                return categorys;
            }
        } catch (Exception e) {
            BLLogUtils.e(TAG, e.getMessage(), e);
        }
        return new ArrayList<>();
    }
}
