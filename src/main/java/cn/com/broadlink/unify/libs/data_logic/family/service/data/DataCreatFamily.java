/*
 * Result of createFamily and joinFamilyByQrCode: the family id and its creation time, both held as
 * strings.
 */
package cn.com.broadlink.unify.libs.data_logic.family.service.data;

public class DataCreatFamily {

    public String familyId;

    public String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
}
