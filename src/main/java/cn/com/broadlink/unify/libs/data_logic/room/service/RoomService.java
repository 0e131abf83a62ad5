/*
 * Declares the room endpoints for Retrofit. Both calls are POSTs that pass the family id as a
 * header and return RxJava Observables wrapping BaseDataResult. Creater builds an instance through
 * AppServiceRetrofitFactory.
 */
package cn.com.broadlink.unify.libs.data_logic.room.service;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataFamilyRoom;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.ParamEditRoom;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RoomService {

    /**
     * Lists the rooms of the family named in the header; the request has no body.
     */
    @POST("/appsync/group/room/query")
    public Observable<BaseDataResult<DataFamilyRoom>> roomList(@Header("familyId") String familyId);

    /**
     * Sends room changes in ParamEditRoom; the reply lists the added rooms.
     */
    @POST("/appsync/group/room/manage")
    Observable<BaseDataResult<DataEditRoom>> editRoom(@Header("familyId") String familyId, @Body ParamEditRoom body);

    public static class Creater {

        /**
         * @param showToastError 是否弹出错误提示，取第一个参数，默认不弹出
         * @return RoomService
         */
        public static RoomService newService(Boolean... showToastError) {
            AppServiceRetrofitFactory appServiceRetrofitFactory = new AppServiceRetrofitFactory();
            // Only the first argument counts; no argument or a null array means false.
            appServiceRetrofitFactory.showToastError(showToastError != null && showToastError.length > 0 ? showToastError[0]
                    : false);
            return appServiceRetrofitFactory.get().create(RoomService.class);
        }

    }

}
