/*
 * Declares a Retrofit API for adding, updating and querying user private data. All three post to
 * one path and differ only in the action query parameter. Add and update send the same body, a
 * single tagged data string, while query sends a list of tags. The nested factory builds the
 * implementation the same way as the device private data service.
 */
package cn.com.broadlink.unify.libs.private_data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.private_data.data.ParamUserPrivateData;
import cn.com.broadlink.unify.libs.private_data.data.ParamUserPrivateDataQuery;
import cn.com.broadlink.unify.libs.private_data.data.ResultQueryUserPrivateData;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 用户信息接口</p>
 *
 */
public interface IUserPrivateDataService {

    /**
     * 用户私有数据添加
     */
    @POST("/appsync/group/userprivatedata?action=add")
    Observable<BaseResult> userPrivateDataAdd(@Body ParamUserPrivateData param);

    /**
     * 用户私有数据更新
     */
    @POST("/appsync/group/userprivatedata?action=update")
    Observable<BaseResult> userPrivateDataUpdate(@Body ParamUserPrivateData param);

    /**
     * 用户私有数据查询
     */
    @POST("/appsync/group/userprivatedata?action=query")
    Observable<ResultQueryUserPrivateData> userPrivateDataQuery(@Body ParamUserPrivateDataQuery param);

    public static class Creater {

        /**
         * Only the first vararg is read, and the flag stays false when none is given.
         */
        public static IUserPrivateDataService newService(Boolean...param) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            boolean showErrorMsg = false;
            if (param != null && param.length > 0) {
                showErrorMsg = param[0].booleanValue();
            }
            factory.showToastError(showErrorMsg);
            return factory.get().create(IUserPrivateDataService.class);
        }
    }
}
