/*
 * Holds two public fields filled through the setters; a flag never set stays 0, and a product id
 * never set stays null.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

/**
 * Request body for a new virtual endpoint id of a product and device type flag.
 */
public class ParamGetVirtualId {

    public int    devicetypeFlag;
    public String productId;

    public void setDevicetypeFlag(int devicetypeFlag) {
        this.devicetypeFlag = devicetypeFlag;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
