package cn.com.broadlink.unify.libs.data_logic.camera.sdk;

import cn.com.broadlink.tool.libs.common.rxjava.BaseRetrofit;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Shared Retrofit wrapper for the camera cloud API; one instance serves every caller.
 */
public class EZRetrofit extends BaseRetrofit {

    public static final String TAG = EZRetrofit.class.getSimpleName();
    public static EZRetrofit   sEZRetrofit;
    public static String       mHost;

    /**
     * Every call overwrites the shared host, so the last host passed wins for all later requests,
     * even through an instance obtained earlier.
     */
    public static EZRetrofit getInstance(String host) {
        mHost = host;
        if (sEZRetrofit == null) {
            sEZRetrofit = new EZRetrofit();
        }
        return sEZRetrofit;
    }

    public EZServerApi api() {
        return get().create(EZServerApi.class);
    }

    /**
     * Read on demand, so it reflects whichever host getInstance stored last.
     */
    @Override
    public String serviceBaseUrl() {
        return mHost;
    }

    @Override
    public OkHttpClient httpClient() {

        // Interceptor output goes to the error log so request lines and response codes show up under
        // the default log filters.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(final String message) {
                BLLogUtils.e(TAG, message);
            }
        });
        // BASIC level logs request lines and response codes only, never payloads or form fields.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor);
        return builder.build();
    }
}
