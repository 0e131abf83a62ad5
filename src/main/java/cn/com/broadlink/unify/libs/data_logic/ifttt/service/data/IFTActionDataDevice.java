/*
 * Payload for a device-control action, nested as JSON inside IFTActionData's data string. It names
 * the target endpoint and gateway and holds a type flag and an extend string. It also holds
 * content, a BLStdData that fastjson serialized, so the command is JSON nested within JSON.
 * setContentInfo and contentInfo convert between the object and that string. The Parcelable code
 * writes all five fields in one fixed order.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.sdk.data.controller.BLStdData;

import com.alibaba.fastjson.JSON;

public class IFTActionDataDevice implements Parcelable {

    /**
     * 设备 id
     */
    public String endpointId;

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    /**
     * 网关id
     */
    public String gatewayId;

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public int getDeviceTypeFlag() {
        return deviceTypeFlag;
    }

    public void setDeviceTypeFlag(int deviceTypeFlag) {
        this.deviceTypeFlag = deviceTypeFlag;
    }

    /**
     * 设备标记
     */
    public int deviceTypeFlag;

    /**
     * {@link BLStdData} 的 JSON 字符串
     */
    public String content;

    /**
     * Has no null guard or catch, unlike IFTActionData.dataInfo. Malformed content text makes the
     * fastjson exception reach the caller.
     */
    public BLStdData contentInfo() {
        return JSON.parseObject(getContent(), BLStdData.class);
    }

    /**
     * Replaces content on every call. There is no null check, unlike IFTActionData.setDataInfo,
     * which skips null arguments.
     */
    public void setContentInfo(BLStdData blStdData) {
        setContent(JSON.toJSONString(blStdData));
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 拓展字段
     */
    public String extend;

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public IFTActionDataDevice() {
    }

    public static final Creator<IFTActionDataDevice> CREATOR = new Creator<IFTActionDataDevice>() {
        @Override
        public IFTActionDataDevice createFromParcel(Parcel in) {
            return new IFTActionDataDevice(in);
        }

        @Override
        public IFTActionDataDevice[] newArray(int size) {
            return new IFTActionDataDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order endpointId, gatewayId, deviceTypeFlag, content, extend must match the
        // constructor below. Four of these are strings, so a swap would not fail; it would
        // silently exchange values.
        dest.writeString(endpointId);
        dest.writeString(gatewayId);
        dest.writeInt(deviceTypeFlag);
        dest.writeString(content);
        dest.writeString(extend);
    }

    public IFTActionDataDevice(Parcel in) {
        endpointId = in.readString();
        gatewayId = in.readString();
        deviceTypeFlag = in.readInt();
        content = in.readString();
        extend = in.readString();
    }
}
