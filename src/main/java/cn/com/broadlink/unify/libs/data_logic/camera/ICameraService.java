/*
 * Retrofit interface for the camera endpoints: add and delete post a parameter object as the
 * request body, and the token call posts a form-encoded map. Creater builds an implementation from
 * AppServiceRetrofitFactory, choosing per call whether request errors are shown as toasts.
 */
package cn.com.broadlink.unify.libs.data_logic.camera;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.camera.data.ParamAddCamera;
import cn.com.broadlink.unify.libs.data_logic.camera.data.ParamDeleteCamera;
import cn.com.broadlink.unify.libs.data_logic.camera.data.ResultAddCamera;
import cn.com.broadlink.unify.libs.data_logic.camera.data.ResultDataCameraAccountInfo;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ICameraService {

    @POST(value = "/appfront/vtmarket/v1/addysdev")
    Observable<ResultAddCamera> addDevice(@Body ParamAddCamera paramAddCamera);

    @POST(value = "/appfront/vtmarket/v1/delysdev")
    Observable<BaseResult> deleteDevice(@Body ParamDeleteCamera paramDeleteCamera);

    /**
     * FieldMap is only allowed on a form-encoded request; each map entry is sent as one name=value
     * field.
     */
    @FormUrlEncoded
    @POST(value = "/oauthskillfront/v1/ys/token/get")
    Observable<ResultDataCameraAccountInfo> getAccessToken(@FieldMap HashMap<String, String> token);


    class Creater{
        /**
         * Only the first argument is read: newService() or newService(false) turns toast errors
         * off and newService(true) turns them on.
         */
        public static ICameraService newService(Boolean... isShow) {
            // A new factory and service are built on every call; nothing is cached between
            // requests.
            AppServiceRetrofitFactory serviceRetrofitFactory = new AppServiceRetrofitFactory(18);
            serviceRetrofitFactory.showToastError(isShow!= null && isShow.length>0 && isShow[0]);
            return serviceRetrofitFactory.get().create(ICameraService.class);
        }
    }
}
