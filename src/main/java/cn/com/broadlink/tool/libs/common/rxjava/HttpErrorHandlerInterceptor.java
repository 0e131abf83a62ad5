/*
 * Checks each response body for a business error code without consuming it for the caller.
 * intercept buffers the whole body, reads a cloned copy as text and parses it as BaseResult. When
 * the code is not success, it posts work to the main thread that can toast a localized message and
 * that checks for an invalid session. Bodies that are absent, content-encoded, binary or in an
 * unsupported charset pass through unchecked. Parse failures and exceptions toast a generic
 * network error when mShowError is set, and exceptions are rethrown.
 */
package cn.com.broadlink.tool.libs.common.rxjava;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;

import com.alibaba.fastjson.JSON;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 响应错误拦截器
 * 
 * <p>
 * 负责检测响应结果code,并处理常用错误回调(登录失效等),可选以Toast提示错误
 */
public final class HttpErrorHandlerInterceptor implements Interceptor {

    public static final Charset UTF8                  = Charset.forName("UTF-8");

    public boolean              mShowError            = false;

    /**
     * Bound to the main Looper so toasts and listener callbacks run on the main thread, not on the
     * OkHttp thread that intercepts.
     */
    public Handler              mHandler;

    public HttpErrorHandlerInterceptor(boolean showError) {
        mShowError = showError;
        mHandler = new Handler(Looper.getMainLooper());
    }

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // Any encoding other than identity, such as gzip, means the raw bytes are not readable
        // text.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    private void checkLoginLession(int code) {
        // Only these five status codes call onAccountSessionInvalid, and nothing happens when no
        // listener is set.
        if (code == -1000 || code == -1012 || code == 10011 || code == -1009 || code == -30129) {
            // 通知登录失效
            if (AppServiceFactory.getRxHttpInterceptorListener() != null) {
                AppServiceFactory.getRxHttpInterceptorListener().onAccountSessionInvalid();
            }

        }

    }

    public static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Looks at no more than 64 bytes and 16 code points, and an empty body counts as plain
            // text. Whitespace control characters such as newline pass; any other control
            // character, such as a zero byte, marks the body as binary.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            // copyTo leaves the original buffer unread.
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    private void responseBodyParseError() {
        toastShowErr("common_general_network_failure", null);
    }

    /**
     * message is a translation key. With translation X and code -1009 the toast reads X(-1009);
     * without a translation only -1009 is shown; with neither, nothing is shown.
     */
    private void toastShowErr(String message, Integer errorCode) {
        String errMessage = null;
        if (AppServiceFactory.getRxHttpInterceptorListener() != null) {
            errMessage = AppServiceFactory.getRxHttpInterceptorListener().multiLanguageText(message);
        }
        if (!TextUtils.isEmpty(errMessage)) {
            if (errorCode != null) {
                BLToastUtils.show(errMessage + "(" + errorCode + ")");
            } else {
                BLToastUtils.show(errMessage);
            }
        } else {
            if (errorCode != null) {
                BLToastUtils.show(String.valueOf(errorCode));
            }
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            Request request = chain.request();

            //得到响应数据
            Response response = chain.proceed(request);
            ResponseBody responseBody = response.body();

            //decode 数据 ,处理底层封装结构
            long contentLength = responseBody.contentLength();
            // Responses with no body, such as HEAD or 204, and content-encoded ones pass through
            // unchecked.
            if (!HttpHeaders.hasBody(response) || bodyEncoded(response.headers())) {
                //若是没返回数据,或者数据已编码,直接返回
                return response;
            }

            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            // The buffer now holds the whole body, and the response returned below still reads
            // from it.
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    // With an unsupported charset, the response passes through without any error
                    // check.
                    return response;
                }
            }

            // 非文本数据:直接返回
            if (!isPlaintext(buffer)) {
                BLLogUtils.i("<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
                return response;
            }

            //解析业务
            if (contentLength != 0) {

                // Reached for any non-zero length, including -1 when the length was unknown before
                // buffering; a declared 0 skips parsing. Reading a clone keeps the bytes in the
                // buffer for the caller.
                String result = buffer.clone().readString(charset);

                try {
                    final BaseResult baseResult = JSON.parseObject(result, BaseResult.class);

                    if (!baseResult.isSuccess()) {
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                // Example: status -1009 gives the key common_error_1009, and
                                // status 5 gives common_error5.
                                String code = "common_error" + String.valueOf(baseResult.getStatus()).replace("-", "_");
                                if (mShowError) {
                                    toastShowErr(code, baseResult.getStatus());
                                }
                                // Runs whether or not toasts are enabled.
                                checkLoginLession(baseResult.getStatus());
                            }
                        });

                    }

                } catch (Exception e) {
                    //http 请求成功，业务数据错误 ，处理非BaseResult 返回的异常
                    if (mShowError) {
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                responseBodyParseError();
                            }
                        });

                    }
                }
            }
            BLLogUtils.i("<-- END HTTP (" + buffer.size() + "-byte body)");
            return response;
        } catch (Exception e) {
            // Any exception, including a failed proceed, gets the generic toast when enabled and
            // is rethrown, so the caller still sees the failure.
            if (mShowError) {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        responseBodyParseError();
                    }
                });

            }
            throw e;

        }
    }
}
