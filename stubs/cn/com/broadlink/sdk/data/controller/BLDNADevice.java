// Stand-in for the device SDK's device record: identity, keys, address and state of one device.
package cn.com.broadlink.sdk.data.controller;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BLDNADevice implements Parcelable {

    public String did;
    public String pDid;
    public String mac;
    public String pid;
    public String name;
    public String key;
    public String lanaddr;
    public String extend;
    public int type;
    public int id;
    public long password;
    public boolean lock;
    public boolean newconfig;
    public int deviceFlag;
    /** 0 unknown, 1 on the local network, 2 online through the cloud, 3 offline. */
    public int state;
    public long freshStateTime;
    public ArrayList<String> containDevices;

    public BLDNADevice() {
    }

    public BLDNADevice(Parcel in) {
        did = in.readString();
        pDid = in.readString();
        mac = in.readString();
        pid = in.readString();
        name = in.readString();
        key = in.readString();
        lanaddr = in.readString();
        extend = in.readString();
        type = in.readInt();
        id = in.readInt();
        password = in.readLong();
        lock = in.readInt() != 0;
        newconfig = in.readInt() != 0;
        deviceFlag = in.readInt();
        state = in.readInt();
        freshStateTime = in.readLong();
        containDevices = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(did);
        dest.writeString(pDid);
        dest.writeString(mac);
        dest.writeString(pid);
        dest.writeString(name);
        dest.writeString(key);
        dest.writeString(lanaddr);
        dest.writeString(extend);
        dest.writeInt(type);
        dest.writeInt(id);
        dest.writeLong(password);
        dest.writeInt(lock ? 1 : 0);
        dest.writeInt(newconfig ? 1 : 0);
        dest.writeInt(deviceFlag);
        dest.writeInt(state);
        dest.writeLong(freshStateTime);
        dest.writeStringList(containDevices);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BLDNADevice> CREATOR = new Creator<BLDNADevice>() {
        @Override
        public BLDNADevice createFromParcel(Parcel in) {
            return new BLDNADevice(in);
        }

        @Override
        public BLDNADevice[] newArray(int size) {
            return new BLDNADevice[size];
        }
    };

    public BLDNADevice copy() {
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return new BLDNADevice(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** The id the SDK keys its device table by. */
    public String getDeviceId() {
        return did;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getpDid() {
        return pDid;
    }

    public void setpDid(String pDid) {
        this.pDid = pDid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLanaddr() {
        return lanaddr;
    }

    public void setLanaddr(String lanaddr) {
        this.lanaddr = lanaddr;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getPassword() {
        return password;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isNewconfig() {
        return newconfig;
    }

    public void setNewconfig(boolean newconfig) {
        this.newconfig = newconfig;
    }

    public int getDeviceFlag() {
        return deviceFlag;
    }

    public void setDeviceFlag(int deviceFlag) {
        this.deviceFlag = deviceFlag;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setFreshStateTime(long freshStateTime) {
        this.freshStateTime = freshStateTime;
    }

    public ArrayList<String> getContainDevices() {
        return containDevices;
    }

    public void setContainDevices(ArrayList<String> containDevices) {
        this.containDevices = containDevices;
    }
}
