/*
 * Combines the checks of the three shortcut helpers into static calls and tests an endpoint's
 * device type flag. supportShortcut asks, in order, for status display, a custom UI panel and fast
 * control, and stops at the first that says yes. Because of that, a product with status support
 * never reaches supportUICustom, so its UI-package and category entries are not cached for
 * openShortcut.
 */
package cn.com.broadlink.unify.app.camera.shortcut;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

public class ShortcutDeviceHelper {

    public static boolean isGroupDevice(BLEndpointInfo endpointInfo) {
        return endpointInfo.getDevicetypeFlag() == 2;
    }

    public static boolean isVirtualButton(BLEndpointInfo endpointInfo) {
        return endpointInfo.getDevicetypeFlag() == 4;
    }

    /**
     * True when the first config entry listing the pid has a non-null action type, even if that
     * type is not fastControl.
     */
    public static boolean supportFastControl(String pid) {
        String type = ShortcutDeviceByFastCtrlHelper.getInstance().type(pid);
        return type != null;
    }

    public static boolean supportShortcut(BLEndpointInfo devInfo) {
        return supportShowStatus(devInfo.getProductId()) || supportUICustom(devInfo.getProductId()) || supportFastControl(devInfo.getProductId());
    }

    public static boolean supportShowPwrStatus(String pid) {
        return ShortcutDeviceBySensorHelper.getInstance().supportPwr(pid);
    }

    public static boolean supportShowSensorStatus(String pid) {
        return ShortcutDeviceBySensorHelper.getInstance().isSenSor(pid);
    }

    public static boolean supportShowStatus(String pid) {
        return ShortcutDeviceBySensorHelper.getInstance().supportShowStatus(pid);
    }

    /**
     * Calling this fills the custom helper's caches as a side effect, and openShortcut needs those
     * caches for some products.
     */
    public static boolean supportUICustom(String pid) {
        return ShortcutDeviceByUICustomHelper.getInstance().supportShortcut(pid);
    }

}
