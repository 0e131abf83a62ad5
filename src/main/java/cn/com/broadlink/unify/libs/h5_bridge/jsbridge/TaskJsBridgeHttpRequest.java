/*
 * Sends a GET or POST that the web page describes through AppCloudService on a background thread,
 * and returns the reply to Cordova as a string or as bytes. doInBackground reads the JSON
 * description given as the first execute argument. onPostExecute picks the success overload from
 * the result's runtime type. An empty argument, an unsupported method, or any parse or network
 * failure yields null, which is answered with an empty success.
 */
package cn.com.broadlink.unify.libs.h5_bridge.jsbridge;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.common.AppCloudService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;

public class TaskJsBridgeHttpRequest extends AsyncTask<String, Void, Object> {

    public CallbackContext callbackContext;

    public TaskJsBridgeHttpRequest(CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
    }

    @Override
    public void onPostExecute(Object resposne) {
        super.onPostExecute(resposne);
        // A String result goes out as text. Anything else is cast to byte[], matching the only two
        // result classes that doInBackground requests.
        if (null != callbackContext) {
            if (resposne != null) {
                if (resposne instanceof String) {
                    callbackContext.success((String) resposne);
                } else {
                    callbackContext.success((byte[]) resposne);
                }
            } else {
                callbackContext.success();
            }
        }
    }

    @Override
    public Object doInBackground(String... params) {
        String jsonStr = params[0];
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jo = new JSONObject(jsonStr);
                String method = jo.optString("method");
                String url = jo.optString("url");
                JSONObject headerJson = jo.optJSONObject("headerJson");
                JSONArray bodys = jo.optJSONArray("bodys");
                String resultDataType = jo.optString("resultDataType");

                BLLogUtils.i("method:" + method);
                BLLogUtils.i("url:" + url);
                BLLogUtils.i("headerJson:" + (headerJson != null ? headerJson.names() : null));

                // Only the lowercase names "get" and "post" get through. optString gives "" for a
                // missing key, so url may still be empty here.
                if (url != null && method != null && (method.equals("get") || method.equals("post"))) {
                    // Session headers go in first, so a page header whose lower-cased name matches
                    // replaces them.
                    Map header = new HashMap<>();
                    header.put("userid", BLAccountCacheHelper.userInfo().getUserId());
                    header.put("loginsession", BLAccountCacheHelper.userInfo().getSession());
                    header.put("licenseid", BLLet.getLicenseId());
                    if (headerJson != null) {
                        Iterator<String> keys = headerJson.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            header.put(key.toLowerCase(), headerJson.opt(key));
                        }
                    }
                    byte[] body = null;
                    // bodys is an array of integers, each narrowed to one byte; for example, [72,
                    // 256] becomes {72, 0}. A non-numeric entry throws, and the result is null.
                    if (bodys != null) {
                        body = new byte[bodys.length()];
                        for (int i = 0; i < bodys.length(); i++) {
                            body[i] = (byte) bodys.getInt(i);
                        }
                    }

                    // Any resultDataType other than empty or "string" (in any case) asks for raw
                    // bytes.
                    Class resultDataClass = String.class;
                    if (!TextUtils.isEmpty(resultDataType) && !resultDataType.toLowerCase().equals("string")) {
                        resultDataClass = byte[].class;
                    }
                    Observable<Object> observable = AppCloudService.getInstance().request(url,
                            header,
                            body,
                            resultDataClass);

                    return observable.blockingSingle();
                }
            }
        } catch (Exception e) {
            BLLogUtils.e(e.getMessage());
        }
        return null;
    }
}
