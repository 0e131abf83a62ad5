/*
 * Holds five scene switches with plain accessors, except that isInDeviceFrame also depends on
 * enable.
 */
package cn.com.broadlink.unify.common.data;

public class ConfigScene {
    public boolean addByIntent;
    public boolean categoryList;
    public boolean enable;
    public boolean inDeviceFrame;
    public boolean siri;

    public boolean isAddByIntent() {
        return addByIntent;
    }

    public boolean isCategoryList() {
        return categoryList;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Gated by enable, so inDeviceFrame true with enable false returns false. The other getters,
     * including isSiri and isAddByIntent, are not gated this way.
     */
    public boolean isInDeviceFrame() {
        return enable && inDeviceFrame;
    }

    public boolean isSiri() {
        return siri;
    }

    public void setAddByIntent(boolean addByIntent) {
        this.addByIntent = addByIntent;
    }

    public void setCategoryList(boolean categoryList) {
        this.categoryList = categoryList;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setInDeviceFrame(boolean inDeviceFrame) {
        this.inDeviceFrame = inDeviceFrame;
    }

    public void setSiri(boolean siri) {
        this.siri = siri;
    }
}
