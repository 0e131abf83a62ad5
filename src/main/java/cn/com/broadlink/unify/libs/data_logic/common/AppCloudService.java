/*
 * Sends a request through AppCommonService and turns the reply into a String, a byte array or a
 * JSON-parsed object of the class the caller asks for. request() builds headers from a map or from
 * the fields of any object with headerMap. It sends a POST when a body is given and a GET
 * otherwise. The network call blocks inside a deferred callable, so it runs on whatever thread
 * subscribes.
 */
package cn.com.broadlink.unify.libs.data_logic.common;

import cn.com.broadlink.tool.libs.common.tools.DataParseUtils;

import com.alibaba.fastjson.JSON;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AppCloudService {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile AppCloudService mInstance;

    public static AppCloudService getInstance() {
        if (mInstance == null) {
            synchronized (AppCloudService.class) {
                if (mInstance == null) {
                    mInstance = new AppCloudService();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns an empty map for a null header, so requests then carry no extra headers.
     */
    private HashMap<String, String> headerMap(Object header) throws IllegalAccessException {
        final HashMap<String, String> headersMap = new HashMap<>();
        if (header != null) {
            if (header instanceof Map) {
                HashMap map = (HashMap) header;
                Iterator iterator = map.keySet().iterator();
                while (iterator.hasNext()) {
                    Object key = iterator.next();
                    // String.valueOf turns a null map value into the text "null" rather than
                    // dropping the header.
                    headersMap.put((String) key, String.valueOf(map.get(key)));
                }
            } else {
                // For a plain object, each field from DataParseUtils.getFields becomes a header
                // named after the field, and null fields are skipped.
                List<Field> field = DataParseUtils.getFields(header.getClass(), Object.class);
                for (Field f : field) {
                    f.setAccessible(true);
                    if (f.get(header) != null) {
                        headersMap.put(f.getName(), String.valueOf(f.get(header)));
                    }
                }
            }
        }
        return headersMap;
    }

    /**
     * Nothing is sent until subscription, and blockingSingle then blocks the subscribing thread,
     * so callers should subscribe on a background scheduler.
     */
    public <T> Observable<T> request(final String url, final Object header, final byte[] data, final Class<T> responseClass) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws IOException, IllegalAccessException {
                ResponseBody response;
                if (data != null) {
                    RequestBody body = RequestBody.create(MediaType.parse(""), data);
                    response = AppCommonService.Creater.newService().request(headerMap(header), url, body).blockingSingle();
                } else {
                    response = AppCommonService.Creater.newService().request(headerMap(header), url).blockingSingle();
                }
                // ResponseBody.string() and bytes() read the body once, so only one branch may
                // consume it.
                if (response != null && responseClass != null) {
                    // The check runs as responseClass.isAssignableFrom, so Object.class or
                    // CharSequence.class also get the raw text; for example, request(url, null,
                    // null, Object.class) yields a String.
                    if (responseClass.isAssignableFrom(String.class)) {
                        return (T) response.string();
                    } else if (responseClass.isAssignableFrom(byte[].class)) {
                        return (T) response.bytes();
                    } else {
                        return JSON.parseObject(response.string(), responseClass);
                    }
                }
                // With a null responseClass the callable returns null, which RxJava 2's
                // fromCallable delivers as an onError with a NullPointerException.
                return null;
            }
        });
    }

}
