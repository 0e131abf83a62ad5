/*
 * Serializable bean shared by every event kind in a linkage rule; its type code decides which
 * subclass a raw JSON entry is rebuilt as. Fields are public and also have getter/setter pairs
 * named after the snake_case fields. fastjson bean conversion in IFTCharacteristicInfo and
 * IFTConditionsInfo works through these, so renaming an accessor changes the JSON key.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import java.io.Serializable;

public class BaseEvent implements Serializable {

    /**
     * 类型：0-设备事件，1-定时器事件，2-天气事件
     */
    public int type;

    public int getType() {
        return type;
    }

    /**
     * Subclass constructors call this to stamp their own code (0, 1 or 2). A later call overrides
     * it, and the converters then pick a different subclass.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 键key
     */
    public String ikey;

    /**
     * 事件名称
     */
    public String ikey_name;

    /**
     * 表达式
     */
    public String expression;

    /**
     * 参考值
     */
    public float ref_value;

    /**
     * 保持时间
     */
    public int keeptime;

    /**
     * 参考值名称
     */
    public String ref_value_name;

    /**
     * 设备id
     */
    public String idev_did;

    /**
     * 设备名称
     */
    public String dev_name;

    /**
     * 趋势类型
     */
    public int trend_type;

    public String getIkey() {
        return ikey;
    }

    public void setIkey(String ikey) {
        this.ikey = ikey;
    }

    /**
     * Accessor names keep the underscores of the fields, so the JSON keys stay ikey_name,
     * ref_value_name and so on.
     */
    public String getIkey_name() {
        return ikey_name;
    }

    public void setIkey_name(String ikey_name) {
        this.ikey_name = ikey_name;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public float getRef_value() {
        return ref_value;
    }

    public void setRef_value(float ref_value) {
        this.ref_value = ref_value;
    }

    public int getKeeptime() {
        return keeptime;
    }

    public void setKeeptime(int keeptime) {
        this.keeptime = keeptime;
    }

    public String getRef_value_name() {
        return ref_value_name;
    }

    public void setRef_value_name(String ref_value_name) {
        this.ref_value_name = ref_value_name;
    }

    public String getIdev_did() {
        return idev_did;
    }

    public void setIdev_did(String idev_did) {
        this.idev_did = idev_did;
    }

    public String getDev_name() {
        return dev_name;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    /**
     * IFTEventTimer sets this to 5 in its constructor; the other event kinds leave it at the int
     * default 0 unless set.
     */
    public int getTrend_type() {
        return trend_type;
    }

    public void setTrend_type(int trend_type) {
        this.trend_type = trend_type;
    }
}
