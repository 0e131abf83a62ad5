/*
 * Carries a qrcode string, both as a result and as a request body.
 */
package cn.com.broadlink.unify.libs.data_logic.family.service.data;

public class DataQrCode {

    public String qrcode;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
