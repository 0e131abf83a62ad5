/*
 * Carries index, msgid and total integers on top of the base result. Each one defaults to 0, so a
 * field that was never set cannot be told apart from a real 0.
 */
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

public class BLSubDevRestoreResult extends BLBaseResult {

    public int getIndex() {
        return index;
    }

    public int getMsgid() {
        return msgid;
    }

    public int getTotal() {
        return total;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMsgid(int msgid) {
        this.msgid = msgid;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int index;
    public int msgid;
    public int total;
}
