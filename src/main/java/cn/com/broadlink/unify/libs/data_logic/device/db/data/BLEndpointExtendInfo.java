/*
 * Holds an order number and an sn string; BLEndpointInfo.getExtendInfo parses its extend JSON into
 * this type, and setExtendInfo writes it back.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db.data;

/**
 * Device extend info json model
 */
public class BLEndpointExtendInfo {
    public int         order;
    public String      sn;

    public int getOrder() {
        return order;
    }

    public String getSn() {
        return sn;
    }

    public void setOrder(final int order) {
        this.order = order;
    }

    public void setSn(final String sn) {
        this.sn = sn;
    }
}
