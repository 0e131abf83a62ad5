/*
 * Result of encoding an IR state: the generated IR code string in ircode and its frequency in
 * freq, on top of the base result fields.
 */
package cn.com.broadlink.ircode.result;

import cn.com.broadlink.base.BLBaseResult;

public class BLIrdaConDataResult extends BLBaseResult {
    public int freq;
    public String ircode;

    public int getFreq() {
        return this.freq;
    }

    public String getIrcode() {
        return this.ircode;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public void setIrcode(String ircode) {
        this.ircode = ircode;
    }
}
