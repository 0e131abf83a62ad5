/*
 * Request body shared by private data update and delete, holding a list of records, the family id
 * and an integer updatefamily value.
 */
package cn.com.broadlink.unify.libs.private_data.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备私有数据更新/删除请求参数</p>
 *
 */
public class ParamUpdatePrivateData {

    /**
     * Starts as an empty list so callers can add records directly, but setDatalist can replace it,
     * including with null.
     */
    public List<DataPrivateDataInfo> datalist = new ArrayList<DataPrivateDataInfo>();

    /**
     * Familyid
     */
    public String familyid;

    /**
     * Sent as 0 unless setUpdatefamily changes it.
     */
    public int updatefamily = 0;

    public List<DataPrivateDataInfo> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<DataPrivateDataInfo> datalist) {
        this.datalist = datalist;
    }

    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    public int getUpdatefamily() {
        return updatefamily;
    }

    public void setUpdatefamily(int updatefamily) {
        this.updatefamily = updatefamily;
    }
}
