/*
 * Carries a list of BLEndpointInfo records in endpoints, with a getter and setter over the same
 * public field.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.ArrayList;
import java.util.List;

public class ParamAddEndpoint {

    /**
     * Created empty, so callers can add to getEndpoints() at once without building a list first.
     */
    public List<BLEndpointInfo> endpoints = new ArrayList<BLEndpointInfo>();

    public List<BLEndpointInfo> getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(List<BLEndpointInfo> endpoints) {
        this.endpoints = endpoints;
    }
}
