/*
 * Result extending BaseResult that adds two strings, randkey and data, both null until set.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

public class GetIrCodeResult extends BaseResult {

    public String randkey;
    /**
     * Stored as given; nothing in this class decodes or checks it.
     */
    public String data;

    public String getData() {
        return data;
    }

    public String getRandkey() {
        return randkey;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setRandkey(String randkey) {
        this.randkey = randkey;
    }

}
