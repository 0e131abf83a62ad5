/*
 * Response body on top of BaseResult whose productinfo holds a did and a pid pair. It uses its own
 * nested ProductInfo type rather than BLProductInfo.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

public class SNResult extends BaseResult {

    public ProductInfo productinfo;

    public ProductInfo getProductinfo() {
        return productinfo;
    }

    public void setProductinfo(ProductInfo productinfo) {
        this.productinfo = productinfo;
    }

    /**
     * Holds only the two strings did and pid; it keeps nothing else about the product.
     */
    public static class ProductInfo  {

        public String did;
        public String pid;

        public String getDid() {
            return did;
        }

        public String getPid() {
            return pid;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }
}
