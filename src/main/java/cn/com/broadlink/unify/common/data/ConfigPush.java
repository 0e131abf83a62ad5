/*
 * Holds three push-related switches, and isEnable derives an overall state from two of them.
 */
package cn.com.broadlink.unify.common.data;

public class ConfigPush {
    public boolean aliEnable;
    public boolean googleEnable;
    public boolean notificationCenter;

    public boolean isAliEnable() {
        return aliEnable;
    }

    /**
     * True if either aliEnable or googleEnable is set; for example, false and true gives true.
     * notificationCenter plays no part, so it can be true while this returns false.
     */
    public boolean isEnable() {
        return isAliEnable() || isGoogleEnable();
    }

    public boolean isGoogleEnable() {
        return googleEnable;
    }

    public boolean isNotificationCenter() {
        return notificationCenter;
    }

    public void setAliEnable(boolean aliEnable) {
        this.aliEnable = aliEnable;
    }

    public void setGoogleEnable(boolean googleEnable) {
        this.googleEnable = googleEnable;
    }

    public void setNotificationCenter(boolean notificationCenter) {
        this.notificationCenter = notificationCenter;
    }
}
