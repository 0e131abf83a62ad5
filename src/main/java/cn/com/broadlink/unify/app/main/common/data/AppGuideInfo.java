/*
 * Holds three int values (icon, tips and title) with plain getters and setters. Nothing checks or
 * validates the values.
 */
package cn.com.broadlink.unify.app.main.common.data;

public class AppGuideInfo {

    public int icon;
    public int tips;
    public int title;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getTips() {
        return tips;
    }

    public void setTips(int tips) {
        this.tips = tips;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }
}
