package cn.com.broadlink.unify.libs.data_logic.device.service;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;

import com.alibaba.fastjson.JSONObject;

import k.b_2;
import k.t.f_2;
import k.t.t;

public interface IEndpointFwVersionService {

    @f_2("/getfwversion")
    b_2<JSONObject> fwversion(@t("devicetype") int deviceType);

    /**
     * Builds a service instance from AppServiceRetrofitFactory.
     */
    class Creator {

        /**
         * Error toasts are shown only when the first argument is true; no argument, a null array
         * or false all disable them.
         */
        public static IEndpointFwVersionService newService(Boolean... showError) {
            AppServiceRetrofitFactory appServiceRetrofitFactory = new AppServiceRetrofitFactory();
            appServiceRetrofitFactory.showToastError(showError != null && showError.length > 0 && showError[0]);
            return appServiceRetrofitFactory.get().b(IEndpointFwVersionService.class);
        }
    }
}
