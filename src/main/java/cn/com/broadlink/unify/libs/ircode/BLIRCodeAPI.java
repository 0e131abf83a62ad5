/*
 * Registers a family-switch listener with BLFamilySwitchMonitor in init and unregisters the same
 * listener in destroy; the listener's onSwitch does nothing.
 */
package cn.com.broadlink.unify.libs.ircode;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilySwitchMonitor;
import cn.com.broadlink.tool.libs.common.data_manager.IOnFamilySwitchListener;

public class BLIRCodeAPI {

    /**
     * init and destroy both use the one static listener, so each init should be paired with one
     * destroy.
     */
    public static void init() {
        BLFamilySwitchMonitor.registerFamilyListener(mOnFamilySwitchListener);
    }

    public static void destroy() {
        BLFamilySwitchMonitor.unregisterFamilyListener(mOnFamilySwitchListener);
    }

    /**
     * 家庭切换监听，目前不做处理
     */
    public static IOnFamilySwitchListener mOnFamilySwitchListener = new IOnFamilySwitchListener() {
        @Override
        public void onSwitch(final String newFamilyID) {
        }

    };
}
