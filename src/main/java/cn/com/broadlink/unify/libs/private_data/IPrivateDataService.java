/*
 * Declares a Retrofit API for querying, updating and deleting private data records, each call
 * returning an RxJava Observable of the parsed response. The query sends the family id twice: as a
 * header and inside the body. Update and delete share one body type. The nested factory builds an
 * implementation through the shared Retrofit factory and passes it a boolean through
 * showToastError.
 */
package cn.com.broadlink.unify.libs.private_data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.private_data.data.ParamQueryPrivateData;
import cn.com.broadlink.unify.libs.private_data.data.ParamUpdatePrivateData;
import cn.com.broadlink.unify.libs.private_data.data.ResultPrivateDataInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 私有数据接口
 *
 */
public interface IPrivateDataService {

    /**
     * 私有数据查询
     */
    @POST("/appsync/group/privatedata/query")
    Observable<ResultPrivateDataInfo> privateDataQuery(@Header("familyid") String familyid,
                                                       @Body ParamQueryPrivateData param);

    /**
     * 私有数据更新
     */
    @POST("/appsync/group/privatedata/update")
    Observable<BaseResult> privateDataUpdate(@Body ParamUpdatePrivateData param);

    /**
     * 私有数据删除
     */
    @POST("/appsync/group/privatedata/del")
    Observable<BaseResult> privateDataDelete(@Body ParamUpdatePrivateData param);

    public static class Creater {
        public static IPrivateDataService newService(Boolean...param) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            boolean showErrorMsg = false;
            // Only the first vararg is read. With no argument or a null array, the flag stays
            // false, and a null first element throws NullPointerException when unboxed.
            if (param != null && param.length > 0) {
                showErrorMsg = param[0].booleanValue();
            }
            factory.showToastError(showErrorMsg);
            // Retrofit's create returns a proxy whose methods issue the annotated POST requests.
            return factory.get().create(IPrivateDataService.class);
        }
    }

}
