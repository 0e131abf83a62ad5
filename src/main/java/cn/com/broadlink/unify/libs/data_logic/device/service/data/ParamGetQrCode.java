/*
 * Pairs an endpointId with a gatewayId, both public strings that start null and pass through their
 * accessors unchanged.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

public class ParamGetQrCode {

    public String endpointId;
    public String gatewayId;

    public String getEndpointId() {
        return endpointId;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

}
