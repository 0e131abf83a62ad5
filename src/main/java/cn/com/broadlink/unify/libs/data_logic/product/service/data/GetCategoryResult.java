/*
 * Response body on top of BaseResult that carries a list of hot-selling products and a list of
 * categories. Both lists start empty, so a reader gets an empty list rather than null unless a
 * setter assigns null.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import java.util.ArrayList;
import java.util.List;

public class GetCategoryResult extends BaseResult {

    public List<BLProductInfo> hotproducts = new ArrayList<>();    //热销产品列表
    public List<CategoryInfo> categorylist = new ArrayList<>();    //品类列表

    public List<CategoryInfo> getCategorylist() {
        return categorylist;
    }

    public List<BLProductInfo> getHotproducts() {
        return hotproducts;
    }

    public void setCategorylist(List<CategoryInfo> categorylist) {
        this.categorylist = categorylist;
    }

    public void setHotproducts(List<BLProductInfo> hotproducts) {
        this.hotproducts = hotproducts;
    }
}
