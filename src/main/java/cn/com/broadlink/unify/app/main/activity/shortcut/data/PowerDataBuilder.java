/*
 * Returns two fixed buttons, on then off, tagged with the function strings "on" and "off", without
 * reading any device state. Only the no-argument build is overridden.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut.data;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.RmShortcutBtnInfo;

import java.util.ArrayList;
import java.util.List;

public class PowerDataBuilder extends DataBuilder<RmShortcutBtnInfo> {

    @Override
    public List<RmShortcutBtnInfo> build() {
        List<RmShortcutBtnInfo> list = new ArrayList<>();

        RmShortcutBtnInfo btnOn = new RmShortcutBtnInfo();
        btnOn.setNameResId(R.string.quick_control_button_turn_on);
        // The on button uses the selected-style switch icon and the off button the plain one, so
        // the two look different.
        btnOn.setIconResId(R.mipmap.icon_quick_switch_s);
        btnOn.setFunction("on");
        list.add(btnOn);

        RmShortcutBtnInfo btnOff = new RmShortcutBtnInfo();
        btnOff.setNameResId(R.string.quick_control_button_turn_off);
        btnOff.setIconResId(R.mipmap.icon_quick_switch);
        btnOff.setFunction("off");
        list.add(btnOff);
        return list;
    }

}
