/*
 * Carries a response body string on top of the base result. This is the type returned by the
 * BLIRCode query methods.
 */
package cn.com.broadlink.ircode.result;

import cn.com.broadlink.base.BLBaseResult;

public class BLResponseResult extends BLBaseResult {
    public String responseBody;

    public String getResponseBody() {
        return this.responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }
}
