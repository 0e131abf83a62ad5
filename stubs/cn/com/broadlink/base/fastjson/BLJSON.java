// Stand-in for the device SDK's JSON helper: hands on to fastjson.
package cn.com.broadlink.base.fastjson;

import com.alibaba.fastjson.JSON;

public final class BLJSON {

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
