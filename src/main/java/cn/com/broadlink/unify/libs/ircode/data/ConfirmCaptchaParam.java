/*
 * Holds a captchaid and a captchavalue, both strings that stay null until set; captchaid has the
 * same field name as in GetCaptchaResult.
 */
package cn.com.broadlink.unify.libs.ircode.data;

public class ConfirmCaptchaParam {

    public String captchaid;
    public String captchavalue;

    public String getCaptchaid() {
        return captchaid;
    }

    public String getCaptchavalue() {
        return captchavalue;
    }

    public void setCaptchaid(String captchaid) {
        this.captchaid = captchaid;
    }

    public void setCaptchavalue(String captchavalue) {
        this.captchavalue = captchavalue;
    }
}
