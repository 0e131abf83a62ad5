/*
 * Response body on top of BaseResult that carries a list of products.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import java.util.ArrayList;

public class GetProductListResult extends BaseResult {

    public ArrayList<BLProductInfo> productlist;

    /**
     * The list is created here, so a response without a product list yields an empty list instead
     * of null.
     */
    public GetProductListResult() {
        productlist = new ArrayList<>();
    }

    public ArrayList<BLProductInfo> getProductlist() {
        return productlist;
    }

    public void setProductlist(ArrayList<BLProductInfo> productlist) {
        this.productlist = productlist;
    }
}
