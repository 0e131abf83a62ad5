/*
 * Runs one cloud request from the web page on a background thread and returns the raw response
 * text to the Cordova callback. doInBackground parses the command JSON and takes one of four
 * paths: host info for the base URL, a multipart upload, a legacy private-data call with an
 * AES-encrypted body, or a signed JSON request. Each path blocks on its Observable, which works
 * because it runs off the main thread. onPostExecute then passes the string, or null after any
 * exception, to callbackContext.success on the UI thread.
 */
package cn.com.broadlink.unify.libs.h5_bridge.jsbridge;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.broadlink.account.BLAccountEncryptAPI;
import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseHttpHeader;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.tools.BLEncryptUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.common.AppCloudService;
import cn.com.broadlink.unify.libs.data_logic.common.AppCommonService;
import cn.com.broadlink.unify.libs.data_logic.common.data.DataUploadFile;
import cn.com.broadlink.unify.libs.h5_bridge.IAppCloudService;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskJsBridgeCloudService extends AsyncTask<Void, Void, String> {

    public static final String SERVICE_DATA             = "dataservice";
    public static final String SERVICE_IR               = "irservice";
    public static final String SERVICE_PRODUCT          = "productservice";
    /**
     * Mixed into the MD5 token that generateHead builds.
     */
    public static final String FAMILY_TOKEN_KEY         = "<FAMILY_TOKEN_KEY>";

    public CallbackContext callbackContext;
    public String          cmdJsonStr;

    public TaskJsBridgeCloudService(String cmdJsonStr, CallbackContext callbackContext) {
        this.cmdJsonStr = cmdJsonStr;
        this.callbackContext = callbackContext;
    }

    /**
     * Builds the headers for the legacy private-data call. token is the MD5 of params,
     * FAMILY_TOKEN_KEY, timestamp and user id, concatenated in that order. The license id is sent
     * under both "licenseid" and "lid".
     */
    private Map<String, String> generateHead(String params, String timestamp) {
        BaseHttpHeader userPreferences = AppServiceFactory.getBaseHttpHeader();
        StringBuilder builder = new StringBuilder();
        builder.append(params).append(FAMILY_TOKEN_KEY).append(timestamp).append(userPreferences.getUserid());
        Map<String, String> head = new HashMap<>();
        head.put("timestamp", String.valueOf(timestamp));
        head.put("token", BLCommonTools.md5(builder.toString()));
        head.put("userid", userPreferences.getUserid());
        head.put("loginsession", userPreferences.getLoginsession());
        head.put("licenseid", userPreferences.getLicenseid());
        head.put("lid", userPreferences.getLicenseid());
        return head;
    }

    /**
     * Matched by substring, so any path containing that segment takes the legacy path.
     */
    private boolean isPrivateDataOldItfs(String itf) {
        return itf.contains("ec4/v1/family/privatedata");
    }


    /**
     * 旧私有数据接口请求, body使用AES加密
     */
    private String privateDataOldItfsRequest(String inf, String contentPam) {
        //http请求地址
        if (!inf.startsWith("/")) {
            // A leading slash is added before the path is appended to BASE_URL.
            inf = "/" + inf;
        }
        String requestURL = AppServiceFactory.BASE_URL + inf;
        // The timestamp is in seconds. This one string feeds both the AES key and the header
        // token, so the two agree.
        String timestamp = "" + System.currentTimeMillis() / 1000;
        StringBuilder builder = new StringBuilder();
        builder.append(timestamp).append(BLAccountEncryptAPI.getInstance().blAccountTokenEncrypt());
        // The AES key for the body comes from the MD5 hex digest of the timestamp plus the account
        // token, so the key changes every second.
        byte[] mMd5Token = BLCommonTools.parseStringToByte(BLCommonTools.md5(builder.toString()));
        byte[] bytBody = BLEncryptUtils.aesNoPadding(mMd5Token, contentPam);

        Observable<String> observable = AppCloudService.getInstance().request(requestURL, generateHead(contentPam, timestamp), bytBody, String.class);
        // Blocks for the single response. An error is thrown and caught in doInBackground, which
        // then returns null.
        return observable.blockingSingle();
    }

    /**
     * 获取服务地址的协议及主机信息
     */
    private String serviceHost(String type, String interf) {
        String protocol = urlProtocol(interf);
        String url      = BLCommonTools.urlHost(interf);
        String ipAddress = BLCommonTools.hostInetAddress(url);
        JSONObject jo = new JSONObject();
        try {
            jo.put("protocol", protocol);
            if(type.equals("URL_HOST_IP")){
                jo.put("hostIP", ipAddress);
            }else{
                jo.put("hostName", url);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * 获取url协议
     */
    private String urlProtocol(String urlStr) {
        // Stays null when the URL cannot be parsed. org.json's put with a null value removes the
        // key, so "protocol" is then absent.
        String protocol = null;
        try {
            URL url = new URL(urlStr);
            protocol = url.getProtocol();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return protocol;
    }

    @Override
    public String doInBackground(Void... voids) {
        // The page's own headers are copied first. On signed paths, a "sign" header sent by the
        // page is overwritten below.
        HashMap<String, String> headers = new HashMap<>();
        try {
            JSONObject jo = new JSONObject(cmdJsonStr);
            String method = jo.optString("method");
            String serviceName = jo.optString("serviceName");
            String interf = jo.optString("interfaceName");
            String httpBody = jo.optString("httpBody");
            String filepath = jo.optString("filePath");
            String header = jo.optString("header");
            if (!TextUtils.isEmpty(header)) {
                JSONObject headerJo = new JSONObject(header);
                Iterator<String> keys = headerJo.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = headerJo.optString(key);
                    headers.put(key, value);
                    BLLogUtils.i(key);
                }
            }
            // These two pseudo interface names return before any network call and describe
            // AppServiceFactory.BASE_URL instead.
            if(interf.equals("URL_HOST_IP") || interf.equals("URL_HOST_NAME")){
                return serviceHost(interf,AppServiceFactory.BASE_URL);
            }
            // serviceName picks a path prefix: dataservice with "query" becomes
            // "/dataservice/query". An unknown or empty name leaves interf as given.
            if (!TextUtils.isEmpty(serviceName)) {
                if (SERVICE_DATA.equals(serviceName)) {
                    interf = "/dataservice/" + interf;
                }  else if(SERVICE_IR.equals(serviceName)){
                    interf = "/publicircode/"+ interf;
                } else if(SERVICE_PRODUCT.equals(serviceName)){
                    interf = "/ec4/"+ interf;
                }
            }
            if (method != null && method.equals("multipart")) {
                File file = new File(filepath);
                RequestBody body_file = RequestBody.create(MediaType.parse("application/otcet-stream"), file);
                MultipartBody.Part multipart_file = MultipartBody.Part.createFormData("file", file.getName(), body_file);

                RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), httpBody);
                // With no interface name, the file goes to the common upload endpoint and the
                // reply is rebuilt as {status, msg, data}, with data only on success. A null
                // result falls through to the final null.
                if (TextUtils.isEmpty(interf)) {
                    BaseDataResult<DataUploadFile> result = AppCommonService.Creater
                            .newService().uploadFile(multipart_file, requestBody).blockingSingle();
                    if (result != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("status", result.getStatus());
                        jsonObject.put("msg", result.getMsg());
                        if (result.isSuccess() && result.getData() != null) {
                            JSONObject data = new JSONObject(result.getData());
                            jsonObject.put("data", data);
                        }
                        return jsonObject.toString();
                    }
                } else {
                    // sign is the SHA-1 of the corrected interface path, the current time in
                    // seconds, the salt constant and the license id.
                    String getsign = BLEncryptUtils.sha1(AppServiceFactory.urlCorrect(interf) +
                            (System.currentTimeMillis() / 1000) + "<SIGN_SALT>" + BLLet.getLicenseId());
                    headers.put("sign", getsign);
                    Observable<String> observable = IAppCloudService.Creater.newService()
                            .multiPartRequest(headers, interf, multipart_file, requestBody);
                    return observable.blockingSingle();
                }

            } else {
                // 判断新旧私有数据接口js请求,旧接口js使用AES加密
                if (isPrivateDataOldItfs(interf)) {
                    // Legacy private-data calls use generateHead and do not send the page's
                    // headers or a sign.
                    return privateDataOldItfsRequest(interf, httpBody);
                } else {
                    String getsign = BLEncryptUtils.sha1(AppServiceFactory.urlCorrect(interf) +
                            (System.currentTimeMillis() / 1000) + "<SIGN_SALT>" + BLLet.getLicenseId());
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), httpBody);
                    headers.put("sign", getsign);
                    Observable<ResponseBody> observable = IAppCloudService.Creater.newService().request(headers, interf, body);
                    ResponseBody bodyres = observable.blockingSingle();
                    return bodyres != null ? bodyres.string() : null;
                }
            }
        } catch (Exception e) {
            // Any failure, including bad command JSON, ends in null, which onPostExecute passes to
            // success.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        callbackContext.success(s);
    }
}
