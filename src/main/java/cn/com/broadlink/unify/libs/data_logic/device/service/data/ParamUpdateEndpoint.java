/*
 * Wraps a single BLEndpointInfo in a public endpoint field that is null until set and is passed
 * through by its accessors unchanged.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

public class ParamUpdateEndpoint {
    public BLEndpointInfo endpoint;

    public BLEndpointInfo getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(BLEndpointInfo endpoint) {
        this.endpoint = endpoint;
    }
}
