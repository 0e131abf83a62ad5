/*
 * Holds one qrcode string behind a getter and setter; it is null until assigned.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

public class ParamGetEndpointInfoListByQrCode {

    public String qrcode;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
