/*
 * Retrofit interface for launch bundles: a POST asks the server for the current bundle URL, with
 * the host sent in the X-Requested-Host header, and a GET fetches a full URL as a raw body.
 * Creater builds a new service each time it is called.
 */
package cn.com.broadlink.unify.libs.data_logic.operation.service;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.operation.data.ResultLaunchResUrl;

import okhttp3.ResponseBody;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface IAppOperationService {

    @POST("/publicircode/v2/app/queryfile")
    Observable<ResultLaunchResUrl> queryAppOperationInfo(@Header("X-Requested-Host") String host);

    @GET
    Observable<ResponseBody> downloadAppOperationRes(@Url String url);

    class Creater {

        public static IAppOperationService newService(Boolean... isShowToast) {
            AppServiceRetrofitFactory retrofitFactory = new AppServiceRetrofitFactory();
            // Error toasts are on only when the first varargs value is true; no arguments or a
            // null array give false.
            retrofitFactory.showToastError(isShowToast != null && isShowToast.length > 0 && isShowToast[0]);
            return retrofitFactory.get().create(IAppOperationService.class);
        }
    }
}
