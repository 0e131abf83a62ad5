/*
 * Request parameter holding a single QR code string.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

public class ParamGetProductByQrCode {

    public String qrcode;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
