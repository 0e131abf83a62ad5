/*
 * Shared state for shortcut devices: the button list and endpoint injected by putData, plus a
 * status listener set separately. queryDeviceStatus and controlDevice do nothing here, and
 * subclasses override them and choose between them in execute. putData must run before execute,
 * because the subclasses read both fields.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut.device;

import cn.com.broadlink.unify.app.main.common.data.RmShortcutBtnInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.List;

public abstract class BaseShortcutDevice implements IShortcutDevice<RmShortcutBtnInfo, BLEndpointInfo> {

    public OnDeviceStatusListener mStatusListener;
    public List<RmShortcutBtnInfo> mSourceData;
    public BLEndpointInfo mEndpointInfo;
    @Override
    public List<RmShortcutBtnInfo> getData() {
        return mSourceData;
    }

    public void setStatusListener(OnDeviceStatusListener statusListener) {
        mStatusListener = statusListener;
    }

    @Override
    public void putData(List<RmShortcutBtnInfo> data, BLEndpointInfo extData) {
        mSourceData = data;
        mEndpointInfo = extData;
    }

    public void queryDeviceStatus(int position) {}

    public void controlDevice(int position) {}
}
