/*
 * Describes a device in the shape handed to web pages: identity, status, owner and nesting for
 * grouped devices. Because groupDevices holds JSDeviceInfo itself, a group entry can contain
 * members that carry lists of their own. The owner and the member list start as empty objects
 * rather than null, so a freshly built instance supports getUser().getName() and iteration of
 * getGroupDevices() without null checks. The setters accept null and undo that.
 */
package cn.com.broadlink.unify.libs.h5_bridge.data;

import java.util.ArrayList;
import java.util.List;

public class JSDeviceInfo {
    public String deviceMac;
    public String key;
    public String productID;
    public String deviceName;
    public String deviceID;
    public int deviceStatus;
    public String heartbeatHost;
    /**
     * 虚拟设备ID
     */
    public String subDeviceID;
    public boolean vDevice;
    public UserInfo user = new UserInfo();
    public int devicetypeflag;
    /**
     * Each instance gets its own list, so adding members to one device leaves others untouched.
     */
    public List<JSDeviceInfo> groupDevices = new ArrayList<>();

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getKey() {
        return key;
    }

    public String getProductID() {
        return productID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public String getHeartbeatHost() {
        return heartbeatHost;
    }


    public UserInfo getUser() {
        return user;
    }

    public List<JSDeviceInfo> getGroupDevices() {
        return groupDevices;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setHeartbeatHost(String heartbeatHost) {
        this.heartbeatHost = heartbeatHost;
    }

    public String getSubDeviceID() {
        return subDeviceID;
    }

    public boolean isVDevice() {
        return vDevice;
    }

    public int getDevicetypeflag() {
        return devicetypeflag;
    }

    public void setSubDeviceID(String subDeviceID) {
        this.subDeviceID = subDeviceID;
    }

    public void setVDevice(boolean vDevice) {
        this.vDevice = vDevice;
    }

    /**
     * Stores the given reference; passing null makes getUser return null afterwards.
     */
    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setDevicetypeflag(int devicetypeflag) {
        this.devicetypeflag = devicetypeflag;
    }

    /**
     * Replaces the list reference instead of copying, so later changes to the caller's list show
     * here.
     */
    public void setGroupDevices(List<JSDeviceInfo> groupDevices) {
        this.groupDevices = groupDevices;
    }

    /**
     * Static nested class, so it can be built without an enclosing JSDeviceInfo; it carries only a
     * name.
     */
    public static class UserInfo {
        public String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
