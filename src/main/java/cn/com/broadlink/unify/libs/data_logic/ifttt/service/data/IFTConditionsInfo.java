/*
 * Conditions of a rule: a list of date/time entries, and a property list of events kept as raw
 * JSONObjects. propertyList and setPropertyList convert between those objects and typed BaseEvent
 * subclasses keyed by "type". They use the same mapping as IFTCharacteristicInfo's events.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IFTConditionsInfo {

    /**
     * 时区 - 时间
     */
    public ArrayList<IFTConditionTimeInfo> datetime = new ArrayList<>();

    /**
     * A null datetime returns a fresh empty list that is not stored, so items added to it are
     * lost. Use setDatetime to keep changes.
     */
    public ArrayList<IFTConditionTimeInfo> getDatetime() {
        return datetime == null ? new ArrayList<>() : datetime;
    }

    public void setDatetime(ArrayList<IFTConditionTimeInfo> datetime) {
        this.datetime = datetime;
    }

    /**
     * 事件列表
     */
    public List<JSONObject> property = new ArrayList<>();

    public List<JSONObject> getProperty() {
        return property;
    }

    public void setProperty(List<JSONObject> property) {
        this.property = property;
    }

    /**
     * For example, entries with types 0 and 2 yield an IFTEventDeviceInfo and then an
     * IFTEventWeather. Any other type value is skipped, and the result is a new list on each call.
     */
    public List<BaseEvent> propertyList() {
        List<BaseEvent> list = new ArrayList<>();
        for (JSONObject entity : property) {
            Integer type = entity.getInteger("type");
            // 0-设备事件，1-定时器事件，2-天气事件
            if (type == 0) {
                IFTEventDeviceInfo info = JSON.toJavaObject(entity, IFTEventDeviceInfo.class);
                list.add(info);
            } else if (type == 1) {
                IFTEventTimer timer = JSON.toJavaObject(entity, IFTEventTimer.class);
                list.add(timer);
            } else if (type == 2) {
                IFTEventWeather weather = JSON.toJavaObject(entity, IFTEventWeather.class);
                list.add(weather);
            }
        }
        return list;
    }

    /**
     * Replaces property wholesale. An empty input leaves an empty property list.
     */
    public void setPropertyList(List<BaseEvent> events) {
        List<JSONObject> list = new ArrayList<>();
        for (BaseEvent entity : events) {
            JSONObject info = (JSONObject) JSON.toJSON(entity);
            list.add(info);
        }

        setProperty(list);
    }
}
