/*
 * Adds one information string, held in the field infomation, to the base result, with a plain
 * getter and setter.
 */
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

public class BLIRCodeInfoResult extends BLBaseResult {

    public String infomation;

    public String getInfomation() {
        return infomation;
    }

    public void setInfomation( String infomation ) {
        this.infomation = infomation;
    }

}
