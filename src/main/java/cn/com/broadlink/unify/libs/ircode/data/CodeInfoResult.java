/*
 * Serializable result object extending BaseResult that carries a code set: brand, model, name,
 * ids, two long counters and a list of CodeInfo entries. The constructor starts functionList as an
 * empty ArrayList, so a freshly built result has a list to append to.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CodeInfoResult extends BaseResult implements Serializable {
    /**
     * A fixed serialVersionUID keeps saved instances readable across field changes, unlike
     * CodeInfo which relies on a derived id; CodeInfo entries inside functionList still need a
     * matching CodeInfo class shape.
     */
    public static final long   serialVersionUID = 463551991019422811L;
    public String             brand;
    public List<CodeInfo>     functionList ;
    public String             id;
    public String             irId;
    public String             model;
    public String             name;
    public long               num;
    public long               type;

    /**
     * Because the list is created here, getFunctionList returns an empty list rather than null,
     * unless setFunctionList was later given null.
     */
    public CodeInfoResult() {
        this.functionList = new ArrayList<>();
    }

    public String getBrand() {
        return brand;
    }

    public List<CodeInfo> getFunctionList() {
        return functionList;
    }

    public String getId() {
        return id;
    }

    public String getIrId() {
        return irId;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public long getNum() {
        return num;
    }

    public long getType() {
        return type;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Replaces the list by reference, dropping the one built in the constructor.
     */
    public void setFunctionList(List<CodeInfo> functionList) {
        this.functionList = functionList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIrId(String irId) {
        this.irId = irId;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public void setType(long type) {
        this.type = type;
    }
}
