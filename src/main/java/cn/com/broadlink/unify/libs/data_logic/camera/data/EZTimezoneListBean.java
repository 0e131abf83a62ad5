/*
 * Response bean that adds a list of time zone entries to EZBaseBean, each with a display name, a
 * code and a value string. Entries can be copied through their public clone.
 */
package cn.com.broadlink.unify.libs.data_logic.camera.data;

import java.util.List;

public class EZTimezoneListBean extends EZBaseBean {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Implementing Cloneable is what lets super.clone() below succeed; without it Object.clone
     * throws CloneNotSupportedException. A shallow copy is enough here because all three fields
     * are immutable Strings.
     */
    public static class DataBean implements Cloneable {
        public String disPlayName;
        public String tzCode;
        public String tzValue;

        public String getDisPlayName() {
            return disPlayName;
        }

        public void setDisPlayName(String disPlayName) {
            this.disPlayName = disPlayName;
        }

        public String getTzCode() {
            return tzCode;
        }

        public void setTzCode(String tzCode) {
            this.tzCode = tzCode;
        }

        public String getTzValue() {
            return tzValue;
        }

        public void setTzValue(String tzValue) {
            this.tzValue = tzValue;
        }

        /**
         * Widened to public so callers can copy an entry; DataBean implements Cloneable,
         * so this returns a shallow copy.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
