package cn.com.broadlink.unify.app.main.activity.shortcut.device;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.main.activity.shortcut.data.ACDataBuilder;
import cn.com.broadlink.unify.app.main.activity.shortcut.data.LampDataBuilder;
import cn.com.broadlink.unify.app.main.activity.shortcut.data.PowerDataBuilder;
import cn.com.broadlink.unify.app.main.activity.shortcut.data.STBDataBuilder;
import cn.com.broadlink.unify.app.main.activity.shortcut.data.TVBoxDataBuilder;
import cn.com.broadlink.unify.app.main.activity.shortcut.data.TVDataBuilder;
import cn.com.broadlink.unify.app.main.activity.shortcut.data.UIDataBuilder;
import cn.com.broadlink.unify.app.main.common.data.RmShortcutBtnInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快捷控制设备生成工厂类，生成不同类型设备的操作处理类
 *
 */
public class ShortcutDeviceFactory {

    /**
     * Double-checked locking: the field is volatile so a thread that sees it non-null also sees a
     * fully constructed instance.
     */
    public static volatile ShortcutDeviceFactory INSTANCE;
    /**
     * Button lists shared across all devices, keyed by shortcut type string. Plain HashMap with no
     * locking, so create must stay on one thread. Entries are never removed, so the first
     * endpoint's data decides the list for that type, except for lamps and air conditioners,
     * whose lists are rebuilt for each endpoint.
     */
    public static Map<String, List<RmShortcutBtnInfo>> CACHE = new HashMap<>();

    public static ShortcutDeviceFactory getInstance() {
        if (INSTANCE == null) {
            synchronized (ShortcutDeviceFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ShortcutDeviceFactory();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns null for an unknown type. A null type throws at the switch because switching on a
     * String calls hashCode.
     */
    public BaseShortcutDevice create(String type, BLEndpointInfo endpointInfo) {
        BaseShortcutDevice shortcutDevice = null;
        // A cache hit skips the builder, so later endpoints of the same type reuse the first list.
        List<RmShortcutBtnInfo> rmShortcutBtnInfos = CACHE.get(type);
        switch (type) {
            // These five remote types share the generic power button set.
            case "/shortcut/rm_wh":
            case "/shortcut/rm_humidifier":
            case "/shortcut/rm_fan":
            case "/shortcut/rm_deng":
            case "/shortcut/rm_sweeper":
                shortcutDevice = new UniversalShortcutDevice();
                if (rmShortcutBtnInfos == null) {
                    PowerDataBuilder builder = new PowerDataBuilder();
                    rmShortcutBtnInfos = builder.build();
                    CACHE.put(type, rmShortcutBtnInfos);
                }
                break;

            case "/shortcut/lamp":
                shortcutDevice = new LampShortcutDevice();
                // The lamp list depends on this endpoint, so it is rebuilt for every lamp rather
                // than reused from the cache.
                LampDataBuilder lampBuilder = new LampDataBuilder();
                rmShortcutBtnInfos = lampBuilder.build(endpointInfo);
                CACHE.put(type, rmShortcutBtnInfos);
                break;

            case "/shortcut/rm_ac":
                shortcutDevice = new ACShortcutDevice();
                // Like the lamp list, the air-conditioner list reads this endpoint's state.
                ACDataBuilder acBuilder = new ACDataBuilder();
                rmShortcutBtnInfos = acBuilder.build(endpointInfo);
                CACHE.put(type, rmShortcutBtnInfos);
                break;

            case "/shortcut/rm_stb":
                shortcutDevice = new UniversalShortcutDevice();
                if (rmShortcutBtnInfos == null) {
                    STBDataBuilder builder = new STBDataBuilder();
                    rmShortcutBtnInfos = builder.build();
                    CACHE.put(type, rmShortcutBtnInfos);
                }
                break;

            case "/shortcut/rm_tv":
                shortcutDevice = new UniversalShortcutDevice();
                if (rmShortcutBtnInfos == null) {
                    TVDataBuilder builder = new TVDataBuilder();
                    rmShortcutBtnInfos = builder.build();
                    CACHE.put(type, rmShortcutBtnInfos);
                }
                break;
            case "/shortcut/rm_tvBox":
                shortcutDevice = new UniversalShortcutDevice();
                if (rmShortcutBtnInfos == null) {
                    TVBoxDataBuilder builder = new TVBoxDataBuilder();
                    rmShortcutBtnInfos = builder.build();
                    CACHE.put(type, rmShortcutBtnInfos);
                }
                break;
            default:

                // Any type containing the UI package config path is treated as a config-driven
                // shortcut; the full type string is the cache key and the config location.
                if (type.contains(EndpointResPathProvider.SHORTCUT_CONFIG)) {
                    BLLogUtils.d("通过UI包下快捷控制配置文件生成快捷控制数据对象");
                    shortcutDevice = new UIShortcutDevice();
                    if (rmShortcutBtnInfos == null) {
                        UIDataBuilder builder = new UIDataBuilder();
                        // endpointInfo must be non-null here, unlike the fixed builders that
                        // ignore it.
                        rmShortcutBtnInfos = builder.build(type, endpointInfo.getProductId());
                        CACHE.put(type, rmShortcutBtnInfos);
                    }
                    break;
                }

                // endpointInfo is dereferenced for logging, so it must be non-null even on the
                // unmatched path.
                BLLogUtils.e("未匹配的快捷控制设备类型, name = " + endpointInfo.getFriendlyName() + " , pid = " + endpointInfo.getProductId());
                return null;
        }

        // Every non-default branch assigns shortcutDevice, so it is non-null here; the list is
        // shared with CACHE, not copied.
        shortcutDevice.putData(rmShortcutBtnInfos, endpointInfo);
        return shortcutDevice;
    }
}
