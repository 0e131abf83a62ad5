/*
 * Extends the base result with one raw response body string, set and read through a plain getter
 * and setter.
 */
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

public class BLBaseBodyResult extends BLBaseResult {
    public String responseBody;

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody( String responseBody ) {
        this.responseBody = responseBody;
    }

}
