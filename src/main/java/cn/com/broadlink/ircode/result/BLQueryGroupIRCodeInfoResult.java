/*
 * Wraps a BLQueryGroupIRCodeInfo in info on top of the base result fields. info stays null until
 * it is set.
 */
package cn.com.broadlink.ircode.result;

import cn.com.broadlink.base.BLBaseResult;

public class BLQueryGroupIRCodeInfoResult extends BLBaseResult {
    public BLQueryGroupIRCodeInfo info;

    public BLQueryGroupIRCodeInfo getInfo() {
        return this.info;
    }

    public void setInfo(BLQueryGroupIRCodeInfo info) {
        this.info = info;
    }
}
