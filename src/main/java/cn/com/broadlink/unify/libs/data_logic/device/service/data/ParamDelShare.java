/*
 * Names an endpoint and its gateway together with a list of shareTo strings; all three fields are
 * public, uninitialised and passed through by the accessors.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import java.util.List;

public class ParamDelShare {

    public String       endpointId;
    public String       gatewayId;
    /**
     * Null until set; the list is kept as given, so duplicates or an empty list pass through
     * unchanged.
     */
    public List<String> shareTo;

    public String getEndpointId() {
        return endpointId;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public List<String> getShareTo() {
        return shareTo;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setShareTo(List<String> shareTo) {
        this.shareTo = shareTo;
    }
}
