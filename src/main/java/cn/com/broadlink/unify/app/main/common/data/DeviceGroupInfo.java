/*
 * Parcelable group description holding a resource name, gateway and power flags, and lists of pids
 * and srvs. getName turns the stored name into display text by looking it up as a string resource
 * in the running app's package. The parcel constructor and CREATOR rebuild an instance from what
 * writeToParcel wrote.
 */
package cn.com.broadlink.unify.app.main.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.ArrayList;
import java.util.List;

public class DeviceGroupInfo implements Parcelable {

    public String  name;
    public boolean gateway;
    public boolean supportPwr;

    public List<String> pids = new ArrayList<>();
    public List<String> srvs = new ArrayList<>();


    public DeviceGroupInfo() {
    }


    /**
     * getIdentifier returns 0 when no string resource has this name, and that id is passed to
     * BLMultiResourceFactory.text unchanged. Read the name field directly to get the raw key.
     */
    public String getName() {
        return BLMultiResourceFactory.text(BLAppUtils.getApp().getResources()
                .getIdentifier(name, "string", BLAppUtils.getApp().getPackageName()));
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isGateway() {
        return gateway;
    }

    public void setGateway(boolean gateway) {
        this.gateway = gateway;
    }

    public boolean isSupportPwr() {
        return supportPwr;
    }

    public void setSupportPwr(boolean supportPwr) {
        this.supportPwr = supportPwr;
    }

    public List<String> getPids() {
        return pids;
    }

    public void setPids(List<String> pids) {
        this.pids = pids;
    }

    public List<String> getSrvs() {
        return srvs;
    }

    public void setSrvs(List<String> srvs) {
        this.srvs = srvs;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // Each boolean travels as one byte, 1 for true and 0 for false, and is read back with any
        // nonzero byte meaning true.
        dest.writeByte(this.gateway ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportPwr ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.pids);
        dest.writeStringList(this.srvs);
    }

    public DeviceGroupInfo(Parcel in) {
        this.name = in.readString();
        this.gateway = in.readByte() != 0;
        this.supportPwr = in.readByte() != 0;
        this.pids = in.createStringArrayList();
        this.srvs = in.createStringArrayList();
    }

    public static final Parcelable.Creator<DeviceGroupInfo> CREATOR = new Parcelable.Creator<DeviceGroupInfo>() {
        @Override
        public DeviceGroupInfo createFromParcel(Parcel source) {
            return new DeviceGroupInfo(source);
        }

        @Override
        public DeviceGroupInfo[] newArray(int size) {
            return new DeviceGroupInfo[size];
        }
    };
}
