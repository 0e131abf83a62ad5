/*
 * Timer-triggered event. Its constructor sets type 1 and trend_type 5. The schedule is kept as a
 * JSON string in event_set, which wraps an IFTEventTimerDetail under the timer_set key.
 * setEventTimeSet serializes into that string, and eventTimeSet parses it back.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class IFTEventTimer extends BaseEvent implements Serializable {

    public String event_set;


    public String getEvent_set() {
        return event_set;
    }

    public void setEventTimeSet(EventTimeSet eventTimeSet) {
        setEvent_set(JSON.toJSONString(eventTimeSet));
    }

    public void setEvent_set(String event_set) {
        this.event_set = event_set;
    }

    public IFTEventTimer() {
        setType(1);
        setTrend_type(5);
    }

    /**
     * Returns null when event_set is null or empty. For non-empty text, any fastjson parse
     * exception reaches the caller.
     */
    public EventTimeSet eventTimeSet() {
        if (!TextUtils.isEmpty(getEvent_set())) {
            EventTimeSet valueTimeSetting = JSON.parseObject(getEvent_set(), EventTimeSet.class);
            return valueTimeSetting;
        }
        return null;
    }

    /**
     * Wrapper that puts the schedule under a timer_set key in the JSON string.
     */
    public static class EventTimeSet implements Serializable {

        /**
         * 定时器
         */
        public IFTEventTimerDetail timer_set;


        public IFTEventTimerDetail getTimer_set() {
            return timer_set;
        }

        public void setTimer_set(IFTEventTimerDetail timer_set) {
            this.timer_set = timer_set;
        }
    }
}
