/*
 * Declares the Retrofit HTTP endpoints for managing endpoints, fetching virtual ids, device
 * control, the voice relay and device private data. Each returns an RxJava Observable of the
 * response. Family-scoped calls send the family id in a familyid header. Private-data calls send
 * the device id in a did header, and the request object goes as the body. Creater builds an
 * implementation through AppServiceRetrofitFactory, setting whether errors show a toast.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.device.data.control.ParamDeviceControlDirective;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataEndpointList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataGetVirtualId;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamAddDevicePrivateData;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamAddEndpoint;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamDeleteEndpoint;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamGetVirtualId;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamModifyEndpointAttrs;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamQueryDevicePrivateData;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamQueryEndpointList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamUpdateEndpoint;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamVoiceControl;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.QueryDevicePrivateDataResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IEndpointService {

    /**
     * The two modifyEndpointInfo overloads are told apart by body type. ParamModifyEndpointAttrs
     * goes to updateattribute, and ParamUpdateEndpoint goes to manage with operation=update.
     */
    @POST("/appsync/group/dev/updateattribute")
    Observable<BaseDataResult> modifyEndpointInfo(@Header("familyid") String familyId, @Body ParamModifyEndpointAttrs paramModifyEndpointAttrs);

    @POST("/appsync/group/dev/manage?operation=update")
    Observable<BaseDataResult> modifyEndpointInfo(@Header("familyid") String familyId, @Body ParamUpdateEndpoint paramUpdateEndpoint);

    @POST("/appsync/group/dev/query?action=select")
    Observable<BaseDataResult<DataEndpointList>> endpointList(@Header("familyid") String familyId, @Body ParamQueryEndpointList param);

    /**
     * The query strings are fixed in the path, so add, update and del share the manage path and
     * differ only by operation.
     */
    @POST("/appsync/group/dev/manage?operation=del")
    Observable<BaseDataResult> deleteEndpoint(@Header("familyid") String familyId, @Body ParamDeleteEndpoint paramDeleteEndpoint);

    @POST("/appsync/group/dev/manage?operation=add")
    Observable<BaseDataResult> addEndpointList(@Header("familyid") String familyId, @Body ParamAddEndpoint paramAddEndpoint);

    @POST("/appsync/group/dev/getvirtualid")
    Observable<BaseDataResult<DataGetVirtualId>> getVirtualid(@Body ParamGetVirtualId paramGetVirtualId);

    /**
     * The license is sent as a query parameter, and no family header is sent.
     */
    @POST("/device/control/v2/sdkcontrol")
    Observable<BaseDataResult> dnaControl(@Query("license") String license, @Body ParamDeviceControlDirective paramDeviceControlDirective);

    @POST("/appfront/blappproxy/v1/relay?service=openproxy")
    Observable<BaseResult> voiceControl(@Body ParamVoiceControl param);

    /**
     * The body is a list while the header carries a single did, so the header names one device
     * whatever the list holds.
     */
    @POST("/appsync/group/devprivatedata/privatedata?dataver=v1&action=add")
    Observable<BaseResult> addDevicePrivateData(@Header("did") String did, @Body List<ParamAddDevicePrivateData> paramAddDevicePrivateDatas);

    @POST("/appsync/group/devprivatedata/privatedata?dataver=v1&action=query")
    Observable<QueryDevicePrivateDataResult> queryDevicePrivateData(@Header("did") String did, @Body ParamQueryDevicePrivateData paramQueryDevicePrivateData);

    class Creater {
        /**
         * Toasts are on only when the first vararg is true. No argument, an empty array or false
         * leave them off, and a null first element throws when unboxed.
         */
        public static IEndpointService newService(Boolean... showError) {
            AppServiceRetrofitFactory appServiceRetrofitFactory = new AppServiceRetrofitFactory();
            appServiceRetrofitFactory.showToastError(showError != null && showError.length > 0 && showError[0]);
            return appServiceRetrofitFactory.get().create(IEndpointService.class);
        }
    }
}
