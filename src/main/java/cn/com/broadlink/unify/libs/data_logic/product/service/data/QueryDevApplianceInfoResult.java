/*
 * Response body on top of BaseResult that carries a list of BLDevApplianceInfo entries.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLDevApplianceInfo;

import java.util.ArrayList;
import java.util.List;

public class QueryDevApplianceInfoResult extends BaseResult {

    public List<BLDevApplianceInfo> loadlist;

    /**
     * The list is created here, so a response without the list yields an empty list instead of
     * null.
     */
    public QueryDevApplianceInfoResult() {
        loadlist = new ArrayList<>();
    }

    public List<BLDevApplianceInfo> getLoadlist() {
        return loadlist;
    }

    public void setLoadlist(List<BLDevApplianceInfo> loadlist) {
        this.loadlist = loadlist;
    }
}
