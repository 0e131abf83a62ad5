/*
 * Holds only the pid, which stays null until setPid is called.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

/**
 * Request body for one product's details, named by its pid.
 */
public class ParamGetProductDetail {

    public String pid;

    public void setPid(String pid) {
        this.pid = pid;
    }
}
