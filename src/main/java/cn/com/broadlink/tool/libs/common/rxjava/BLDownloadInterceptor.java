/*
 * Reports download progress by wrapping each response body in a counting source. intercept passes
 * the response headers to the listener, then returns a copy of the response whose body is a
 * JsResponseBody. Progress is reported as bytes are read from that body, on whichever thread reads
 * it. The listener may be null, in which case only log lines are written.
 */
package cn.com.broadlink.tool.libs.common.rxjava;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 自定义文件下载进度拦截器:可通过返回的Response 获取头部信息
 */
public class BLDownloadInterceptor implements Interceptor {

    public IDownloadProgressListener downloadListener;

    public BLDownloadInterceptor(IDownloadProgressListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        if (downloadListener != null) {
            downloadListener.onResponsedHeaders(originalResponse.headers());
        }
        // The body is replaced here, not consumed; the reads happen later in the caller, and those
        // reads drive the progress callbacks.
        return originalResponse.newBuilder().body(new JsResponseBody(originalResponse.body(), downloadListener))
            .build();
    }

    public class JsResponseBody extends ResponseBody {

        //实际的待包装响应体
        public ResponseBody              responseBody;

        //进度监听器
        public IDownloadProgressListener downloadListener;

        //包装完成的BufferedSource
        public BufferedSource            bufferedSource;

        public JsResponseBody(ResponseBody responseBody, IDownloadProgressListener downloadListener) {
            this.responseBody = responseBody;
            this.downloadListener = downloadListener;
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public BufferedSource source() {
            // Wrapped once and cached, so every caller of source shares one counter and one buffer
            // over the underlying stream.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {

                // Running total for this body only; each response gets a new wrapper, so counts
                // never carry over between downloads.
                public long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // Delegates to the wrapped source; the counting below never alters the bytes
                    // or the count returned.
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // When contentLength is 0 no percentage is reported; when it is -1 (unknown length)
                    // the percentage is negative. Example: 512 of 2048 bytes gives 25.
                    long contentLength = responseBody.contentLength();
                    if (contentLength != 0) {
                        BLLogUtils.i("download", "read: " + (int) (totalBytesRead * 100 / contentLength));
                        // The read that hits end of stream returns -1 and reports nothing, so the
                        // last callback comes from the read that reached the full length.
                        if (downloadListener != null && bytesRead != -1) {
                            downloadListener.onProgress((int) (totalBytesRead * 100 / contentLength));
                        }
                    }
                    return bytesRead;
                }
            };
        }

    }
}
