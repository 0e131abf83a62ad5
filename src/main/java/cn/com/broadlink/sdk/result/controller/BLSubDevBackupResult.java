/*
 * Carries sub-device backup entries together with the index and total integers from the response,
 * as in the sample JSON. The list starts empty rather than null. Each BLSubSevBackupInfo entry
 * holds did, pid, session and sharedkey strings, and setList stores the given reference as is.
 */
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

import java.util.ArrayList;
import java.util.List;

public class BLSubDevBackupResult extends BLBaseResult {

    /**
     * {"index":1,"list":[{"did":"sub10000","pid":"1005","session":"","sharedkey":""}],"total":1}
     */
    public int                       index;
    public List<BLSubSevBackupInfo> list  = new ArrayList<>();
    public int                       total;

    public int getIndex() {
        return index;
    }

    public List<BLSubSevBackupInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setList(List<BLSubSevBackupInfo> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
