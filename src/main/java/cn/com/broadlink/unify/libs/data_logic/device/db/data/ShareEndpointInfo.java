/*
 * ORMLite table row recording that a device is shared, with a user id, an owner user id, a share
 * time string and a reference to a BLEndpointInfo. The endpointId column stores the referenced
 * record's primary key (its id, not its endpointId field). Because foreignAutoRefresh is on,
 * reading a share also loads that full endpoint row from its own table.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db.data;

import cn.com.broadlink.unify.libs.data_logic.device.db.dao.ShareEndpointInfoDao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ShareEndpointInfo", daoClass = ShareEndpointInfoDao.class)
public class ShareEndpointInfo {

    /**
     * The database assigns this on insert; leave it 0 on a new object.
     */
    @DatabaseField(generatedId = true)
    public long id;

    /**
     * Only the referenced record's id is written here, so that BLEndpointInfo must be saved
     * separately in its own table.
     */
    @DatabaseField(columnName = "endpointId", foreign = true, foreignAutoRefresh = true)
    public BLEndpointInfo endpointInfo;

    @DatabaseField
    public String userId;
    /**
     * Stored as a plain string, with no format enforced.
     */
    @DatabaseField
    public String shareTime;
    @DatabaseField
    public String ownerUserId;

    public BLEndpointInfo getEndpointInfo() {
        return endpointInfo;
    }

    public long getId() {
        return id;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public String getShareTime() {
        return shareTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setEndpointInfo(final BLEndpointInfo endpointInfo) {
        this.endpointInfo = endpointInfo;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public void setOwnerUserId(final String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public void setShareTime(final String shareTime) {
        this.shareTime = shareTime;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

}
