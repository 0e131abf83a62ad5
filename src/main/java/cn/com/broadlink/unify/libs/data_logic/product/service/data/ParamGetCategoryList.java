/*
 * Request parameters that pair a brand id with a list of protocol strings. Both fields start null
 * and have no defaults.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import java.util.List;

public class ParamGetCategoryList {
    public String brandid;
    public List<String> protocols;

    public String getBrandid() {
        return brandid;
    }

    public List<String> getProtocols() {
        return protocols;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public void setProtocols(List<String> protocols) {
        this.protocols = protocols;
    }
}
