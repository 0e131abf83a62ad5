/*
 * Holds a single endpointId string behind a getter and setter; the public field is null until
 * something assigns it.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

public class DataGetVirtualId {

    public String endpointId;

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }
}
