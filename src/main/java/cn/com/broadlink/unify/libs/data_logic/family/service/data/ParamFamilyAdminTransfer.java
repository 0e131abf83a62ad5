/*
 * Request body for adminTransfer in FamilyService, holding a single user id.
 */
package cn.com.broadlink.unify.libs.data_logic.family.service.data;

public class ParamFamilyAdminTransfer {

    /**
     * 新管理员用户ID
     */
    public String newmaster;

    public String getNewmaster() {
        return newmaster;
    }

    public void setNewmaster(String newmaster) {
        this.newmaster = newmaster;
    }
}
