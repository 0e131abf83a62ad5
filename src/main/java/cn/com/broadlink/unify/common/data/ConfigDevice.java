/*
 * Groups seven device-related feature switches as public booleans, each with a getter and setter
 * that read or write one field directly, with no derived logic.
 */
package cn.com.broadlink.unify.common.data;

public class ConfigDevice {

    /**
     * Every field defaults to false until it is set. Because the fields are public, writes can
     * bypass the setters, and the getters still see those writes.
     */
    public boolean devAttributeIcon;
    public boolean             deviceShare;
    public boolean             firmwareUpdate;
    public boolean             group;
    public boolean             notificationShortcuts;
    public boolean             siri;
    public boolean             snCode;

    public boolean isDevAttributeIcon() {
        return devAttributeIcon;
    }

    public boolean isDeviceShare() {
        return deviceShare;
    }

    public boolean isFirmwareUpdate() {
        return firmwareUpdate;
    }

    public boolean isGroup() {
        return group;
    }

    public boolean isNotificationShortcuts() {
        return notificationShortcuts;
    }

    public boolean isSiri() {
        return siri;
    }

    public boolean isSnCode() {
        return snCode;
    }

    /**
     * Setters do no validation and notify nobody, so a reader always gets the last value written,
     * whether it came through a setter or a direct field write.
     */
    public void setDevAttributeIcon(boolean devAttributeIcon) {
        this.devAttributeIcon = devAttributeIcon;
    }

    public void setDeviceShare(boolean deviceShare) {
        this.deviceShare = deviceShare;
    }

    public void setFirmwareUpdate(boolean firmwareUpdate) {
        this.firmwareUpdate = firmwareUpdate;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public void setNotificationShortcuts(boolean notificationShortcuts) {
        this.notificationShortcuts = notificationShortcuts;
    }

    public void setSiri(boolean siri) {
        this.siri = siri;
    }

    public void setSnCode(boolean snCode) {
        this.snCode = snCode;
    }
}
