/*
 * Lazily creates and caches one JavaScript bridge object per kind (family, device, room, scene),
 * so repeated lookups on the same container return the same instance. Each getter checks its field
 * inside a lock held on a class object, creates the concrete implementation only while the field
 * is still null, and then returns the cached field.
 */
package cn.com.broadlink.unify.libs.h5_bridge.tools;

import cn.com.broadlink.unify.libs.data_logic.device.jsbridger.DeviceJSBridger;
import cn.com.broadlink.unify.libs.data_logic.family.jsbridge.FamilyJSBridger;
import cn.com.broadlink.unify.libs.data_logic.room.jsbridge.RoomJSBridger;
import cn.com.broadlink.unify.libs.data_logic.scene.jsbridge.SceneJSBridger;
import cn.com.broadlink.unify.libs.h5_bridge.IDeviceJSBridger;
import cn.com.broadlink.unify.libs.h5_bridge.IFamilyJSBridger;
import cn.com.broadlink.unify.libs.h5_bridge.IRoomJSBridger;
import cn.com.broadlink.unify.libs.h5_bridge.ISceneJSBridger;

/**
 * 管理供Javascript调用接口的实例，减少创建同种类型的实例
 */
public class BLJSBridgeContainer {
    public volatile IFamilyJSBridger familyJsBridger;
    public volatile IDeviceJSBridger mDeviceBridger;
    public volatile IRoomJSBridger mRoomBridger;

    public ISceneJSBridger mSceneJSBridger;

    /**
     * 获取家庭JSbridge控制器
     *
     * @return IFamilyJSBridger
     */
    public IFamilyJSBridger getFamilyJsBridger() {
        // The lock is on a class object, not on this container, so every container instance shares
        // it; the device getter takes this same lock.
        synchronized (IFamilyJSBridger.class) {
            if (familyJsBridger == null) {
                familyJsBridger = new FamilyJSBridger();
            }
        }
        return familyJsBridger;
    }

    /**
     * 获取设备JSbridge控制器
     *
     * @return IDeviceJSBridger
     */
    public IDeviceJSBridger getDeviceJSBridger() {
        synchronized (IFamilyJSBridger.class) {
            if (mDeviceBridger == null) {
                mDeviceBridger = new DeviceJSBridger();
            }
        }
        return mDeviceBridger;
    }

    /**
     * 获取房间JSbridge控制器
     *
     * @return IRoomJSBridger
     */
    public IRoomJSBridger getRoomBridger() {
        // This getter locks on the concrete room class, not on an interface, so it never waits on
        // the family or device getters.
        synchronized (RoomJSBridger.class) {
            if (mRoomBridger == null) {
                mRoomBridger = new RoomJSBridger();
            }
        }
        return mRoomBridger;
    }

    /**
     * Same create-once-then-return pattern as the three getters above, with its own lock object.
     */
    public ISceneJSBridger getSceneJSBridger() {
        synchronized (ISceneJSBridger.class) {
            if (mSceneJSBridger == null) {
                mSceneJSBridger = new SceneJSBridger();
            }
        }
        return mSceneJSBridger;
    }

}
