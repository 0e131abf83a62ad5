/*
 * Nested data holder for an infrared code backup: an outer object carries a namespace and a name,
 * preset to "ircode" and "shareircode", plus one BackUpData. BackUpData holds descriptive strings,
 * an int irId and a list of BackUpCodeData entries, and each entry in turn holds a list of
 * CodeListBean items whose code field carries raw bytes. All fields are public and every getter
 * returns the stored reference itself. A list or byte array read through a getter and then changed
 * also changes this object. No method validates or copies anything.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import java.util.List;

/**
 * Namespace and name start with fixed defaults, so a caller only needs setData unless a different
 * pair is wanted; data stays null until it is set.
 */
public class IrBackUpParam {
    public String          namespace = "ircode";
    public String          name      = "shareircode";
    public BackUpData data;

    public BackUpData getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setData(BackUpData data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    /**
     * Reference-typed fields start as null and irId as 0 until their setters run; nothing checks
     * that brand, model or the data list are filled in before use.
     */
    public static class BackUpData {
        public List<String>         picfile;
        public String               nickName;
        public String               roomName;
        public String               familyName;
        public String               userId;
        public String               share;
        public String               brand;
        public String               model;
        public String               moduleid;
        public String               moduleName;
        public String               type;
        public int                  irId;
        /**
         * Each element carries one named group of codes; its position in this list is whatever the
         * caller chose, separate from the element's own orderIndex.
         */
        public List<BackUpCodeData> data;
        public String extend;

        public String         getBrand() {
            return brand;
        }

        public List<BackUpCodeData> getData() {
            return data;
        }

        public String         getExtend() {
            return extend;
        }

        public String         getFamilyName() {
            return familyName;
        }

        public int            getIrId() {
            return irId;
        }

        public String         getModel() {
            return model;
        }

        public String         getModuleName() {
            return moduleName;
        }

        public String         getModuleid() {
            return moduleid;
        }

        public String         getNickName() {
            return nickName;
        }

        public List<String>   getPicfile() {
            return picfile;
        }

        public String         getRoomName() {
            return roomName;
        }

        public String         getType() {
            return type;
        }

        public String         getUserId() {
            return userId;
        }

        /**
         * Despite the is prefix, this returns the share string unchanged, and the result is null
         * if setShare was never called.
         */
        public String  isShare() {
            return share;
        }

        public void           setBrand(String brand) {
            this.brand = brand;
        }

        public void           setData(List<BackUpCodeData> data) {
            this.data = data;
        }

        public void           setExtend(String extend) {
            this.extend = extend;
        }

        public void           setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        public void           setIrId(int irId) {
            this.irId = irId;
        }

        public void           setModel(String model) {
            this.model = model;
        }

        public void           setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public void           setModuleid(String moduleid) {
            this.moduleid = moduleid;
        }

        public void           setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void           setPicfile(List<String> picfile) {
            this.picfile = picfile;
        }

        public void           setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void           setShare(String share) {
            this.share = share;
        }

        public void           setType(String type) {
            this.type = type;
        }

        public void           setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * One named entry within BackUpData; codeList holds the actual code items, and index is a
     * primitive long, so it is 0 rather than null when unset.
     */
    public static class BackUpCodeData {
        public String  name;
        public long    index;
        public int     channelId;
        public int     type;
        public int     orderIndex;
        public List<CodeListBean>  codeList;
        public String  background;
        public String function;
        public String extend;
        /**
         * The accessor pair is spelled backgroud while the field is background, so anything that
         * maps by accessor name and anything that maps by field name use different keys for the
         * same value.
         */
        public String getBackgroud() {
            return background;
        }

        public int getChannelId() {
            return channelId;
        }

        public List<CodeListBean> getCodeList() {
            return codeList;
        }

        public String getExtend() {
            return extend;
        }

        public String getFunction() {
            return function;
        }

        /**
         * Autoboxes the primitive index, so the result is never null; an unset index comes back as
         * 0L.
         */
        public Long   getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public int    getOrderIndex() {
            return orderIndex;
        }

        public int    getType() {
            return type;
        }

        public void   setBackgroud(String backgroud) {
            this.background = backgroud;
        }

        public void   setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public void   setCodeList(List<CodeListBean> codeList) {
            this.codeList = codeList;
        }

        public void   setExtend(String extend) {
            this.extend = extend;
        }

        public void   setFunction(String function) {
            this.function = function;
        }

        /**
         * Auto-unboxes the argument into the primitive field, so passing null throws
         * NullPointerException and leaves index unchanged.
         */
        public void   setIndex(Long index) {
            this.index = index;
        }

        public void   setName(String name) {
            this.name = name;
        }

        public void   setOrderIndex(int orderIndex) {
            this.orderIndex = orderIndex;
        }

        public void   setType(int type) {
            this.type = type;
        }

        /**
         * One stored code: code holds the raw bytes, and buttonId is a nullable Long, unlike the
         * int fields, which default to 0.
         */
        public static class CodeListBean {
            public int  codeId;
            public byte[]    code;
            public Long buttonId;
            public int  orderIndex;
            public int  delay;

            public Long getButtonId() {
                return buttonId;
            }

            /**
             * Returns the array itself, so writing into it alters this item's stored code.
             */
            public byte[] getCode() {
                return code;
            }

            public int  getCodeId() {
                return codeId;
            }

            public int  getDelay() {
                return delay;
            }

            public int  getOrderIndex() {
                return orderIndex;
            }

            public void setButtonId(Long buttonId) {
                this.buttonId = buttonId;
            }

            /**
             * Stores the caller's array without copying, so later changes made by the caller show
             * up here.
             */
            public void setCode(byte[] code) {
                this.code = code;
            }

            public void setCodeId(int  codeId) {
                this.codeId = codeId;
            }

            public void setDelay(int  delay) {
                this.delay = delay;
            }

            public void setOrderIndex(int  orderIndex) {
                this.orderIndex = orderIndex;
            }
        }
    }
}
