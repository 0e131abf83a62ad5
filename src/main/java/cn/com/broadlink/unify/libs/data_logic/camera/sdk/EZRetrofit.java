package cn.com.broadlink.unify.libs.data_logic.camera.sdk;

import cn.com.broadlink.tool.libs.common.rxjava.BaseRetrofit;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;

import h.i0.a_2;
import h.x;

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
        return get().b(EZServerApi.class);
    }

    /**
     * Read on demand, so it reflects whichever host getInstance stored last.
     */
    @Override
    public String serviceBaseUrl() {
        return mHost;
    }

    @Override
    public x httpClient() {

        // Interceptor output goes to the error log so request and response bodies show up under
        // the default log filters.
        a_2 interceptor = new a_2(new a_2.b_2() {
            @Override
            public void log(final String message) {
                BLLogUtils.e(TAG, message);
            }
        });
        // BODY level logs full payloads, including the accessToken form field.
        interceptor.b = a_2.a_3.BODY;
        x.b_2 builder = new x.b_2();
        builder.a(interceptor);
        return new x(builder);
    }
}
