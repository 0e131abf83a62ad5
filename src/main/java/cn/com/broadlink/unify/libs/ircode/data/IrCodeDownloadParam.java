/*
 * Request parameters for fetching one code set: ircodeid stays null until it is set, while mtag
 * starts as an empty string rather than null.
 */
package cn.com.broadlink.unify.libs.ircode.data;

public class IrCodeDownloadParam {
    public String mtag     = "";
    public String ircodeid;

    public String getIrcodeid() {
        return ircodeid;
    }

    public String getMtag() {
        return mtag;
    }

    public void   setIrcodeid(String ircodeid) {
        this.ircodeid = ircodeid;
    }

    public void   setMtag(String mtag) {
        this.mtag = mtag;
    }
}
