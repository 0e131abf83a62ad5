/*
 * Carries one qrcode string, read and written directly or through its accessors; it is null until
 * set.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

public class DataGetQrCode {
    public String qrcode;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
