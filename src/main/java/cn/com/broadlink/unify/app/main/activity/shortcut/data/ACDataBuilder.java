/*
 * Builds the air-conditioner shortcut buttons from the device's locally stored state. It reads
 * that state by endpoint ID through H5PrivateDataProvider, parses it as JSON and takes a power
 * flag and a mode number from it. It then emits eight buttons in a fixed order: on, off, cool,
 * heat, temperature down, temperature up, fan up and fan down. The power flag decides which power
 * button is selected and whether the six function buttons are learn-enabled. The mode number only
 * affects the cool and heat selection.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut.data;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.RmShortcutBtnInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.h5_bridge.tools.H5PrivateDataProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ACDataBuilder extends DataBuilder<RmShortcutBtnInfo> {

    @Override
    public List<RmShortcutBtnInfo> build(BLEndpointInfo info) {
        // 1、读取本地状态
        JSONObject state = JSON.parseObject(H5PrivateDataProvider.getInstance().readData(info.getEndpointId()));
        // Defaults used when parsing yields null: powered off and mode 0, so only the Off button
        // ends up selected and no function button is learn-enabled.
        boolean isPowerOn = false;
        int mode = 0;
        if (state != null) {
            // getIntValue returns 0 for a missing key, so a state object that lacks ac_pwr or ac_mode
            // reads as powered off or mode 0.
            isPowerOn = (state.getIntValue("ac_pwr") == 1);
            mode = state.getIntValue("ac_mode");
        }
        List<RmShortcutBtnInfo> list = new ArrayList<>();

        RmShortcutBtnInfo btnOn = new RmShortcutBtnInfo();
        btnOn.setNameResId(R.string.quick_control_button_turn_on);
        // Both power buttons use the same resource for normal and selected icons, so selection
        // changes their state but not their image.
        btnOn.setIconResId(R.mipmap.icon_quick_switch_s);
        btnOn.setSelectIcon(R.mipmap.icon_quick_switch_s);
        // On and Off are always selected opposite to each other; for example, ac_pwr 1 selects On
        // and deselects Off.
        btnOn.setSelect(isPowerOn);
        list.add(btnOn);

        RmShortcutBtnInfo btnOff = new RmShortcutBtnInfo();
        btnOff.setNameResId(R.string.quick_control_button_turn_off);
        btnOff.setIconResId(R.mipmap.icon_quick_switch);
        btnOff.setSelectIcon(R.mipmap.icon_quick_switch);
        btnOff.setSelect(!isPowerOn);
        list.add(btnOff);

        RmShortcutBtnInfo btnCool = new RmShortcutBtnInfo();
        btnCool.setNameResId(R.string.quick_control_button_cool);
        btnCool.setIconResId(R.mipmap.icon_quick_ac_cold);
        btnCool.setUnLearnIcon(R.mipmap.icon_quick_ac_cold_u);
        btnCool.setSelectIcon(R.mipmap.icon_quick_ac_cold_s);
        // The learn flag of every function button follows power, so with power off each one
        // carries learn=false next to its un-learn icon.
        btnCool.setLearn(isPowerOn);
        // Cool is selected only when power is on and mode is exactly 1; for example,
        // {"ac_pwr":1,"ac_mode":4} selects Heat instead, and {"ac_pwr":0,"ac_mode":1} selects
        // neither.
        btnCool.setSelect(isPowerOn && (mode == 1));
        list.add(btnCool);

        RmShortcutBtnInfo btnHeat = new RmShortcutBtnInfo();
        btnHeat.setNameResId(R.string.quick_control_button_heat);
        btnHeat.setIconResId(R.mipmap.icon_quick_ac_heat);
        btnHeat.setUnLearnIcon(R.mipmap.icon_quick_ac_heat_u);
        btnHeat.setSelectIcon(R.mipmap.icon_quick_ac_heat_s);
        btnHeat.setLearn(isPowerOn);
        btnHeat.setSelect(isPowerOn && (mode == 4));
        list.add(btnHeat);

        // The temperature and fan buttons get no select icon and no selection call, so only their
        // learn flag depends on state.
        RmShortcutBtnInfo btnTempDown = new RmShortcutBtnInfo();
        btnTempDown.setNameResId(R.string.quick_control_button_temp_reduce);
        btnTempDown.setIconResId(R.mipmap.icon_quick_temp_reduce);
        btnTempDown.setUnLearnIcon(R.mipmap.icon_quick_temp_reduce_u);
        btnTempDown.setLearn(isPowerOn);
        list.add(btnTempDown);

        RmShortcutBtnInfo btnTempUp = new RmShortcutBtnInfo();
        btnTempUp.setNameResId(R.string.quick_control_button_temp_increase);
        btnTempUp.setIconResId(R.mipmap.icon_quick_temp_plus);
        btnTempUp.setUnLearnIcon(R.mipmap.icon_quick_temp_plus_u);
        btnTempUp.setLearn(isPowerOn);
        list.add(btnTempUp);

        RmShortcutBtnInfo btnFanUp = new RmShortcutBtnInfo();
        btnFanUp.setNameResId(R.string.quick_control_button_speed_increase);
        btnFanUp.setIconResId(R.mipmap.icon_quick_ac_wind_plus);
        btnFanUp.setUnLearnIcon(R.mipmap.icon_quick_ac_wind_plus_u);
        btnFanUp.setLearn(isPowerOn);
        list.add(btnFanUp);

        RmShortcutBtnInfo btnFanDown = new RmShortcutBtnInfo();
        btnFanDown.setNameResId(R.string.quick_control_button_speed_reduce);
        btnFanDown.setIconResId(R.mipmap.icon_quick_ac_wind_reduce);
        btnFanDown.setUnLearnIcon(R.mipmap.icon_quick_ac_wind_reduce_u);
        btnFanDown.setLearn(isPowerOn);
        list.add(btnFanDown);
        return list;
    }
}
