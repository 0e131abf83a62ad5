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

import k.t.a_2;
import k.t.i_2;
import k.t.o;
import k.t.t;

/**
 * Endpoint, device control and private-data calls. The familyid or did header selects the target
 * for each request.
 */
public interface IEndpointService {

    /**
     * Two modifyEndpointInfo overloads exist; the body type decides which path is hit, so changing
     * a parameter type switches the endpoint called.
     */
    @o("/appsync/group/dev/updateattribute")
    Observable<BaseDataResult> modifyEndpointInfo(@i_2("familyid") String familyId, @a_2 ParamModifyEndpointAttrs paramModifyEndpointAttrs);

    /**
     * Full-record update, as opposed to the per-attribute path above.
     */
    @o("/appsync/group/dev/manage?operation=update")
    Observable<BaseDataResult> modifyEndpointInfo(@i_2("familyid") String familyId, @a_2 ParamUpdateEndpoint paramUpdateEndpoint);

    @o("/appsync/group/dev/query?action=select")
    Observable<BaseDataResult<DataEndpointList>> endpointList(@i_2("familyid") String familyId, @a_2 ParamQueryEndpointList param);

    @o("/appsync/group/dev/manage?operation=del")
    Observable<BaseDataResult> deleteEndpoint(@i_2("familyid") String familyId, @a_2 ParamDeleteEndpoint paramDeleteEndpoint);

    @o("/appsync/group/dev/manage?operation=add")
    Observable<BaseDataResult> addEndpointList(@i_2("familyid") String familyId, @a_2 ParamAddEndpoint paramAddEndpoint);

    @o("/appsync/group/dev/getvirtualid")
    Observable<BaseDataResult<DataGetVirtualId>> getVirtualid(@a_2 ParamGetVirtualId paramGetVirtualId);

    /**
     * The license goes in the query string, not a header.
     */
    @o("/device/control/v2/sdkcontrol")
    Observable<BaseDataResult> dnaControl(@t("license") String license, @a_2 ParamDeviceControlDirective paramDeviceControlDirective);

    @o("/appfront/blappproxy/v1/relay?service=openproxy")
    Observable<BaseResult> voiceControl(@a_2 ParamVoiceControl param);

    /**
     * The body is a list even though EndpointServiceAPI always sends one element.
     */
    @o("/appsync/group/devprivatedata/privatedata?dataver=v1&action=add")
    Observable<BaseResult> addDevicePrivateData(@i_2("did") String did, @a_2 List<ParamAddDevicePrivateData> paramAddDevicePrivateDatas);

    @o("/appsync/group/devprivatedata/privatedata?dataver=v1&action=query")
    Observable<QueryDevicePrivateDataResult> queryDevicePrivateData(@i_2("did") String did, @a_2 ParamQueryDevicePrivateData paramQueryDevicePrivateData);

    class Creater {
        /**
         * Error toasts only when the first argument is true; with no arguments they are off,
         * unlike EndpointServiceAPI, which defaults to true.
         */
        public static IEndpointService newService(Boolean... showError) {
            AppServiceRetrofitFactory appServiceRetrofitFactory = new AppServiceRetrofitFactory();
            appServiceRetrofitFactory.showToastError(showError != null && showError.length > 0 && showError[0]);
            return appServiceRetrofitFactory.get().b(IEndpointService.class);
        }
    }
}
