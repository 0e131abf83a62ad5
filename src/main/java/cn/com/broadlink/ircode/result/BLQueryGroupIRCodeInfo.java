/*
 * Plain data model for a group of IR codes. It holds a description, an endpoint ID and a list of
 * BLIRDataInfo entries. Each entry holds one code with its name, function, icon, extend data,
 * order index and type.
 */
package cn.com.broadlink.ircode.result;

import java.util.ArrayList;

public class BLQueryGroupIRCodeInfo {
    public String codeDesc;
    public String endpointId;
    /**
     * The list starts empty, so getIrData returns non-null unless setIrData was given null.
     * setIrData stores the given list object itself rather than a copy.
     */
    public ArrayList<BLIRDataInfo> irData = new ArrayList<>();

    /**
     * This is an inner, non-static class, so each instance needs an enclosing
     * BLQueryGroupIRCodeInfo and is created as info.new BLIRDataInfo().
     */
    public class BLIRDataInfo {
        public String code;
        public String extend;
        public String function;
        public String icon;
        public String name;
        /**
         * orderIndex and type both stay 0 unless set.
         */
        public int orderIndex = 0;
        public int type = 0;

        public BLIRDataInfo() {
        }

        public String getCode() {
            return this.code;
        }

        public String getExtend() {
            return this.extend;
        }

        public String getFunction() {
            return this.function;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getName() {
            return this.name;
        }

        public int getOrderIndex() {
            return this.orderIndex;
        }

        public int getType() {
            return this.type;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public void setFunction(String function) {
            this.function = function;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderIndex(int orderIndex) {
            this.orderIndex = orderIndex;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public String getCodeDesc() {
        return this.codeDesc;
    }

    public String getEndpointId() {
        return this.endpointId;
    }

    public ArrayList<BLIRDataInfo> getIrData() {
        return this.irData;
    }

    public void setCodeDesc(String codeDesc) {
        this.codeDesc = codeDesc;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public void setIrData(ArrayList<BLIRDataInfo> irData) {
        this.irData = irData;
    }
}
