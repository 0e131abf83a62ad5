/*
 * Wraps a BLSubDevListInfo as data on top of the sub-device result; data starts null until it is
 * set.
 */
package cn.com.broadlink.sdk.result.controller;

public class BLSubDevListResult extends BLSubdevResult {

    public BLSubDevListInfo data;

    public BLSubDevListInfo getData() {
        return data;
    }

    public void setData(BLSubDevListInfo data) {
        this.data = data;
    }
}
