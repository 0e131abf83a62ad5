/*
 * Declares a Retrofit GET for firmware version data, keyed by device type and returned as a
 * fastjson JSONObject. Creator builds it through AppServiceRetrofitFactory. Unlike the other
 * services here, it returns a Call, not an Observable, so the caller must execute or enqueue it.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;

import com.alibaba.fastjson.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IEndpointFwVersionService {

    @GET("/getfwversion")
    Call<JSONObject> fwversion(@Query("devicetype") int deviceType);

    class Creator {

        public static IEndpointFwVersionService newService(Boolean... showError) {
            AppServiceRetrofitFactory appServiceRetrofitFactory = new AppServiceRetrofitFactory();
            appServiceRetrofitFactory.showToastError(showError != null && showError.length > 0 && showError[0]);
            return appServiceRetrofitFactory.get().create(IEndpointFwVersionService.class);
        }
    }
}
