/*
 * Holds one step's result within a scene run: name, result, time, error text and the device and
 * sub-device ids. It can travel between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order. The raw ids are what get written;
 * the zero-padding in getDid and getSdid happens only on read through those getters.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 场景执行子结果
 */
public class SceneExecuteDetailInfo implements Parcelable {

    public static final Parcelable.Creator<SceneExecuteDetailInfo> CREATOR = new Parcelable.Creator<SceneExecuteDetailInfo>() {
        @Override
        public SceneExecuteDetailInfo createFromParcel(Parcel source) {
            return new SceneExecuteDetailInfo(source);
        }

        @Override
        public SceneExecuteDetailInfo[] newArray(int size) {
            return new SceneExecuteDetailInfo[size];
        }
    };

    public int              order;             // 排序ID
    public String           name;             // 动作名称
    public String           result;             // 执行结果
    public String           executtime;         // 执行时间
    public String           errmsg;             // 错误信息
    public String           did;             // 设备did
    public String           sdid;             // 子设备did

    public SceneExecuteDetailInfo() {}

    public String getDid() {
        // 非32位的did前补零
        if (!TextUtils.isEmpty(did) && did.length() != 32) {
            return "00000000000000000000" + did;
        }
        return did;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getExecuttime() {
        return executtime;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public String getResult() {
        return result;
    }

    public String getSdid() {
        // Same padding rule as getDid: twenty leading zeros whenever a non-empty sdid is not 32
        // characters long.
        if (!TextUtils.isEmpty(sdid) && sdid.length() != 32) {
            return "00000000000000000000" + sdid;
        }
        return sdid;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setExecuttime(String executtime) {
        this.executtime = executtime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSdid(String sdid) {
        this.sdid = sdid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format, so the Parcel constructor must read the same
        // fields in the same order or every later field is misread.
        dest.writeInt(order);
        dest.writeString(name);
        dest.writeString(result);
        dest.writeString(executtime);
        dest.writeString(errmsg);
        dest.writeString(did);
        dest.writeString(sdid);
    }

    public SceneExecuteDetailInfo(Parcel in) {
        // Reads back in exactly the order writeToParcel wrote: order first, then the six strings.
        this.order = in.readInt();
        this.name = in.readString();
        this.result = in.readString();
        this.executtime = in.readString();
        this.errmsg = in.readString();
        this.did = in.readString();
        this.sdid = in.readString();
    }

}
