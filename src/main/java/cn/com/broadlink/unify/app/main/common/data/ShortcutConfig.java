/*
 * Plain holder filled from the shortcut config; the getters return the fields as they are, with no
 * defaults, so an entry missing from the config reads as null.
 */
package cn.com.broadlink.unify.app.main.common.data;

import cn.com.broadlink.sdk.param.controller.BLStdControlParam;

/**
 * One shortcut button from a UI package's shortcut config: its name (or name key in the intl file),
 * its icon file and the control it sends.
 */
public class ShortcutConfig {

    public String            name;
    public String            icon;
    public BLStdControlParam action;

    public BLStdControlParam getAction() {
        return action;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
