/*
 * Response body on top of BaseResult that carries a single BLProductInfo. The field stays null
 * until it is set.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

public class ProductInfoResult extends BaseResult {

    public BLProductInfo productinfo;
    public BLProductInfo getProductinfo() {
        return productinfo;
    }

    public void setProductinfo(BLProductInfo productinfo) {
        this.productinfo = productinfo;
    }

}
