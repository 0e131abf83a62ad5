/*
 * Serializable record for one infrared code entry, pairing raw code bytes with strings such as
 * name, function and id, and numeric index, order, value, type and channelId. Fields are public
 * and mirrored by getters and setters, with no checks or defaults beyond Java's zero and null. A
 * separate nested class in DeviceContentInfo is also called CodeInfo; inside that file the nested
 * one shadows this one, so the two are not interchangeable.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it and earlier serialized instances will then fail to deserialize.
 */
public class CodeInfo implements Serializable {

    public String  backgroud;
    public int     channelId;
    /**
     * The byte array is stored and returned by reference, so writing into the array from getCode
     * alters this entry's code for everyone sharing it.
     */
    public byte[]  code;
    public String  extend;
    public String  function;
    public String  id;
    /**
     * index, order and value are longs that read 0 until set, which is indistinguishable from an
     * explicit 0.
     */
    public long    index;
    public String  name;
    public long    order;
    public String  subIRId;
    public int     type;
    public long    value;

    public String getBackgroud() {
        return backgroud;
    }

    public int getChannelId() {
        return channelId;
    }

    public byte[] getCode() {
        return code;
    }

    public String getExtend() {
        return extend;
    }

    public String getFunction() {
        return function;
    }

    public String getId() {
        return id;
    }

    public long getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public long getOrder() {
        return order;
    }

    public String getSubIRId() {
        return subIRId;
    }

    public int getType() {
        return type;
    }

    public long getValue() {
        return value;
    }

    public void setBackgroud(String backgroud) {
        this.backgroud = backgroud;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setCode(byte[] code) {
        this.code = code;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public void setSubIRId(String subIRId) {
        this.subIRId = subIRId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(long value) {
        this.value = value;
    }

}
