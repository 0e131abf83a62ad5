/*
 * ORMLite entity for the ChannelInfo table, read and written through ChannelInfoDao as named in
 * daoClass. Its deviceId column holds the device id that IrDeviceInfoDao passes to
 * deleteDeviceChannel when a device is removed. Each value is reachable both as a public field and
 * through its getter and setter.
 */
package cn.com.broadlink.unify.libs.ircode.db.data;

import cn.com.broadlink.unify.libs.ircode.db.dao.ChannelInfoDao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(daoClass = ChannelInfoDao.class, tableName = "ChannelInfo")
public class IRChannelInfo implements Serializable {

    /**
     * The database assigns this key on insert; it is separate from both channelId and deviceId.
     */
    @DatabaseField(generatedId = true)
    public long id;

    @DatabaseField
    public String deviceId;

    @DatabaseField
    public String name;

    @DatabaseField
    public boolean isCollected;

    @DatabaseField
    public String serialnum;

    @DatabaseField
    public String iconPath;

    /**
     * Kept as its own column, apart from the generated id.
     */
    @DatabaseField
    public int channelId;

    public int getChannelId() {
        return channelId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIconPath() {
        return iconPath;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSerialnum() {
        return serialnum;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * Sets the isCollected column; the matching getter is isCollected() under Java bean naming for
     * booleans.
     */
    public void setCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }

}
