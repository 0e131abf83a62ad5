/*
 * Response that adds a list of IRDeviceInfo to the fields inherited from BaseResult. The list
 * starts empty, so getIrDeviceList returns null only after setIrDeviceList(null).
 */
package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class IrDeviceListResult extends BaseResult {
    public List<IRDeviceInfo> irDeviceList = new ArrayList<IRDeviceInfo>();

    public List<IRDeviceInfo> getIrDeviceList() {
        return irDeviceList;
    }

    public void setIrDeviceList(List<IRDeviceInfo> irDeviceList) {
        this.irDeviceList = irDeviceList;
    }
}
