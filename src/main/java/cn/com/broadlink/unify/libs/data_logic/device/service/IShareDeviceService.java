/*
 * Declares the Retrofit endpoints for device sharing: requesting a share QR code, reading the
 * endpoints behind a scanned code, adding, deleting and quitting shares, and listing shares. No
 * header parameters are declared, so everything beyond the path travels in the body. Creater
 * builds an implementation through AppServiceRetrofitFactory with the same showError rule as
 * IEndpointService.Creater.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataGetQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataShareDeviceList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataShareUserList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamAddShare;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamDelShare;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamGetEndpointInfoListByQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamGetQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamQuitShare;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamShareUserList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ResultGetEndpointInfoListByQrCode;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IShareDeviceService {

    /**
     * The body is a list of ParamGetQrCode, while the result holds a single DataGetQrCode.
     */
    @POST("/appsync/group/sharedev/reqqrcode")
    Observable<BaseDataResult<DataGetQrCode>> getQrCode(@Body List<ParamGetQrCode> param);

    /**
     * Returns ResultGetEndpointInfoListByQrCode directly, not wrapped in BaseDataResult.
     */
    @POST("/appsync/group/sharedev/scanqrcode")
    Observable<ResultGetEndpointInfoListByQrCode> getEndpointInfoListByQrCode(@Body ParamGetEndpointInfoListByQrCode param);

    /**
     * Both list calls post ParamShareUserList to querylist and differ only in querytype. This call
     * uses shared and yields DataShareDeviceList, while shareUserList uses share and yields
     * DataShareUserList.
     */
    @POST("/appsync/group/sharedev/querylist?querytype=shared")
    Observable<BaseDataResult<DataShareDeviceList>> getShareDeviceList(@Body ParamShareUserList param);

    /**
     * quitShare, delShare and addShare return a plain BaseResult with no typed data payload.
     */
    @POST("/appsync/group/sharedev/quitshare")
    Observable<BaseResult> quitShare(@Body ParamQuitShare param);

    @POST("/appsync/group/sharedev/delshare")
    Observable<BaseResult> delShare(@Body ParamDelShare param);

    @POST("/appsync/group/sharedev/addshare")
    Observable<BaseResult> addShare(@Body ParamAddShare param);

    @POST("/appsync/group/sharedev/querylist?querytype=share")
    Observable<BaseDataResult<DataShareUserList>> shareUserList(@Body ParamShareUserList param);

    class Creater {
        /**
         * Only a true first argument turns toasts on. A null first element throws when unboxed.
         */
        public static IShareDeviceService newService(Boolean... showError) {
            AppServiceRetrofitFactory appServiceRetrofitFactory = new AppServiceRetrofitFactory();
            appServiceRetrofitFactory.showToastError(showError != null && showError.length > 0 && showError[0]);
            return appServiceRetrofitFactory.get().create(IShareDeviceService.class);
        }
    }
}
