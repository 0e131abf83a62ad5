/*
 * Weather-triggered event. Its constructor sets type 2. The location is held as a JSON string in
 * event_set, which wraps an IFTLocate under the locate key. setEventWeatherSet and eventWeatherSet
 * convert between the wrapper object and that string.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class IFTEventWeather extends BaseEvent implements Serializable {

    public String event_set;


    public String getEvent_set() {
        return event_set;
    }

    public void setEventWeatherSet(EventWeatherSet eventWeatherSet) {
        setEvent_set(JSON.toJSONString(eventWeatherSet));
    }

    public void setEvent_set(String event_set) {
        this.event_set = event_set;
    }

    public IFTEventWeather() {
        setType(2);
    }

    /**
     * Returns null when event_set is null or empty. Non-empty but malformed text lets the fastjson
     * exception reach the caller.
     */
    public EventWeatherSet eventWeatherSet() {
        if (!TextUtils.isEmpty(getEvent_set())) {
            EventWeatherSet weatherSet = JSON.parseObject(getEvent_set(), EventWeatherSet.class);
            return weatherSet;
        }
        return null;
    }

    public static class EventWeatherSet implements Serializable {

        /**
         * 天文地理信息
         */
        public IFTLocate locate;

        public IFTLocate getLocate() {
            return locate;
        }

        public void setLocate(IFTLocate locate) {
            this.locate = locate;
        }

        /**
         * The no-argument constructor leaves locate null; the other wraps a given location in one
         * step.
         */
        public EventWeatherSet() {}

        public EventWeatherSet(IFTLocate locate) {
            setLocate(locate);
        }
    }
}
