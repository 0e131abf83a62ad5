/*
 * Wraps a single DeleteEndpointInfo that in turn holds only an endpointId, so the id sits one
 * level deep instead of at the top.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

public class ParamDeleteEndpoint {

    /**
     * Null until set, so getEndpoint().getEndpointId() throws NullPointerException on a fresh
     * instance.
     */
    public DeleteEndpointInfo endpoint;

    public DeleteEndpointInfo getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(DeleteEndpointInfo endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * Static nested, so it is built on its own and passed to setEndpoint.
     */
    public static class DeleteEndpointInfo {
        public String endpointId;

        public String getEndpointId() {
            return endpointId;
        }

        public void setEndpointId(String endpointId) {
            this.endpointId = endpointId;
        }
    }
}
