/*
 * Carries BLEndpointInfo records in an ArrayList, which keeps them in the order they are added or
 * supplied.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.ArrayList;
import java.util.List;

public class ParamModifyEndpointOrder {

    /**
     * Starts empty rather than null, so callers can add to getEndpoints() at once.
     */
    public List<BLEndpointInfo> endpoints = new ArrayList<BLEndpointInfo>();

    public List<BLEndpointInfo> getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(List<BLEndpointInfo> endpoints) {
        this.endpoints = endpoints;
    }
}
