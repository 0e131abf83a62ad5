/*
 * Starts and stops endpoint SDK support and, while started, reloads the SDK's device list whenever
 * the current family changes. init sets up the SDK and then registers the shared family listener.
 * destroy tears the SDK down and unregisters that same listener instance.
 */
package cn.com.broadlink.unify.libs.data_logic.device;

import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilySwitchMonitor;
import cn.com.broadlink.tool.libs.common.data_manager.IOnFamilySwitchListener;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;

import java.util.List;

public class BLEndpointAPI {

    public static IOnFamilySwitchListener mOnFamilySwitchListener = new IOnFamilySwitchListener() {
        @Override
        public void onSwitch(String familyId) {
            BLLogUtils.i("OnFamilySwitchListener:" + familyId);
            // The new device set is the family's stored endpoints plus the endpoints shared with
            // the logged-in user, each read through a fresh DBEndpointHelper.
            List<BLEndpointInfo> list = new DBEndpointHelper(AppDBHelper.class).endpointInfoListForFamily(familyId);
            list.addAll(new DBEndpointHelper(AppDBHelper.class).getUserShareEndpointInfo(BLAccountCacheHelper.userInfo().getUserId()));
            // Clearing first keeps the previous family's devices out of the SDK before the new
            // list is added.
            BLEndpointSDKHelper.clearSDKDeviceCache();
            BLEndpointSDKHelper.addDevToNetWorkInit(list);
        }
    };

    public static void init(ServiceBaseInfo serviceBaseInfo, BLConfigParam configParam) {
        BLEndpointSDKHelper.init(serviceBaseInfo, configParam);
        BLFamilySwitchMonitor.registerFamilyListener(mOnFamilySwitchListener);

    }

    public static void destroy() {
        BLEndpointSDKHelper.destory();
        BLFamilySwitchMonitor.unregisterFamilyListener(mOnFamilySwitchListener);
    }
}
