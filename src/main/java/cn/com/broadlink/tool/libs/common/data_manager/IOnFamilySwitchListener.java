/*
 * Callback that BLFamilySwitchMonitor.switchFamily calls with the newly selected family id.
 */
package cn.com.broadlink.tool.libs.common.data_manager;

public interface IOnFamilySwitchListener {
    void onSwitch(String familyId);
}
