/*
 * Gathers text, endpoint, license, language, paymethod, a freetry flag and an int ttstype into one
 * holder. Only language and paymethod have defaults; the other strings start null, freetry false
 * and ttstype 0. The setters replace values without checks, so a default can be overwritten with
 * null.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

public class ParamVoiceControl {

    public String   endpoint;
    /**
     * A primitive boolean, so it reads false unless set; its getter follows the is-prefix form as
     * isFreetry.
     */
    public boolean  freetry;
    /**
     * Set when the object is built, so getLanguage returns "putonghua" unless setLanguage is
     * called first.
     */
    public String   language = "putonghua";
    public String   license;
    /**
     * Likewise preset to "alipay" and returned as-is until setPaymethod replaces it.
     */
    public String   paymethod = "alipay";
    public String   text;
    /**
     * Primitive int, so it is 0 when never set; no range is checked.
     */
    public int      ttstype;

    public String getEndpoint() {
        return endpoint;
    }

    public String getLanguage() {
        return language;
    }

    public String getLicense() {
        return license;
    }

    public String getPaymethod() {
        return paymethod;
    }

    public String getText() {
        return text;
    }

    public int getTtstype() {
        return ttstype;
    }

    public boolean isFreetry() {
        return freetry;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setFreetry(boolean freetry) {
        this.freetry = freetry;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTtstype(int ttstype) {
        this.ttstype = ttstype;
    }
}
