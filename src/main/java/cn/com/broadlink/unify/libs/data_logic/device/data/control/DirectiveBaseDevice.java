/*
 * Base device identity used in control directives, made of did, mac and pid strings.
 * DirectiveDevice and DirectiveEndpoint.PairedInfo both extend it, so a field added here appears
 * in both.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data.control;

public class DirectiveBaseDevice {
    public String did;
    public String mac;
    public String pid;

    public DirectiveBaseDevice() {
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
