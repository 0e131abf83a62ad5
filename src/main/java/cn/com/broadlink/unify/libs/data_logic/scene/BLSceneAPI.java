/*
 * Ties scene syncing to family changes: init registers one shared listener with the family switch
 * monitor, so each later switch starts the sync service. destroy unregisters that same instance.
 */
package cn.com.broadlink.unify.libs.data_logic.scene;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilySwitchMonitor;
import cn.com.broadlink.tool.libs.common.data_manager.IOnFamilySwitchListener;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/**
 * 场景业务-对外API
 */

public class BLSceneAPI {

    public BLSceneAPI() {
    }

    /**
     * Shared static listener; each family switch starts the scene sync of the new family.
     */
    public static IOnFamilySwitchListener mOnFamilySwitchListener = new IOnFamilySwitchListener() {
        @Override
        public void onSwitch(String currFamilyId) {
            // The id passed in is ignored here; the sync service reads the current family id
            // itself when it handles the start.
            BLAppUtils.getApp().startService(BLSceneSyncService.getStartIntent(BLAppUtils.getApp()));
        }
    };


    public static void init() {
        // 默认优先注册家庭变化监听
        BLFamilySwitchMonitor.registerFamilyListener(mOnFamilySwitchListener);
    }

    public static void destroy() {
        BLFamilySwitchMonitor.unregisterFamilyListener(mOnFamilySwitchListener);
    }
}
