/*
 * Holds one mutable list of BLEndpointInfo records, reachable both as a public field and through a
 * plain getter and setter.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.ArrayList;
import java.util.List;

public class DataEndpointList {

    /**
     * Starts as an empty ArrayList, so a new instance yields an empty list rather than null until
     * setEndpoints swaps in another list, which may itself be null.
     */
    public List<BLEndpointInfo> endpoints = new ArrayList<BLEndpointInfo>();

    public List<BLEndpointInfo> getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(List<BLEndpointInfo> endpoints) {
        this.endpoints = endpoints;
    }
}
