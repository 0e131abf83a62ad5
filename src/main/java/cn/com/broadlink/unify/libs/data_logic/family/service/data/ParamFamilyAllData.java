/*
 * Request body for familyAllData; the flag starts true, so a fresh instance also asks for shared
 * families.
 */
package cn.com.broadlink.unify.libs.data_logic.family.service.data;

public class ParamFamilyAllData {

    /**
     * 是否获取共享家庭，默认查询
     */
    public boolean querysharefamily = true;

    public boolean isQuerysharefamily() {
        return querysharefamily;
    }

    public void setQuerysharefamily(boolean querysharefamily) {
        this.querysharefamily = querysharefamily;
    }
}
