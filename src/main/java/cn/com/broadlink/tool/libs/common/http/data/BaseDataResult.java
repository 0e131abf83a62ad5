/*
 * Keeps the raw data object of a response and converts it on demand with fastjson into the
 * caller's class. Each dataInfo call converts again and returns a new object.
 */
package cn.com.broadlink.tool.libs.common.http.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * A server answer with a "data" object beside status and msg; T is the class that data is read
 * as.
 */
public class BaseDataResult<T> extends BaseResult {

    public JSONObject data;

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    /**
     * data read as the given class; null when there is no data.
     */
    public T dataInfo(Class<T> clazz) {
        return data == null ? null : JSON.toJavaObject(data, clazz);
    }
}
