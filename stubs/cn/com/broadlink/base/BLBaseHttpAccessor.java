// Stand-in for the device SDK's HTTP helper: plain and multipart POSTs through OkHttp; null when the request fails.
package cn.com.broadlink.base;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BLBaseHttpAccessor {

    public static String post(String url, Map<String, String> headers, byte[] body, int timeout, BLTrustManager trustManager) {
        return execute(url, headers, RequestBody.create(MediaType.parse("application/octet-stream"), body), timeout, trustManager);
    }

    /**
     * Each value is sent as a form part: a File as a file part, a byte[] or anything else as data.
     */
    public static String multipartPost(String url, Map<String, String> headers, Map<String, Object> params, int timeout, BLTrustManager trustManager) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                File file = (File) value;
                builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else if (value instanceof byte[]) {
                builder.addFormDataPart(entry.getKey(), null, RequestBody.create(MediaType.parse("application/octet-stream"), (byte[]) value));
            } else {
                builder.addFormDataPart(entry.getKey(), String.valueOf(value));
            }
        }
        return execute(url, headers, builder.build(), timeout, trustManager);
    }

    private static String execute(String url, Map<String, String> headers, RequestBody body, int timeout, BLTrustManager trustManager) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, null);
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .sslSocketFactory(context.getSocketFactory(), trustManager)
                    .build();
            Request.Builder request = new Request.Builder().url(url).post(body);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getValue() != null) {
                        request.header(header.getKey(), header.getValue());
                    }
                }
            }
            try (Response response = client.newCall(request.build()).execute()) {
                return response.body() != null ? response.body().string() : null;
            }
        } catch (Exception e) {
            BLCommonTools.handleError(e);
            return null;
        }
    }
}
