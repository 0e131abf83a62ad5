/*
 * State of one shortcut button: the function key it triggers, whether it is learned and whether it
 * is selected. It also holds int ids for its name and icons, icon file paths, and attached JSON
 * and ShortcutConfig objects. Only some fields have accessors; the rest are public fields read
 * directly.
 */
package cn.com.broadlink.unify.app.main.common.data;

import com.alibaba.fastjson.JSONObject;

public class RmShortcutBtnInfo {

    public String function;
    /**
     * A new button starts learned and unselected, and isEmpty starts false.
     */
    public boolean learn = true;
    public boolean select = false;
    public int         nameResId;
    public JSONObject mIntlJsonObj;
    public ShortcutConfig mShortcutConfig;
    public int         iconResId;
    /**
     * unLearnIcon and selectIcon are separate icon ids kept alongside iconResId. The class itself
     * does not choose among them.
     */
    public int         unLearnIcon;
    public int         selectIcon;

    public boolean isEmpty = false;

    public String mIconNightFilepath;
    public String mIconDayFilepath;

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public int getNameResId() {
        return nameResId;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public boolean isLearn() {
        return learn;
    }

    public void setLearn(boolean learn) {
        this.learn = learn;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getUnLearnIcon() {
        return unLearnIcon;
    }

    public void setUnLearnIcon(int unLearnIcon) {
        this.unLearnIcon = unLearnIcon;
    }

    public int getSelectIcon() {
        return selectIcon;
    }

    public void setSelectIcon(int selectIcon) {
        this.selectIcon = selectIcon;
    }
}
