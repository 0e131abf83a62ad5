/*
 * One action in a linkage rule: a type string, a payload string, a delay and an order. The payload
 * is stored as JSON text. setDataInfo serializes any object into it with fastjson, and dataInfo
 * parses it back into the class the caller names, such as the device, scene or delay-time
 * payloads. Parcelable support lets the action pass between Android components.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

public class IFTActionData<T> implements Parcelable {

    /**
     * 动作类型
     */
    public String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String data;

    /**
     * Returns null when the payload is null, when the class is null, or when fastjson throws while
     * parsing, so a caller can't tell a missing payload from a malformed one.
     */
    public T dataInfo(Class<T> clazz) {
        if (getData() != null && clazz != null) {
            try {
                T result = JSON.parseObject(getData(), clazz);
                return result;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * A null argument leaves the existing payload untouched rather than clearing it.
     */
    public void setDataInfo(Object data) {
        if (data != null) {
            setData(JSON.toJSONString(data));
        }
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * 延迟时间
     */
    public int delay;

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * 动作顺序
     */
    public int order;

    public IFTActionData() {
    }

    /**
     * T only shapes dataInfo's return type and is never stored, so the raw-typed creator loses
     * nothing.
     */
    public static final Creator<IFTActionData> CREATOR = new Creator<IFTActionData>() {
        @Override
        public IFTActionData createFromParcel(Parcel in) {
            return new IFTActionData(in);
        }

        @Override
        public IFTActionData[] newArray(int size) {
            return new IFTActionData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel fields are positional: type, data, delay, order here must match the reading
        // constructor's order exactly.
        dest.writeString(type);
        dest.writeString(data);
        dest.writeInt(delay);
        dest.writeInt(order);
    }

    public IFTActionData(Parcel in) {
        type = in.readString();
        data = in.readString();
        delay = in.readInt();
        order = in.readInt();
    }
}
