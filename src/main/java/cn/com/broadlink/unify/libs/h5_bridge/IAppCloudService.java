/*
 * Declares a Retrofit service whose calls take the full endpoint from the @Url argument and the
 * headers from the caller's map, so one interface can reach any path. It offers a POST with a raw
 * body, a GET, and a multipart POST that pairs one prebuilt part with a part named "body". The
 * nested Creater builds instances through AppServiceRetrofitFactory and can register a download
 * progress listener before the Retrofit object is obtained.
 */
package cn.com.broadlink.unify.libs.h5_bridge;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.tool.libs.common.rxjava.IDownloadProgressListener;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface IAppCloudService {

    @POST
    Observable<ResponseBody> request(@HeaderMap HashMap<String, String> headers, @Url String func, @Body RequestBody body);

    @GET
    Observable<ResponseBody> request(@HeaderMap HashMap<String, String> headers, @Url String func);

    @Multipart
    @POST
    Observable<String> multiPartRequest(@HeaderMap HashMap<String, String> headers, @Url String func, @Part MultipartBody.Part kParam, @Part("body") RequestBody body);

    class Creater {

        public static IAppCloudService newService() {
            // Each call builds a fresh factory before asking it for a Retrofit object.
            AppServiceRetrofitFactory serviceRetrofitFactory = new AppServiceRetrofitFactory();
            Retrofit retrofit = serviceRetrofitFactory.get();
            return retrofit.create(IAppCloudService.class);
        }
        
        public static IAppCloudService newService(IDownloadProgressListener downloadProgressListener) {
            AppServiceRetrofitFactory serviceRetrofitFactory = new AppServiceRetrofitFactory();
            // Set before get() because get() yields the Retrofit object the service is created
            // from.
            serviceRetrofitFactory.setDownloadProgressListener(downloadProgressListener);
            Retrofit retrofit = serviceRetrofitFactory.get();
            return retrofit.create(IAppCloudService.class);
        }
    }
}
