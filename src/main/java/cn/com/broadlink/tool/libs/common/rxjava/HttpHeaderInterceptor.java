/*
 * Adds common headers to every outgoing request: timestamp, language and messageId, then the
 * BaseHttpHeader fields from AppServiceFactory. Those fields are copied by reflection, skipping
 * null values and names the original request already carries.
 */
package cn.com.broadlink.tool.libs.common.rxjava;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.http.data.BaseHttpHeader;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.tool.libs.common.tools.DataParseUtils;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头拦截器:向请求添加基础请求头及common参数
 * 
 * @see             {@link AppServiceFactory#getBaseHttpHeader()} common 参数
 */
public final class HttpHeaderInterceptor implements Interceptor {

    /**
     * 添加基础 header
     * 
     * @param chain
     * @param builder
     */
    private void addBaseHeader(Interceptor.Chain chain, Request.Builder builder) {
        //在请求头中增加公共参数(原请求中已有的不重复添加)
        try {
            BaseHttpHeader baseHttpHeader = AppServiceFactory.getBaseHttpHeader();
            for (Field f : DataParseUtils.getFields(baseHttpHeader.getClass(), BaseHttpHeader.class.getSuperclass())) {
                f.setAccessible(true);
                // The check looks at the original request, not the builder, so a header the caller
                // set wins over the cached value; for example, a request with its own familyId
                // keeps it.
                if (f.get(baseHttpHeader) != null
                        && TextUtils.isEmpty(chain.request().headers().get(f.getName()))) {

                    builder.addHeader(f.getName(), String.valueOf(f.get(baseHttpHeader)));
                }
            }
        } catch (Exception e) {
            // A reflection failure is only printed; the request still proceeds with the headers
            // added up to that point.
            e.printStackTrace();
        }

    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        //插入Header
        Request originRequest = chain.request();
        // 新的请求
        Request.Builder builder = originRequest.newBuilder();

        //时间戳,单位秒
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Example: at 12345678 ms the timestamp is 12345 (seconds), while messageId comes from a
        // second clock read and is about 12345678.
        builder.addHeader("timestamp", timestamp);

        //语言
        String language = BLPhoneUtils.getLanguage();
        builder.addHeader("language", language);

        //消息id,使用毫秒时间戳
        String messageId = String.valueOf(System.currentTimeMillis());
        builder.addHeader("messageId", messageId);

        addBaseHeader(chain, builder);

        //放行
        return chain.proceed(builder.build());

    }
}
