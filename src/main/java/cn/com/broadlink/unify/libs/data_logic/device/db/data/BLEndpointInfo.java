/*
 * Device record that ORMLite stores in the EndPointInfo table, keyed by id, and that Android
 * passes between components as a Parcelable. Besides the persisted columns it keeps two non-column
 * fields: the groupdevice list, which travels only through the Parcel, and a BLDNADevice that
 * getType builds and caches on first use. The extend column holds JSON text that getExtendInfo and
 * setExtendInfo convert to and from BLEndpointExtendInfo with fastjson. writeToParcel and the
 * Parcel constructor must handle fields in the same order, and neither of them carries createTime
 * or device.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.dao.EndpointInfoDao;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Device base info
 */
@DatabaseTable(tableName = "EndPointInfo", daoClass = EndpointInfoDao.class)
public class BLEndpointInfo implements Parcelable {

    /**
     * Primary key of the table, separate from endpointId; a ShareEndpointInfo's foreign endpointId
     * column stores this value.
     */
    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public String endpointId;

    @DatabaseField
    public String friendlyName;

    @DatabaseField
    public String gatewayId;

    @DatabaseField
    public String mac;

    @DatabaseField
    public String productId;

    @DatabaseField
    public String icon;

    @DatabaseField
    public String roomId;

    @DatabaseField
    public String familyId;

    @DatabaseField
    public int order;

    @DatabaseField
    public String vGroup;

    @DatabaseField
    public String irdata;

    /**
     * Raw JSON text; read it through getExtendInfo rather than parsing it by hand.
     */
    @DatabaseField
    public String extend;

    @DatabaseField
    public String cookie;

    @DatabaseField
    public String createTime;

    @DatabaseField
    public int devicetypeFlag;


    /**
     * Has no DatabaseField annotation, so it is not saved to the table; it survives only a Parcel
     * round trip.
     */
    public List<BLGroupItemInfo> groupdevice = new ArrayList<>();

    /**
     * Neither persisted nor parcelled; it stays null until getType fills it, and it is null again
     * after unparcelling.
     */
    public BLDNADevice device;

    /**
     * ORMLite needs this no-argument constructor to build rows read from the database.
     */
    public BLEndpointInfo() {

    }

    public String getCookie() {
        return cookie;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDevicetypeFlag() {
        return devicetypeFlag;
    }

    public String getEndpointId() {
        return endpointId;
    }

    public String getExtend() {
        return extend;
    }

    /**
     * Returns a new object on each call, so editing it leaves extend unchanged until the object is
     * passed to setExtendInfo. When extend is null or empty, or when parsing throws, the method
     * falls back to a fresh default instance with order 0 and sn null.
     */
    public BLEndpointExtendInfo getExtendInfo() {

        try {
            if (!TextUtils.isEmpty(getExtend())) {
                final BLEndpointExtendInfo tInfo = JSON.parseObject(getExtend(), BLEndpointExtendInfo.class);
                return tInfo;
            }
        } catch (final Exception e) {
            // The parse error is logged and swallowed, so a caller cannot tell bad JSON apart from
            // an empty extend.
            BLLogUtils.e("BLEndpointInfo", e.getMessage(), e);
        }
        return new BLEndpointExtendInfo();
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public List<BLGroupItemInfo> getGroupdevice() {
        return groupdevice;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getIrdata() {
        return irdata;
    }

    public String getMac() {
        return mac;
    }

    public int getOrder() {
        return order;
    }

    public String getProductId() {
        return productId;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * On the first call the method builds device from this record's current fields and caches it.
     * Because it does not rebuild while device is non-null, later changes to mac, productId or
     * cookie do not affect the type returned.
     */
    public int getType() {
        if (device == null) {
            device = EndpointUtils.endpointInfo2Device(this);
        }

        return device.getType();
    }

    public String getVGroup() {
        return vGroup;
    }

    public void setCookie(final String cookie) {
        this.cookie = cookie;
    }

    public void setCreateTime(final String createTime) {
        this.createTime = createTime;
    }

    public void setDevicetypeFlag(final int devicetypeFlag) {
        this.devicetypeFlag = devicetypeFlag;
    }

    public void setEndpointId(final String endpointId) {
        this.endpointId = endpointId;
    }

    public void setExtend(final String extend) {
        this.extend = extend;
    }

    /**
     * A null argument is ignored and leaves extend as it was. Otherwise the whole extend string is
     * replaced by the serialized object, so any JSON keys that BLEndpointExtendInfo lacks are
     * dropped.
     */
    public void setExtendInfo(final BLEndpointExtendInfo extendInfo) {

        if (extendInfo != null) {
            setExtend(JSON.toJSONString(extendInfo));
        }
    }

    public void setFamilyId(final String familyId) {
        this.familyId = familyId;
    }

    public void setFriendlyName(final String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public void setGatewayId(final String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setGroupdevice(final List<BLGroupItemInfo> groupdevice) {
        this.groupdevice = groupdevice;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setIrdata(final String irdata) {
        this.irdata = irdata;
    }

    public void setMac(final String mac) {
        this.mac = mac;
    }

    public void setOrder(final int order) {
        this.order = order;
    }

    public void setProductId(final String productId) {
        this.productId = productId;
    }

    public void setRoomId(final String roomId) {
        this.roomId = roomId;
    }

    public void setVGroup(final String vGroup) {
        this.vGroup = vGroup;
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(id);
        dest.writeString(endpointId);
        dest.writeString(friendlyName);
        dest.writeString(gatewayId);
        dest.writeString(mac);
        dest.writeString(productId);
        dest.writeString(icon);
        dest.writeString(roomId);
        dest.writeString(familyId);
        dest.writeInt(order);
        dest.writeString(vGroup);
        dest.writeString(irdata);
        dest.writeString(extend);
        dest.writeString(cookie);
        dest.writeInt(devicetypeFlag);
        // Written as a typed list of BLGroupItemInfo, which the constructor reads back with that
        // class's CREATOR. A null list is written as a marker and comes back as null.
        dest.writeTypedList(groupdevice);
    }

    /**
     * Reads values in exactly the sequence writeToParcel wrote them; createTime is not read, so it
     * is null on the copy.
     */
    public BLEndpointInfo(final Parcel in) {
        id = in.readString();
        endpointId = in.readString();
        friendlyName = in.readString();
        gatewayId = in.readString();
        mac = in.readString();
        productId = in.readString();
        icon = in.readString();
        roomId = in.readString();
        familyId = in.readString();
        order = in.readInt();
        vGroup = in.readString();
        irdata = in.readString();
        extend = in.readString();
        cookie = in.readString();
        devicetypeFlag = in.readInt();
        // Gives a new list instance, so the unparcelled copy does not share its group list with
        // the sender.
        groupdevice = in.createTypedArrayList(BLGroupItemInfo.CREATOR);
    }

    /**
     * The Android Parcelable framework looks up this static field by name to recreate instances
     * and arrays.
     */
    public static final Creator<BLEndpointInfo> CREATOR = new Creator<BLEndpointInfo>() {
        @Override
        public BLEndpointInfo createFromParcel(final Parcel in) {
            return new BLEndpointInfo(in);
        }

        @Override
        public BLEndpointInfo[] newArray(final int size) {
            return new BLEndpointInfo[size];
        }
    };
}
