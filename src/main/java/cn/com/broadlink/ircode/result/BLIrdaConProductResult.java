/*
 * Result of parsing IR code information. It carries the parsed BLIrdaConProduct in irdaInfo
 * alongside the base result fields.
 */
package cn.com.broadlink.ircode.result;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.blirdaconlib.BLIrdaConProduct;

public class BLIrdaConProductResult extends BLBaseResult {
    public BLIrdaConProduct irdaInfo;

    public BLIrdaConProduct getIrdaInfo() {
        return this.irdaInfo;
    }

    public void setIrdaInfo(BLIrdaConProduct irdaInfo) {
        this.irdaInfo = irdaInfo;
    }
}
