/*
 * Result extending BaseResult that adds one captchaid string, null until set.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

public class GetCaptchaResult extends BaseResult {

    public String captchaid;

    public String getCaptchaid() {
        return captchaid;
    }

    public void setCaptchaid(String captchaid) {
        this.captchaid = captchaid;
    }
}
