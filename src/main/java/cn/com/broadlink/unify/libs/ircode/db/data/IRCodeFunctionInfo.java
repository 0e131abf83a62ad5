/*
 * ORMLite entity for the IRCodeFunctionInfo table, handled by IrDeviceCodeInfoDao; each row pairs
 * a code string with a function string under one deviceId, the value IrDeviceInfoDao passes to
 * deleteDeviceCode when it removes a device.
 */
package cn.com.broadlink.unify.libs.ircode.db.data;

import cn.com.broadlink.unify.libs.ircode.db.dao.IrDeviceCodeInfoDao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(daoClass = IrDeviceCodeInfoDao.class, tableName = "IRCodeFunctionInfo")
public class IRCodeFunctionInfo implements Serializable {

    /**
     * The database assigns this key on insert; it is independent of deviceId.
     */
    @DatabaseField(generatedId = true)
    public long id;

    @DatabaseField
    public String deviceId;

    @DatabaseField
    public String code;

    @DatabaseField
    public String function;


    public String getCode() {
        return code;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFunction() {
        return function;
    }

    public long getId() {
        return id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setId(long id) {
        this.id = id;
    }

}
