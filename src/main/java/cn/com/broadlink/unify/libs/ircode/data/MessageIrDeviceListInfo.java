/*
 * Carries a device list together with an int result code; the constructor's argument always
 * replaces the null initializer, and that argument may itself be null.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import java.util.List;

public class MessageIrDeviceListInfo {

    public List<IRDeviceInfo> irDeviceList = null;
    /**
     * The constructor does not touch this, so it stays -1 until setResult is called.
     */
    public int                result       = -1;

    public MessageIrDeviceListInfo(List<IRDeviceInfo> irDeviceList) {
        super();
        this.irDeviceList = irDeviceList;
    }

    public List<IRDeviceInfo> getIrDeviceList() {
        return irDeviceList;
    }

    public int                getResult() {
        return result;
    }

    public void               setIrDeviceList(List<IRDeviceInfo> irDeviceList) {
        this.irDeviceList = irDeviceList;
    }

    public void               setResult(int result) {
        this.result = result;
    }

}
