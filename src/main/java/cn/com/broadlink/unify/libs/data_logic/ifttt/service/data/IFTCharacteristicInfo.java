/*
 * Holds a rule's trigger events as raw fastjson JSONObjects, plus its conditions. eventList turns
 * each object into the BaseEvent subclass chosen by its "type" key. setEventList does the reverse
 * and replaces the whole list. The raw list is what gets serialized, while callers work with typed
 * events.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IFTCharacteristicInfo {

    /**
     * {@link BaseEvent}
     */
    public List<JSONObject> events = new ArrayList<>();

    public List<JSONObject> getEvents() {
        return events;
    }

    public void setEvents(List<JSONObject> events) {
        this.events = events;
    }

    /**
     * Builds a new list on each call, so edits to the returned events don't reach the stored
     * JSONObjects. Entries whose type is not 0, 1 or 2 are skipped. For example, entries with
     * types 1 and 7 yield a single IFTEventTimer.
     */
    public List<BaseEvent> eventList() {
        List<BaseEvent> list = new ArrayList<>();
        for (JSONObject entity : events) {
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
     * Each event becomes a JSONObject that carries its type through the getter, so a later
     * eventList call rebuilds the same subclass.
     */
    public void setEventList(List<BaseEvent> events) {
        List<JSONObject> list = new ArrayList<>();
        for (BaseEvent entity : events) {
            JSONObject info = (JSONObject) JSON.toJSON(entity);
            list.add(info);
        }

        setEvents(list);
    }

    /**
     * 条件
     */
    public IFTConditionsInfo conditionsinfo;


    public IFTConditionsInfo getConditionsinfo() {
        return conditionsinfo;
    }

    public void setConditionsinfo(IFTConditionsInfo conditionsinfo) {
        this.conditionsinfo = conditionsinfo;
    }
}
