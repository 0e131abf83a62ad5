/*
 * Declares Retrofit endpoints that add, delete, query and update linkage rules, each returned as
 * an RxJava Observable, plus a nested factory that builds the service. Add and update post an
 * IFTTTInfo body and get a data-wrapped ResultCreateOrUpdate. Delete gets a bare BaseResult. Query
 * posts with no body. Callers get an instance from Creater.newService and subscribe to each
 * Observable to run the request.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.ResultCreateOrUpdate;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.ResultIFTTTList;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IIFTTTService {

    @POST("/appfront/v2/linkage/add")
    Observable<BaseDataResult<ResultCreateOrUpdate>> createIFTTT(@Body IFTTTInfo request);

    @POST("/appfront/v2/linkage/delete")
    Observable<BaseResult> deleteIFTTT(@Body IFTTTInfo request);

    @POST("/appfront/v2/linkage/query")
    Observable<ResultIFTTTList> getIFTTTList();

    @POST("/appfront/v2/linkage/update")
    Observable<BaseDataResult<ResultCreateOrUpdate>> updateIFTTT(@Body IFTTTInfo request);

    class Creater {

        public static IIFTTTService newService(Boolean... isShowError) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            // The varargs flag is optional. No argument, a null array or a false first element all
            // turn toast errors off. Only an explicit true first element turns them on, and any
            // further elements are ignored.
            factory.showToastError(isShowError != null && isShowError.length > 0 && isShowError[0]);
            return factory.get().create(IIFTTTService.class);
        }
    }
}
