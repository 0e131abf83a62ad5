/*
 * Returns a fixed set-top box button list that reads no device state: power, mute, volume down,
 * volume up, channel down, channel up. Each is tagged with a function string. Only the no-argument
 * build is overridden, so the other overloads still return null. Each call creates new button
 * objects.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut.data;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.RmShortcutBtnInfo;

import java.util.ArrayList;
import java.util.List;

public class STBDataBuilder extends DataBuilder<RmShortcutBtnInfo> {

    @Override
    public List<RmShortcutBtnInfo> build() {
        List<RmShortcutBtnInfo> list = new ArrayList<>();

        RmShortcutBtnInfo btnPower = new RmShortcutBtnInfo();
        btnPower.setNameResId(R.string.quick_control_button_power);
        btnPower.setIconResId(R.mipmap.icon_quick_switch);
        // The single power button is tagged "power" rather than separate on/off, and it has no
        // selected icon or selection flag.
        btnPower.setFunction("power");
        list.add(btnPower);

        RmShortcutBtnInfo btnMute = new RmShortcutBtnInfo();
        btnMute.setNameResId(R.string.quick_control_button_mute);
        btnMute.setIconResId(R.mipmap.icon_quick_mute);
        btnMute.setFunction("mute");
        list.add(btnMute);

        RmShortcutBtnInfo btnVolDown = new RmShortcutBtnInfo();
        btnVolDown.setNameResId(R.string.quick_control_button_volume_reduce);
        btnVolDown.setIconResId(R.mipmap.icon_quick_vol_reduce);
        btnVolDown.setFunction("volume_down");
        list.add(btnVolDown);

        RmShortcutBtnInfo btnVolUp = new RmShortcutBtnInfo();
        btnVolUp.setNameResId(R.string.quick_control_button_volume_increase);
        btnVolUp.setIconResId(R.mipmap.icon_quick_vol_plus);
        btnVolUp.setFunction("volume_up");
        list.add(btnVolUp);

        RmShortcutBtnInfo btnChDown = new RmShortcutBtnInfo();
        btnChDown.setNameResId(R.string.quick_control_button_channel_reduce);
        // The channel buttons reuse the generic down and up arrow icons, and down is added before
        // up.
        btnChDown.setIconResId(R.mipmap.icon_arrow_down);
        btnChDown.setFunction("channel_down");
        list.add(btnChDown);

        RmShortcutBtnInfo btnChUp = new RmShortcutBtnInfo();
        btnChUp.setNameResId(R.string.quick_control_button_channel_increase);
        btnChUp.setIconResId(R.mipmap.icon_arrow_up);
        btnChUp.setFunction("channel_up");
        list.add(btnChUp);

        return list;
    }

}
