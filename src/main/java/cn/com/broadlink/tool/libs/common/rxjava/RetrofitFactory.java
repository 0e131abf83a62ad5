/*
 * Supplies BaseRetrofit with a base address and the client of one BLOkHttpClient, made once per
 * factory. showToastError and getBLOkHttpClient act on that same wrapper. The one-argument
 * constructor leaves the timeout at BLOkHttpClient's default.
 */
package cn.com.broadlink.tool.libs.common.rxjava;

import okhttp3.OkHttpClient;

/**
 * Retrofit for one base address over BLOkHttpClient, so every request carries the common headers
 * and passes the error check.
 */
public class RetrofitFactory extends BaseRetrofit {

    public String         mBaseUrl;

    public BLOkHttpClient mBLOkHttpClient;

    public RetrofitFactory(String baseUrl) {
        mBaseUrl = baseUrl;
        mBLOkHttpClient = new BLOkHttpClient();
    }

    /**
     * timeout in seconds, for connect, read and write.
     */
    public RetrofitFactory(String baseUrl, int timeout) {
        mBaseUrl = baseUrl;
        mBLOkHttpClient = new BLOkHttpClient(timeout);
    }

    public BLOkHttpClient getBLOkHttpClient() {
        return mBLOkHttpClient;
    }

    public void showToastError(boolean show) {
        mBLOkHttpClient.showToastError(show);
    }

    @Override
    public OkHttpClient httpClient() {
        // Asks the wrapper on every call instead of caching a client here.
        return mBLOkHttpClient.get();
    }

    @Override
    public String serviceBaseUrl() {
        return mBaseUrl;
    }
}
