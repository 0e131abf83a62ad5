/*
 * Holds one endpointId string behind a getter and setter; it is null until assigned.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

public class ParamShareUserList {

    public String endpointId;

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }
}
