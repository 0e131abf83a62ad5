/*
 * Holds an IR code string and its int frequency freq on top of the base result, both exposed
 * through plain getters and setters.
 */
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

public class BLIRCodeDataResult extends BLBaseResult {

    public String ircode;
    public int    freq;

    public int getFreq() {
        return freq;
    }

    public String getIrcode() {
        return ircode;
    }

    public void setFreq( int freq ) {
        this.freq = freq;
    }

    public void setIrcode( String ircode ) {
        this.ircode = ircode;
    }

}
