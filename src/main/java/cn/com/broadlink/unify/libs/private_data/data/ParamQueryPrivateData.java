/*
 * Request body for the private data query, holding the tag and key id to match plus the family id.
 * The service call also sends that family id as a header.
 */
package cn.com.broadlink.unify.libs.private_data.data;

/**
 * 设备私有数据请求参数</p>
 *
 */
public class ParamQueryPrivateData {

    /**
     * Starts as subdevinfo, the same default tag as DataPrivateDataInfo.
     */
    public String mtag = "subdevinfo";
    public String mkeyid;
    /**
     * Familyid
     */
    public String familyid;

    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    public String getMtag() {
        return mtag;
    }

    public void setMtag(String mtag) {
        this.mtag = mtag;
    }

    public String getMkeyid() {
        return mkeyid;
    }

    public void setMkeyid(String mkeyid) {
        this.mkeyid = mkeyid;
    }
}
