/*
 * Request parameters that pair a category id with a list of protocol strings. Both fields start
 * null and have no defaults.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import java.util.List;

public class ParamGetBrandList {
    public String categoryid;
    public List<String> protocols;

    public String getCategoryid() {
        return categoryid;
    }

    public List<String> getProtocols() {
        return protocols;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public void setProtocols(List<String> protocols) {
        this.protocols = protocols;
    }
}
