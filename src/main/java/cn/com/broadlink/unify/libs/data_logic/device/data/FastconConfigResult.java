/*
 * Adds an integer configuration status and a key string to the base result.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

import cn.com.broadlink.base.BLBaseResult;

public class FastconConfigResult extends BLBaseResult {

    public int configStatus = 0;
    public String key;

    /**
     * Status codes for configStatus; the field defaults to 0, which equals STATUS_WATING, and
     * nothing here rejects values outside 0 to 4.
     */
    public static final int STATUS_WATING = 0;
    public static final int STATUS_CONFIG = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_TIME_OUT = 3;
    public static final int STATUS_OFFLINE = 4;

    public int getConfigStatus() {
        return configStatus;
    }

    public void setConfigStatus(int configStatus) {
        this.configStatus = configStatus;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
