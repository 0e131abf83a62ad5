/*
 * Pairs a list of endpoints with an integer result code that is set after construction.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.List;

public class MessageEndpointListInfo {
    public List<BLEndpointInfo> endpointList;
    /**
     * Starts at -1 and keeps that value until setResult is called.
     */
    public int result = -1;

    /**
     * Keeps the given list reference as passed; null is accepted.
     */
    public MessageEndpointListInfo(List<BLEndpointInfo> endpointList) {
        this.endpointList = endpointList;
    }

    public List<BLEndpointInfo> getEndpointList() {
        return endpointList;
    }

    public void setEndpointList(List<BLEndpointInfo> endpointList) {
        this.endpointList = endpointList;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
