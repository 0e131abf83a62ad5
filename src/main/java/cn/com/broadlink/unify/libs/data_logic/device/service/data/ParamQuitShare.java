/*
 * Names an endpoint, its gateway and a shareFrom string; all three are public, start null and pass
 * through their accessors unchanged.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

public class ParamQuitShare {

    public String endpointId;
    public String gatewayId;
    public String shareFrom;

    public String getEndpointId() {
        return endpointId;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public String getShareFrom() {
        return shareFrom;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setShareFrom(String shareFrom) {
        this.shareFrom = shareFrom;
    }
}
