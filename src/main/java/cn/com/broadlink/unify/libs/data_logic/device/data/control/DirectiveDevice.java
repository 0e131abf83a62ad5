/*
 * Adds an aeskey string and an integer id to the base device identity;
 * DirectiveEndpoint.CookieInfo holds one, and PairedInfo serializes it into its cookie.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data.control;

public class DirectiveDevice extends DirectiveBaseDevice {
    public String aeskey;
    public int id;

    public DirectiveDevice() {
    }

    public String getAeskey() {
        return aeskey;
    }

    public void setAeskey(String aeskey) {
        this.aeskey = aeskey;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
