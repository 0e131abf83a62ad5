/*
 * Describes a device's content as two lists: channelList of ChannelInfo and irData of nested
 * CodeInfo entries, each of which holds its own list of Code items. A Code carries a string code,
 * an id, a delay and an orderIndex; CodeInfo also has its own orderIndex. Both top-level lists are
 * null until set, and nothing here sorts by either orderIndex or interprets delay. The nested
 * CodeInfo shadows the package's CodeInfo inside this file, so irData does not hold the
 * serializable CodeInfo type.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import java.util.List;

public class DeviceContentInfo {

    public List<ChannelInfo> channelList;
    /**
     * Element type is the nested DeviceContentInfo.CodeInfo, not the package-level CodeInfo with
     * its byte array.
     */
    public List<CodeInfo>    irData;

    public List<ChannelInfo> getChannelList() {
        return channelList;
    }

    public List<CodeInfo> getIrData() {
        return irData;
    }

    public void setChannelList(List<ChannelInfo> channelList) {
        this.channelList = channelList;
    }

    public void setIrData(List<CodeInfo> irData) {
        this.irData = irData;
    }

    /**
     * Distinct from GetChannelResult.ChannelInfo; the two share a name but have different fields.
     */
    public static class ChannelInfo {

        public String background;
        public int collect;
        public String extend;
        public String name;
        /**
         * type starts at 3 while every other field starts at 0 or null, so a channel built without
         * calling setType reports 3.
         */
        public int type = 3;

        public String getBackground() {
            return background;
        }

        public int getCollect() {
            return collect;
        }

        public String getExtend() {
            return extend;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Groups an ordered set of Code items under one function name, with its own index, orderIndex
     * and type ints.
     */
    public static class CodeInfo {

        /**
         * Null until set, so a CodeInfo read without a code list has no entries to walk.
         */
        public List<Code> codeList;
        public String  function;
        public int     index;
        public int     orderIndex;
        public int     type;

        public List<Code> getCodeList() {
            return codeList;
        }

        public String getFunction() {
            return function;
        }

        public int getIndex() {
            return index;
        }

        public int getOrderIndex() {
            return orderIndex;
        }

        public int getType() {
            return type;
        }

        public void setCodeList(List<Code> codeList) {
            this.codeList = codeList;
        }

        public void setFunction(String function) {
            this.function = function;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setOrderIndex(int orderIndex) {
            this.orderIndex = orderIndex;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Single step of a code entry; code here is a String, whereas the package-level CodeInfo
     * stores code as a byte array.
     */
    public static class Code {

        public String code;
        public int     codeId;
        /**
         * delay is a plain int with no unit enforced here; it reads 0 until set.
         */
        public int     delay;
        public int     orderIndex;

        public String getCode() {
            return code;
        }

        public int getCodeId() {
            return codeId;
        }

        public int getDelay() {
            return delay;
        }

        public int getOrderIndex() {
            return orderIndex;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCodeId(int codeId) {
            this.codeId = codeId;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public void setOrderIndex(int orderIndex) {
            this.orderIndex = orderIndex;
        }
    }
}
