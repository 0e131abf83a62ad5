/*
 * Request parameters for a product list query: brand id, brand name, category id, a list of
 * protocol strings and a free-text query. Every field starts null and has no default, so a caller
 * sets only the criteria it needs.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import java.util.List;

public class ParamGetProductList {

    public String brandid;
    public String brandname;
    public String categoryid;
    /**
     * Holds protocol strings; it stays null until setProtocols is called, and an empty list is
     * distinct from null.
     */
    public List<String> protocols;
    public String query;

    public String getBrandid() {
        return brandid;
    }

    public String getBrandname() {
        return brandname;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public List<String> getProtocols() {
        return protocols;
    }

    public String getQuery() {
        return query;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public void setProtocols(List<String> protocols) {
        this.protocols = protocols;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
