/*
 * Carries a single targeturl string, null until set.
 */
package cn.com.broadlink.unify.libs.ircode.data;

public class GetCaptchaParam {

    public String targeturl;

    public String getTargeturl() {
        return targeturl;
    }

    public void setTargeturl(String targeturl) {
        this.targeturl = targeturl;
    }
}
