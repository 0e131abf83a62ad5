/*
 * Holds the response of an auth query for device information. It adds a list of DataDevAuthInfo
 * entries to the status fields it inherits from BaseResult.
 */
package cn.com.broadlink.unify.libs.data_logic.common.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class ResultAuthQueryDevInfoList extends BaseResult {

    /**
     * Starts empty, so readers see an empty list rather than null when no entries were set.
     * setData may still store null.
     */
    public List<DataDevAuthInfo> data = new ArrayList<DataDevAuthInfo>();

    public List<DataDevAuthInfo> getData() {
        return data;
    }

    public void setData(List<DataDevAuthInfo> data) {
        this.data = data;
    }

}
