/*
 * Holds one qrcode string, null until set, with a plain getter and setter.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

public class ParamAddShare {

    public String qrcode;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

}
