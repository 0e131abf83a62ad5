/*
 * Declares a store for product records, read one at a time by pid or as a whole list, and for the
 * category list, with a matching cache method for each read.
 */
package cn.com.broadlink.unify.libs.data_logic.product.cache;

import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.CategoryInfo;

import java.util.List;

public interface IProductDataCacheProvider {

    void cacheProductInfo(BLProductInfo product);

    void cacheProductList(List<BLProductInfo> products);

    void cacheCategoryList(List<CategoryInfo> categorys);

    BLProductInfo productInfo(String pid);

    List<BLProductInfo> productList();

    List<CategoryInfo> categoryList();
}
