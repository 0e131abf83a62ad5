/*
 * Holds seven setting switches as public booleans, each false by default, with getters and setters
 * that read and write one field with no derived logic.
 */
package cn.com.broadlink.unify.common.data;

public class ConfigSetting {

    public boolean appScore;
    public boolean i18nEnable;
    /**
     * nightModeEnable and nightModeGate are separate fields. No accessor here combines them, so a
     * caller that depends on both must check each itself.
     */
    public boolean nightModeEnable;
    public boolean nightModeGate;
    public boolean roomControlCenter;
    public boolean showAllFuction;
    public boolean smartGroup;

    public boolean isAppScore() {
        return appScore;
    }

    public boolean isI18nEnable() {
        return i18nEnable;
    }

    public boolean isNightModeEnable() {
        return nightModeEnable;
    }

    public boolean isNightModeGate() {
        return nightModeGate;
    }

    public boolean isRoomControlCenter() {
        return roomControlCenter;
    }

    public boolean isShowAllFuction() {
        return showAllFuction;
    }

    public boolean isSmartGroup() {
        return smartGroup;
    }

    /**
     * Setters store the value as given, and nothing here resets or links other flags when one
     * changes.
     */
    public void setAppScore(boolean appScore) {
        this.appScore = appScore;
    }

    public void setI18nEnable(boolean i18nEnable) {
        this.i18nEnable = i18nEnable;
    }

    public void setNightModeEnable(boolean nightModeEnable) {
        this.nightModeEnable = nightModeEnable;
    }

    public void setNightModeGate(boolean nightModeGate) {
        this.nightModeGate = nightModeGate;
    }

    public void setRoomControlCenter(boolean roomControlCenter) {
        this.roomControlCenter = roomControlCenter;
    }

    public void setShowAllFuction(boolean showAllFuction) {
        this.showAllFuction = showAllFuction;
    }

    public void setSmartGroup(boolean smartGroup) {
        this.smartGroup = smartGroup;
    }
}
