/*
 * Configuration for a device-list shortcut: a list of supported pids plus an Action. An Action is
 * a type string and a fastjson object whose contents a caller can convert into a class of its
 * choice.
 */
package cn.com.broadlink.unify.app.main.common.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MainDeviceListShortcutConfigInfo {

    public List<String> supportPids = new ArrayList<>();
    public Action       action;


    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }


    public List<String> getSupportPids() {
        return supportPids;
    }

    public void setSupportPids(List<String> supportPids) {
        this.supportPids = supportPids;
    }


    public static class Action<T> {
        public String      type;
        public JSONObject data;

        /**
         * Serializes data back to JSON text and parses it into clazz with fastjson. Returns null
         * when data or clazz is null.
         */
        public T dataInfo(Class<T> clazz) {
            if(data != null && clazz != null){
                return JSON.parseObject(data.toString(),clazz);
            }
            return null;
        }

        public JSONObject getData() {
            return data;
        }

        public void setData(JSONObject data) {
            this.data = data;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
