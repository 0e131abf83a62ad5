/*
 * Builds lamp shortcut buttons from a cached power status and the product profile. Power comes
 * from ShortcutDeviceBySensorHelper by endpoint ID. The profile text comes from
 * EndpointProfileTools by product ID. A power button is always emitted, and brightness down and up
 * buttons are added only when the profile mentions brightness.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut.data;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.shortcut.ShortcutDeviceBySensorHelper;
import cn.com.broadlink.unify.app.main.common.data.RmShortcutBtnInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;

import java.util.ArrayList;
import java.util.List;

public class LampDataBuilder extends DataBuilder<RmShortcutBtnInfo> {

    @Override
    public List<RmShortcutBtnInfo> build(BLEndpointInfo info) {
        Integer powerStatus = ShortcutDeviceBySensorHelper.getInstance().cacheStatusPwr(info.getEndpointId());
        // A missing cached value counts as on. For example, null gives on, 1 gives on, and 0 gives
        // off. The null test runs first, so the Integer is only unboxed when present.
        boolean isPowerOn = powerStatus == null || powerStatus == 1;
        String profileStr = EndpointProfileTools.profileStrByPid(info.getProductId());
        // This is a plain substring test on the whole profile text, so "brightness" appearing
        // anywhere in it enables the two brightness buttons. A null profile disables them.
        boolean isShowBright = profileStr != null && profileStr.contains("brightness");
        List<RmShortcutBtnInfo> list = new ArrayList<>();

        RmShortcutBtnInfo btnPower = new RmShortcutBtnInfo();
        btnPower.setNameResId(R.string.quick_control_button_power);
        btnPower.setIconResId(R.mipmap.icon_quick_switch);
        btnPower.setSelectIcon(R.mipmap.icon_quick_switch_s);
        btnPower.setFunction("power");
        btnPower.setSelect(isPowerOn);
        list.add(btnPower);

        if (isShowBright) {
            RmShortcutBtnInfo btnBrightDown = new RmShortcutBtnInfo();
            btnBrightDown.setNameResId(R.string.common_device_quick_control_light_decrease);
            btnBrightDown.setIconResId(R.mipmap.icon_quick_bright_reduce);
            btnBrightDown.setUnLearnIcon(R.mipmap.icon_quick_bright_reduce_u);
            btnBrightDown.setFunction("brightness-");
            // The brightness buttons are learn-enabled only while the lamp counts as powered on.
            btnBrightDown.setLearn(isPowerOn);
            list.add(btnBrightDown);

            RmShortcutBtnInfo btnBrightUp = new RmShortcutBtnInfo();
            btnBrightUp.setNameResId(R.string.common_device_quick_control_light_increase);
            btnBrightUp.setIconResId(R.mipmap.icon_quick_bright_plus);
            btnBrightUp.setUnLearnIcon(R.mipmap.icon_quick_bright_plus_u);
            btnBrightUp.setFunction("brightness+");
            btnBrightUp.setLearn(isPowerOn);
            list.add(btnBrightUp);
        }

        return list;
    }

}
