/*
 * Builds the OkHttpClient used by the retrofit factories. The timeout, download listener and toast
 * flag are read only when get runs, so setters must be called before it, and each get builds a
 * fresh client. Interceptors run in the order they are added: logging, common headers, error
 * checking, then download progress.
 */
package cn.com.broadlink.tool.libs.common.rxjava;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.OkHttpClient.Builder;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.logging.HttpLoggingInterceptor.Logger;

/**
 * 默认OkHttpClient
 */
public class BLOkHttpClient {

    public IDownloadProgressListener mIDownloadProgressListener;

    /**
     * In seconds; the same value is applied to the connect, read and write timeouts.
     */
    public int                       mTimeOut    = 10;

    //默认不显示错误
    public boolean                   mShowError  = false;

    public BLOkHttpClient() {

    }

    public BLOkHttpClient(int timeOut) {
        this.mTimeOut = timeOut;
    }

    public OkHttpClient get() {

        Builder okBuilder = new Builder();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new Logger() {

            @Override
            public void log(String message) {
                BLLogUtils.d("BLOkHttpClient", message);
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Added first, so it logs each request before HttpHeaderInterceptor adds the common
        // headers.
        okBuilder.addInterceptor(logging);

        //Header
        okBuilder.addInterceptor(new HttpHeaderInterceptor());
        //Error 检测
        okBuilder.addInterceptor(new HttpErrorHandlerInterceptor(mShowError));
        // 设置超时
        okBuilder.connectTimeout(mTimeOut, TimeUnit.SECONDS);
        okBuilder.readTimeout(mTimeOut, TimeUnit.SECONDS);
        okBuilder.writeTimeout(mTimeOut, TimeUnit.SECONDS);

        //下载文件操作，可以通过 继承 ResponseBody  返回流进度
        if (mIDownloadProgressListener != null) {
            // Innermost of the four, so the body the error interceptor buffers is already the
            // counting wrapper.
            okBuilder.addInterceptor(new BLDownloadInterceptor(mIDownloadProgressListener));
        }

        // At most 5 idle connections, each kept alive for 1 second.
        okBuilder.connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS));
        
        
        return okBuilder.build();
    }

    public void setDownloadProgressListener(IDownloadProgressListener downloadProgressListener) {
        this.mIDownloadProgressListener = downloadProgressListener;
    }

    /**
     * 控制是否显示Toast提示错误
     * @param mShowError
     */
    public void showToastError(boolean mShowError) {
        this.mShowError = mShowError;
    }

}
