package cn.com.broadlink.unify.libs.multi_language;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.tool.libs.common.rxjava.IDownloadProgressListener;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageListResult;
import cn.com.broadlink.unify.libs.multi_language.data.AppResVersionResult;

import okhttp3.ResponseBody;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Language pack calls for the app's license id.
 */
public interface IAppI18NService {

    @GET("/appfront/v1/i18n/languagelist")
    Observable<AppResLanguageListResult> i18nSupportLanguageList(@Header("licenseid") String licenseId);

    @GET("/appfront/v1/i18n/version")
    Observable<AppResVersionResult> i18nResVersion(@Header("licenseid") String licenseId, @Query("language") String language);

    /**
     * The pack is a zip; its version comes in the "version" response header.
     */
    @GET("/appfront/v1/i18n/download")
    Observable<ResponseBody> downloadI18nRes(@Header("licenseid") String licenseId, @Query("language") String language);

    class Creater {

        public static IAppI18NService newService() {
            return new AppServiceRetrofitFactory().get().create(IAppI18NService.class);
        }

        /**
         * The listener is set on the factory before get(), so the download reports its progress
         * and response headers to it.
         */
        public static IAppI18NService newService(IDownloadProgressListener downloadProgressListener) {
            AppServiceRetrofitFactory retrofitFactory = new AppServiceRetrofitFactory();
            retrofitFactory.setDownloadProgressListener(downloadProgressListener);
            return retrofitFactory.get().create(IAppI18NService.class);
        }
    }
}
