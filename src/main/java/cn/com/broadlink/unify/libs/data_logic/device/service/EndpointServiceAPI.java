/*
 * Builds request bodies for endpoint operations on a family and hands them to IEndpointService,
 * returning the Observable that the service gives back. Each public method gets a fresh
 * IEndpointService from IEndpointService.Creater, so no client or state is kept between calls, and
 * the calls can be made in any order. Only endpointList lets the caller choose whether a failure
 * shows a toast. Every other method asks for the toast. The attribute-edit methods wrap named
 * name/value pairs in ParamModifyEndpointAttrs. The add and whole-record update methods pass
 * BLEndpointInfo objects through unchanged.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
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
import cn.com.broadlink.unify.libs.data_logic.device.service.data.QueryDevicePrivateDataResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields. The no-arg constructor lets it be built directly or through
 * EndpointServiceAPI_Factory.
 */
public class EndpointServiceAPI {

    public EndpointServiceAPI() {
    }

    /**
     * showError goes to the service creator, so the caller decides whether a failure raises a
     * toast. The other methods always pass true through endpointService().
     */
    public Observable<BaseDataResult<DataEndpointList>> endpointList(String familyId, ParamQueryEndpointList param, boolean showError) {
        return endpointService(showError).endpointList(familyId, param);
    }

    /**
     * Sends one endpoint carrying the single attribute vGroup. The three single-attribute methods
     * differ only in the attribute name, and all three use the updateattribute path, not the
     * full-record update.
     */
    public Observable<BaseDataResult> modifyEndpointGroup(String familyId, String endpointId, String value) {
        ParamModifyEndpointAttrs paramModifyEndpointAttrs = new ParamModifyEndpointAttrs();
        ParamModifyEndpointAttrs.EndpointInfo endpointInfo = new ParamModifyEndpointAttrs.EndpointInfo();
        endpointInfo.setEndpointId(endpointId);
        ParamModifyEndpointAttrs.EndpointInfo.Attribute<String> attribute = new ParamModifyEndpointAttrs.EndpointInfo.Attribute<>();
        attribute.setAttributeName("vGroup");
        attribute.setAttributeValue(value);
        // Depends on getAttributes() and getEndpoints() returning non-null lists that are modified
        // in place. The attribute and the endpoint are appended, not set.
        endpointInfo.getAttributes().add(attribute);
        paramModifyEndpointAttrs.getEndpoints().add(endpointInfo);
        return endpointService().modifyEndpointInfo(familyId, paramModifyEndpointAttrs);
    }

    /**
     * Same shape as modifyEndpointGroup, but it sets friendlyName to value.
     */
    public Observable<BaseDataResult> modifyEndpointName(String familyId, String endpointId, String value) {
        ParamModifyEndpointAttrs paramModifyEndpointAttrs = new ParamModifyEndpointAttrs();
        ParamModifyEndpointAttrs.EndpointInfo endpointInfo = new ParamModifyEndpointAttrs.EndpointInfo();
        endpointInfo.setEndpointId(endpointId);
        ParamModifyEndpointAttrs.EndpointInfo.Attribute<String> attribute = new ParamModifyEndpointAttrs.EndpointInfo.Attribute<>();
        attribute.setAttributeName("friendlyName");
        attribute.setAttributeValue(value);
        endpointInfo.getAttributes().add(attribute);
        paramModifyEndpointAttrs.getEndpoints().add(endpointInfo);
        return endpointService().modifyEndpointInfo(familyId, paramModifyEndpointAttrs);
    }

    /**
     * Same shape as modifyEndpointGroup, but it sets roomId to value.
     */
    public Observable<BaseDataResult> modifyEndpointRoom(String familyId, String endpointId, String value) {
        ParamModifyEndpointAttrs paramModifyEndpointAttrs = new ParamModifyEndpointAttrs();
        ParamModifyEndpointAttrs.EndpointInfo endpointInfo = new ParamModifyEndpointAttrs.EndpointInfo();
        endpointInfo.setEndpointId(endpointId);
        ParamModifyEndpointAttrs.EndpointInfo.Attribute<String> attribute = new ParamModifyEndpointAttrs.EndpointInfo.Attribute<>();
        attribute.setAttributeName("roomId");
        attribute.setAttributeValue(value);
        endpointInfo.getAttributes().add(attribute);
        paramModifyEndpointAttrs.getEndpoints().add(endpointInfo);
        return endpointService().modifyEndpointInfo(familyId, paramModifyEndpointAttrs);
    }

    /**
     * Sends one EndpointInfo for each list element, each with two attributes, order and extend,
     * copied from that element. For example, three endpoints give three entries and six attributes
     * in one request. An empty list sends a request with no endpoints, and a null list throws
     * before any request.
     */
    public Observable<BaseDataResult> modifyEndpointOrder(String familyId, List<BLEndpointInfo> endpointInfos) {
        ParamModifyEndpointAttrs paramModifyEndpointAttrs = new ParamModifyEndpointAttrs();
        for (BLEndpointInfo endpointInfo1 : endpointInfos) {
            ParamModifyEndpointAttrs.EndpointInfo endpointInfo = new ParamModifyEndpointAttrs.EndpointInfo();
            endpointInfo.setEndpointId(endpointInfo1.getEndpointId());

            ParamModifyEndpointAttrs.EndpointInfo.Attribute order = new ParamModifyEndpointAttrs.EndpointInfo.Attribute<>();
            order.setAttributeName("order");
            order.setAttributeValue(endpointInfo1.getOrder());
            ParamModifyEndpointAttrs.EndpointInfo.Attribute extend = new ParamModifyEndpointAttrs.EndpointInfo.Attribute<>();
            extend.setAttributeName("extend");
            extend.setAttributeValue(endpointInfo1.getExtend());
            endpointInfo.getAttributes().add(order);
            endpointInfo.getAttributes().add(extend);
            paramModifyEndpointAttrs.getEndpoints().add(endpointInfo);
        }
        return endpointService().modifyEndpointInfo(familyId, paramModifyEndpointAttrs);
    }

    /**
     * Wraps the single endpointId in ParamDeleteEndpoint, so each call deletes exactly one
     * endpoint.
     */
    public Observable<BaseDataResult> deleteEndpoint(String familyId, String endpointId) {
        ParamDeleteEndpoint.DeleteEndpointInfo endpointInfo = new ParamDeleteEndpoint.DeleteEndpointInfo();
        endpointInfo.setEndpointId(endpointId);
        ParamDeleteEndpoint paramDeleteEndpoint = new ParamDeleteEndpoint();
        paramDeleteEndpoint.setEndpoint(endpointInfo);
        return endpointService().deleteEndpoint(familyId, paramDeleteEndpoint);
    }

    /**
     * addAll copies every element into the parameter's endpoint list. A null endpointInfos throws
     * NullPointerException before any request is made.
     */
    public Observable<BaseDataResult> addEndpointList(String familyId, List<BLEndpointInfo> endpointInfos) {
        ParamAddEndpoint paramAddEndpoint = new ParamAddEndpoint();
        paramAddEndpoint.getEndpoints().addAll(endpointInfos);
        return endpointService().addEndpointList(familyId, paramAddEndpoint);
    }

    /**
     * Picks the ParamUpdateEndpoint overload of modifyEndpointInfo. That overload posts the whole
     * BLEndpointInfo to the manage update path, not a list of named attributes.
     */
    public Observable<BaseDataResult> modifyEndpointAllAttributeInfo(String familyId, BLEndpointInfo endpointInfo) {
        ParamUpdateEndpoint paramUpdateEndpoint = new ParamUpdateEndpoint();
        paramUpdateEndpoint.setEndpoint(endpointInfo);
        return endpointService().modifyEndpointInfo(familyId, paramUpdateEndpoint);
    }

    /**
     * Passes deviceTypeFlag and productId through unchanged in a ParamGetVirtualId body.
     */
    public Observable<BaseDataResult<DataGetVirtualId>> getVirtualid(int deviceTypeFlag, String productId) {
        ParamGetVirtualId virtualId = new ParamGetVirtualId();
        virtualId.setDevicetypeFlag(deviceTypeFlag);
        virtualId.setProductId(productId);
        return endpointService().getVirtualid(virtualId);
    }

    /**
     * Posts a one-element list holding an entry for this device, whose data list has one item
     * tagged dev_whitelist. did is sent both in the body and as the did header.
     */
    public Observable<BaseResult> addDevicePrivateData(String did, String pid, String token, String data) {
        List<ParamAddDevicePrivateData> paramAddDevicePrivateDataList = new ArrayList<>();
        ParamAddDevicePrivateData paramAddDevicePrivateData = new ParamAddDevicePrivateData();
        paramAddDevicePrivateData.setDid(did);
        paramAddDevicePrivateData.setPid(pid);
        paramAddDevicePrivateData.setToken(token);

        List<ParamAddDevicePrivateData.DeviceData> dataList = new ArrayList<>();
        ParamAddDevicePrivateData.DeviceData deviceData = new ParamAddDevicePrivateData.DeviceData();
        deviceData.setData(data);
        deviceData.setMtag("dev_whitelist");
        deviceData.setValidTime(-1);
        dataList.add(deviceData);

        paramAddDevicePrivateData.setDataList(dataList);
        paramAddDevicePrivateDataList.add(paramAddDevicePrivateData);
        return endpointService().addDevicePrivateData(did, paramAddDevicePrivateDataList);
    }

    /**
     * Asks only for the dev_whitelist tag of one device, the same tag that addDevicePrivateData
     * writes. did goes both in the did header and inside the body.
     */
    public Observable<QueryDevicePrivateDataResult> queryDevicePrivateData(String did, String pid, String token) {
        ParamQueryDevicePrivateData paramQueryDevicePrivateData = new ParamQueryDevicePrivateData();
        List<ParamQueryDevicePrivateData.DeviceInfo> deviceDataList = new ArrayList<>();
        ParamQueryDevicePrivateData.DeviceInfo deviceInfo = new ParamQueryDevicePrivateData.DeviceInfo();
        List<String> mtagList = new ArrayList<>();
        mtagList.add("dev_whitelist");
        deviceInfo.setMtagList(mtagList);
        deviceInfo.setDid(did);
        deviceInfo.setPid(pid);
        deviceInfo.setToken(token);
        deviceDataList.add(deviceInfo);
        paramQueryDevicePrivateData.setDevList(deviceDataList);
        return endpointService().queryDevicePrivateData(did, paramQueryDevicePrivateData);
    }

    /**
     * Default service, with error toasts turned on.
     */
    private IEndpointService endpointService() {
        return endpointService(true);
    }

    /**
     * Builds a new service instance on every call; nothing is cached.
     */
    private IEndpointService endpointService(boolean showError) {
        return IEndpointService.Creater.newService(showError);
    }
}
