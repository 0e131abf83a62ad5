/*
 * Returns a fixed three-button TV box list: power, mute and volume down, tagged "power", "mute"
 * and "volume_down". It has no volume-up or channel buttons and reads no device state. Only the
 * no-argument build is overridden.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut.data;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.RmShortcutBtnInfo;

import java.util.ArrayList;
import java.util.List;

public class TVBoxDataBuilder extends DataBuilder<RmShortcutBtnInfo> {

    @Override
    public List<RmShortcutBtnInfo> build() {
        List<RmShortcutBtnInfo> list = new ArrayList<>();

        RmShortcutBtnInfo btnPower = new RmShortcutBtnInfo();
        btnPower.setNameResId(R.string.quick_control_button_power);
        btnPower.setIconResId(R.mipmap.icon_quick_switch);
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

        return list;
    }

}
