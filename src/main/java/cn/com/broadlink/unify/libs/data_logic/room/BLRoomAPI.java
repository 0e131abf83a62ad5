/*
 * Registers one static family-switch listener with BLFamilySwitchMonitor in init and removes it in
 * destroy. Both calls pass the same instance, so init and destroy should be called in pairs.
 */
package cn.com.broadlink.unify.libs.data_logic.room;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilySwitchMonitor;
import cn.com.broadlink.tool.libs.common.data_manager.IOnFamilySwitchListener;

public class BLRoomAPI {

    /**
     * Kept in a static field so destroy unregisters the same object that init registered.
     */
    public static IOnFamilySwitchListener mOnFamilySwitchListener = new IOnFamilySwitchListener() {
        @Override
        public void onSwitch(String familyId) {

        }
    };

    public static void init(){
        BLFamilySwitchMonitor.registerFamilyListener(mOnFamilySwitchListener);
    }

    public static void destroy(){
        BLFamilySwitchMonitor.unregisterFamilyListener(mOnFamilySwitchListener);
    }

}
