/*
 * Carries three identifier strings for an endpoint and moves them across Android parcels.
 * writeToParcel writes them and the Parcel constructor reads them back, and CREATOR is what
 * Android calls to rebuild single instances and arrays. Because the parcel holds bare strings with
 * no names, the write and read order is the only thing that matches values to fields.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

import android.os.Parcel;
import android.os.Parcelable;

public class FastconEndpointInfo implements Parcelable {

    /**
     * Parcelable接口中的方法
     * 返回CONTENTS_FILE_DESCRIPTOR，描述如果包含文件描述符等特殊的对象时返回,一般返回0
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable接口中的方法
     * 把该对象的属性写入Parcel容器中。
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Order here is did, pDid, pid, not the declaration order of the fields; the Parcel
        // constructor reads in this same order, so reordering one side alone silently swaps
        // values.
        out.writeString(did);
        out.writeString(pDid);
        out.writeString(pid);
    }

    /**
     * 从Parcel容器中读取属性数据，并赋值给对应的属性
     *
     * @param in In
     */
    public FastconEndpointInfo(Parcel in){
        this.did = in.readString();
        this.pDid = in.readString();
        this.pid = in.readString();
    }

    /**
     * 添加一个静态成员,名为CREATOR,该对象实现了Parcelable.Creator接口
     */
    public static final Parcelable.Creator<FastconEndpointInfo> CREATOR = new Parcelable.Creator<FastconEndpointInfo>() {

        /**
         * 重写该方法，在里面创建自定义的对象并返回该对象实例
         */
        @Override
        public FastconEndpointInfo createFromParcel(Parcel source) {
            return new FastconEndpointInfo(source);
        }

        /**
         * 调用了该方法，里面可以直接用new的自定义对象的数组
         */
        @Override
        public FastconEndpointInfo[] newArray(int size) {
            return new FastconEndpointInfo[size];
        }
    };

    public String pid;
    public String pDid;
    public String did;

    /**
     * Leaves all three fields null; Parcel.writeString accepts null and readString gives it back
     * as null.
     */
    public FastconEndpointInfo() {
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getpDid() {
        return pDid;
    }

    public void setpDid(String pDid) {
        this.pDid = pDid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
