/*
 * Wraps one enable switch, false by default, with a plain getter and setter.
 */
package cn.com.broadlink.unify.common.data;

public class ConfigIFTTT {
    public boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
