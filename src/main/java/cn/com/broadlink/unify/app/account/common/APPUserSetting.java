/*
 * Gives a read-only view of the user's temperature unit in preferences, reached through a lazily
 * created singleton. Nothing is cached: each call reads the stored int again, so a change made
 * elsewhere shows at once.
 */
package cn.com.broadlink.unify.app.account.common;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;

/**
 * User display settings kept in preferences. The temperature unit is Celsius unless Fahrenheit was
 * stored.
 */
public class APPUserSetting {

    public static final String KEY_TEMP_UNIT = "TEMP_UNIT";
    public static final int    TEMP_UNIT_C   = 0;
    public static final int    TEMP_UNIT_F   = 1;

    public static volatile APPUserSetting mInstance;

    /**
     * This uses double-checked locking. The volatile field makes the instance built inside the
     * lock visible to other threads.
     */
    public static APPUserSetting info() {
        if (mInstance == null) {
            synchronized (APPUserSetting.class) {
                if (mInstance == null) {
                    mInstance = new APPUserSetting();
                }
            }
        }
        return mInstance;
    }

    public int getTempUnit() {
        return BLPreferencesUtils.getInt(BLAppUtils.getApp(), KEY_TEMP_UNIT, TEMP_UNIT_C);
    }

    /**
     * A stored value other than 0 or 1 makes both tempUnitIsC and tempUnitIsF false.
     */
    public boolean tempUnitIsC() {
        return getTempUnit() == TEMP_UNIT_C;
    }

    public boolean tempUnitIsF() {
        return getTempUnit() == TEMP_UNIT_F;
    }
}
