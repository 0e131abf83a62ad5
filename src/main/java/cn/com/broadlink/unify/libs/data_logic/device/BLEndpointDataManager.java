/*
 * Keeps a local endpoint database in step with a remote endpoint service, and offers both cache
 * reads and reactive remote operations. The cache readers go straight to DBEndpointHelper, and
 * most of them are scoped to the family ID held by BLFamilyCacheHelper. The write methods call the
 * remote service first and change the database only inside a concatMap, after the response reports
 * success, so a failed or null response leaves the cache as it was. Many writes also register the
 * affected endpoints with the SDK through BLEndpointSDKHelper.addDevToNetWorkInit. Sharing calls
 * go through IShareDeviceService instead of the injected API. The whitelist path derives a token
 * from a device already added to the SDK and does a blocking read, change and write of that
 * device's private data.
 */
package cn.com.broadlink.unify.libs.data_logic.device;

import android.text.TextUtils;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLDateUtils;
import cn.com.broadlink.tool.libs.common.tools.BLEncryptUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.ShareEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.service.IShareDeviceService;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataEndpointList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataGetQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataGetVirtualId;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataShareDeviceList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataShareUserList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataWhiteList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamAddShare;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamDelShare;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamGetEndpointInfoListByQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamGetQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamQueryEndpointList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamQuitShare;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamShareUserList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.QueryDevicePrivateDataResult;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ResultGetEndpointInfoListByQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.GetProductListResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductList;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class BLEndpointDataManager {


    /**
     * Injected remote API used for endpoint list, add, delete, modify, virtual ID and device
     * private data calls; the share and QR code requests use IShareDeviceService instead.
     */
    public final EndpointServiceAPI   mEndpointServiceAPI;
    /**
     * Local cache bound to AppDBHelper. Every cache reader here queries it, and the remote write
     * paths update it only after the server confirms success.
     */
    public final DBEndpointHelper     mEndpointDBHelper;

    public BLEndpointDataManager(EndpointServiceAPI endpointServiceAPI) {

        mEndpointServiceAPI = endpointServiceAPI;
        mEndpointDBHelper = new DBEndpointHelper(AppDBHelper.class);
    }

    /**
     * 获取端点列表
     *
     * @return
     */
    public Observable<BaseDataResult<DataEndpointList>> endpointList(boolean showError) {

        // The family is resolved when this method is called, not when the Observable is
        // subscribed, so the refresh targets the family selected at build time.
        return endpointList(BLFamilySwitchHelper.familyInfo(), showError);
    }

    /**
     * 获取已缓存端点列表数据
     *
     * @return
     */
    public List<BLEndpointInfo> endpointCacheList() {

        // The current family ID is read again on every call, so results follow family switches
        // without recreating this manager.
        String familyId = BLFamilyCacheHelper.curtFamilyID();

        return endpointCacheList(familyId);
    }

    /**
     * 获取家庭下已缓存端点列表数据
     *
     * @param familyId 家庭ID
     *
     * @return
     */
    public List<BLEndpointInfo> endpointCacheList(String familyId) {

        // Returns only what a previous successful refresh or add has stored; nothing here contacts
        // the server.
        return mEndpointDBHelper.endpointInfoListForFamily(familyId);
    }

    public List<BLEndpointInfo> endpointCacheAllList() {

        // Unlike the family-scoped readers, this returns cached endpoints of every family.
        return mEndpointDBHelper.endpointAllList();
    }

    /**
     * 获取已缓存端点列表数据
     *
     * @param roomId
     *
     * @return
     */
    public List<BLEndpointInfo> endpointCacheListByRoom(String roomId) {

        // The lookup is keyed by room ID alone; the current family ID is not passed.
        return mEndpointDBHelper.endpointInfoListForRoom(roomId);
    }

    /**
     * 根据 Pid 获取已缓存端点列表
     *
     * @return
     */
    public List<BLEndpointInfo> endpointCacheListForPid(String pid) {

        String familyId = BLFamilyCacheHelper.curtFamilyID();

        // Filters by both the current family and the product ID, so endpoints with the same pid in
        // other families are excluded.
        return mEndpointDBHelper.endpointInfoListForPid(familyId, pid);
    }

    /**
     * 获取端点详情
     *
     * @param familyId   家庭ID
     * @param instanceId 端点ID
     *
     * @return
     */
    public BLEndpointInfo endpointInfo(String familyId, String instanceId) {

        return mEndpointDBHelper.endpointInfo(familyId, instanceId);
    }

    /**
     * 获取网关下的端点
     *
     * @param gatewayId 网关ID
     *
     * @return
     */
    public List<BLEndpointInfo> endpointListForGeteway(String gatewayId) {

        String familyId = BLFamilyCacheHelper.curtFamilyID();

        // The gateway itself must be cached in the current family; otherwise an empty list is
        // returned instead of querying for children.
        BLEndpointInfo endpointInfo = mEndpointDBHelper.endpointInfo(familyId, gatewayId);

        if (endpointInfo != null) {

            // Children are looked up with the family ID stored on the gateway record rather than
            // the current family ID read above.
            return mEndpointDBHelper.endpointInfoListForGeteway(gatewayId, endpointInfo.getFamilyId());
        }
        // A fresh empty list is returned, never null, so callers can iterate without a check.
        return new ArrayList<>();
    }

    /**
     * 获取网关下分享给当前用户的端点
     *
     * @param gatewayId 网关ID
     *
     * @return
     */
    public List<BLEndpointInfo> shareEndpointListForGateway(String gatewayId) {

        // The user ID comes from the cached account info, so account info must already be cached
        // when this is called.
        return mEndpointDBHelper.getUserShareEndpointInfo(BLAccountCacheHelper.userInfo().getUserId(), gatewayId);
    }

    /**
     * 分享的设备列表
     *
     * @param userId
     * @return
     */
    public List<ShareEndpointInfo> getShareDeviceList(String userId) {
        // Returns share records with their share details for the given user, as opposed to the
        // plain endpoint rows returned below.
        return mEndpointDBHelper.getShareEndpointInfo(userId);
    }

    /**
     * 分享的端点列表缓存查询
     */
    public List<BLEndpointInfo> getCacheShareDeviceList(String userId) {
        // Same share lookup, but without a gateway filter, so it returns all endpoints shared to
        // this user.
        return mEndpointDBHelper.getUserShareEndpointInfo(userId);
    }


    /**
     * 共享设备详细信息缓存查询
     */
    public ShareEndpointInfo getCacheShareDeviceInfo(String userId, String endpointId) {
        // Returns a single share record that combines endpoint and share data for one user and
        // endpoint pair.
        return mEndpointDBHelper
                .getUserShareEndpointInfoWithShareInfo(userId, endpointId);
    }


    /**
     * 分享的端点列表查询
     */
    public Observable<BaseDataResult<DataShareDeviceList>> getShareDeviceList(boolean isRemote) {
        ParamShareUserList paramShareUserList = new ParamShareUserList();
        paramShareUserList.setEndpointId("");

        // isRemote selects which service instance is created; the response is always passed
        // through unchanged after the cache side effects.
        return IShareDeviceService.Creater.newService(isRemote)
                .getShareDeviceList(paramShareUserList)
                .concatMap(new Function<BaseDataResult<DataShareDeviceList>, ObservableSource<? extends BaseDataResult<DataShareDeviceList>>>() {
                    @Override
                    public ObservableSource<? extends BaseDataResult<DataShareDeviceList>> apply(final BaseDataResult<DataShareDeviceList> dataShareDeviceListBaseDataResult) {
                        // A null or failed response skips every local write and is simply
                        // re-emitted.
                        if (dataShareDeviceListBaseDataResult != null && dataShareDeviceListBaseDataResult.isSuccess()) {


                            // Only the devices that others shared with this user are mirrored
                            // locally; each entry's device info becomes an endpoint.
                            List<DataShareDeviceList.ShareDeviceInfo> shareFromOther = dataShareDeviceListBaseDataResult
                                    .dataInfo(DataShareDeviceList.class)
                                    .getShareFromOther();
                            // Stays null when nothing was shared, which skips the SDK registration
                            // below.
                            List<BLEndpointInfo> endpointList = null;

                            if (shareFromOther != null && !shareFromOther.isEmpty()) {
                                endpointList = new ArrayList<>();

                                for (DataShareDeviceList.ShareDeviceInfo shareDeviceInfo : shareFromOther) {
                                    endpointList.add(shareDeviceInfo.getDevinfo());
                                }
                            }

                            //修改分享的设备的共享模式字段
                            mEndpointDBHelper.updateShareEndpointInfo(BLAccountCacheHelper.userInfo().getUserId(), shareFromOther);

                            if (endpointList != null && !endpointList.isEmpty()) {
                                // Shared devices are registered with the SDK so they can be
                                // reached like devices the user owns.
                                BLEndpointSDKHelper.addDevToNetWorkInit(endpointList);
                            }

                        }

                        return Observable.just(dataShareDeviceListBaseDataResult);
                    }
                });
    }

    /**
     * 根据端点的pid等相关信息初始化虚拟设备
     */
    public Observable<BLDNADevice> applyVDeviceInfo(int devictType, String pid) {

        // Asks the server for a virtual endpoint ID for this device type and pid, then builds an
        // SDK device object around that ID.
        return mEndpointServiceAPI.getVirtualid(devictType, pid)
                .concatMap(new Function<BaseDataResult<DataGetVirtualId>, ObservableSource<? extends BLDNADevice>>() {
                    @Override
                    public ObservableSource<? extends BLDNADevice> apply(BaseDataResult<DataGetVirtualId> result) {

                        if (result != null && result.isSuccess()) {

                            DataGetVirtualId dataGetVirtualId = result.dataInfo(DataGetVirtualId.class);

                            if (dataGetVirtualId != null) {

                                BLDNADevice bldnaDevice = new BLDNADevice();
                                bldnaDevice.setDid(dataGetVirtualId.getEndpointId());
                                bldnaDevice.setPid(pid);
                                // The MAC is derived from the returned endpoint ID, so did and MAC
                                // always stay consistent for a virtual device.
                                bldnaDevice.setMac(EndpointUtils.did2mac(dataGetVirtualId.getEndpointId()));
                                bldnaDevice.setKey("00000000000000000000000000000000");
                                // The SDK type comes from the pid through EndpointUtils.pid2type
                                // and is narrowed to int.
                                bldnaDevice.setType((int) EndpointUtils.pid2type(pid));
                                // devictType serves both as the request parameter and as the
                                // device flag on the built device.
                                bldnaDevice.setDeviceFlag(devictType);

                                return Observable.just(bldnaDevice);
                            }
                        }
                        return null;
                    }
                });
    }

    /**
     * 端点列表
     *
     * @return
     */
    public Observable<BaseDataResult<DataEndpointList>> endpointList(BLFamilyInfo familyInfo, boolean showError) {

        // Sends a freshly constructed ParamQueryEndpointList with no pids added, unlike
        // supportEndpointList, which can fill in product IDs.
        return mEndpointServiceAPI.endpointList(familyInfo.getFamilyId(), new ParamQueryEndpointList(), showError)
                .concatMap(new Function<BaseDataResult<DataEndpointList>, ObservableSource<? extends BaseDataResult<DataEndpointList>>>() {
                    @Override
                    public ObservableSource<? extends BaseDataResult<DataEndpointList>> apply(BaseDataResult<DataEndpointList> dataEndpointListBaseDataResult) {

                        // The family ID is taken from the same familyInfo that built the request,
                        // so the response is stored under the family that was queried.
                        String familyId = familyInfo.getFamilyId();

                        if (dataEndpointListBaseDataResult != null && dataEndpointListBaseDataResult.isSuccess()) {

                            // The family's cached endpoints are deleted before the fresh list is
                            // inserted. The cache then mirrors this response, and endpoints
                            // removed on the server disappear locally.
                            mEndpointDBHelper.deleteEndpointInfos(familyId);

                            DataEndpointList dataEndpointList = dataEndpointListBaseDataResult.dataInfo(DataEndpointList.class);

                            List<BLEndpointInfo> endpoints = dataEndpointList.getEndpoints();

                            // The insert uses the family ID of the request rather than any value
                            // inside the endpoints.
                            mEndpointDBHelper.insert(familyId, endpoints);

                            // Only the currently selected family's endpoints are registered with
                            // the SDK; refreshing another family updates its cache alone.
                            if (familyId.equals(BLFamilyCacheHelper.curtFamilyID())) {

                                BLEndpointSDKHelper.addDevToNetWorkInit(endpoints);
                            }
                        }

                        return Observable.just(dataEndpointListBaseDataResult);
                    }
                });
    }

    /**
     * 按产品列表的 pid 查询端点列表
     *
     * @return
     */
    private Observable<BaseDataResult<DataEndpointList>> supportEndpointList(BLFamilyInfo familyInfo, boolean showError) {

        // The query parameter is built inside Observable.create, so the product lookup, which may
        // block on the network, runs at subscribe time on the caller's scheduler.
        return Observable.create(new ObservableOnSubscribe<ParamQueryEndpointList>() {
                    @Override
                    public void subscribe(ObservableEmitter<ParamQueryEndpointList> emitter) throws Exception {

                        ParamQueryEndpointList param = null;

                        // The query is restricted to product IDs only when the running app's
                        // package name equals this fixed value; any other package sends an empty
                        // parameter.
                        if ("cn.com.broadlink.econtrol.international".equals(BLAppUtils.getApp().getPackageName())) {

                            List<BLProductInfo> productList = ProductDataCacheProvider.getInstance().productList();

                            // The cached product list is tried first; only when it is empty does a
                            // blocking fetch for the family's country code run and refill the
                            // cache.
                            if (productList.isEmpty()) {
                                try {
                                    GetProductListResult result = IProductService.Creater.newService(false)
                                            .productList(familyInfo.getCountryCode(), new ParamGetProductList())
                                            .blockingSingle();

                                    if (result != null && result.isSuccess() && result.getProductlist() != null) {
                                        // The cache is filled only when the response succeeded and
                                        // carries a non-null list, so a failed fetch leaves the
                                        // cache empty and a later call will retry.
                                        ProductDataCacheProvider.getInstance().cacheProductList(result.getProductlist());
                                        productList = result.getProductlist();
                                    }
                                } catch (Exception e) {
                                    // A failed fetch is only logged. productList stays empty,
                                    // which leads to the unfiltered parameter below.
                                    BLLogUtils.e("IProductServiceProductList", e.getMessage(), e);
                                }
                            }

                            if (!productList.isEmpty()) {
                                param = new ParamQueryEndpointList();

                                for (BLProductInfo productInfo : productList) {
                                    // Each known product contributes its pid. For example, cached
                                    // products with pids P1 and P2 give a query with pids [P1,
                                    // P2].
                                    param.getPids().add(productInfo.getPid());
                                }
                            }
                        }

                        // Emits the built parameter, or a new empty one when the package did not
                        // match or no products were found.
                        emitter.onNext(param == null ? new ParamQueryEndpointList() : param);
                    }
                })
                .flatMap(new Function<ParamQueryEndpointList, ObservableSource<BaseDataResult<DataEndpointList>>>() {
                    @Override
                    public ObservableSource<BaseDataResult<DataEndpointList>> apply(ParamQueryEndpointList param) {

                        // Unlike endpointList, this result is neither written to the local cache
                        // nor passed to the SDK.
                        return mEndpointServiceAPI.endpointList(familyInfo.getFamilyId(), param, showError);
                    }
                });
    }

    public Observable<BaseDataResult<DataGetQrCode>> getQrCode(List<ParamGetQrCode> params) {
        // QR code generation goes to the service created with true and changes no local state.
        return IShareDeviceService.Creater.newService(true).getQrCode(params);
    }

    public Observable<ResultGetEndpointInfoListByQrCode> getEndpointInfoListByQrCode(String paramGetQrCode) {
        ParamGetEndpointInfoListByQrCode params = new ParamGetEndpointInfoListByQrCode();
        // The raw QR code string is wrapped in a request object; the server's endpoint list comes
        // back as is, without caching.
        params.setQrcode(paramGetQrCode);

        return IShareDeviceService.Creater.newService(true).getEndpointInfoListByQrCode(params);
    }

    /**
     * 添加分享
     *
     * @param qrcode
     *
     * @return
     */
    public Observable<BaseResult> addShare(String qrcode) {

        ParamAddShare param = new ParamAddShare();
        param.setQrcode(qrcode);

        // The add share request uses the service created with true, the same flag later used for
        // the share list refresh.
        return IShareDeviceService.Creater.newService(true)
                .addShare(param)
                .concatMap(new Function<BaseResult, ObservableSource<? extends BaseResult>>() {
                    @Override
                    public ObservableSource<? extends BaseResult> apply(BaseResult baseResult) {

                        if (baseResult != null && baseResult.isSuccess()) {
                            // On success the caller receives the result of a fresh share list
                            // fetch, which also updates the cached share info and SDK
                            // registration, instead of the add response.
                            return getShareDeviceList(true);
                        }
                        // A failed or null add is passed through without refreshing anything.
                        return Observable.just(baseResult);
                    }
                });
    }

    /**
     * 退出分享
     *
     * @param duid
     * @param gatewayId
     * @param shareFrom
     *
     * @return
     */
    public Observable<BaseResult> quitShare(String duid, String gatewayId, String shareFrom) {

        ParamQuitShare param = new ParamQuitShare();
        param.setEndpointId(duid);

        // The gateway ID is sent only when it is non-empty; otherwise the request names the
        // endpoint alone.
        if (!TextUtils.isEmpty(gatewayId)) {
            param.setGatewayId(gatewayId);
        }

        param.setShareFrom(shareFrom);

        return IShareDeviceService.Creater.newService(true)
                .quitShare(param)
                .concatMap(new Function<BaseResult, ObservableSource<? extends BaseResult>>() {
                    @Override
                    public ObservableSource<? extends BaseResult> apply(BaseResult baseResult) {

                        if (baseResult != null && baseResult.isSuccess()) {
                            // After a successful quit, only the current user's share record for
                            // this endpoint is removed from the cache.
                            mEndpointDBHelper.removeUserShareEndpointInfo(BLAccountCacheHelper.userInfo().getUserId(), duid);
                        }
                        return Observable.just(baseResult);
                    }
                });
    }

    /**
     * 删除分享
     *
     * @param duid
     * @param gatewayId
     *
     * @return
     */
    public Observable<BaseResult> delShare(String duid, String gatewayId, String shareTo) {

        ParamDelShare param = new ParamDelShare();
        param.setEndpointId(duid);

        if (!TextUtils.isEmpty(gatewayId)) {
            param.setGatewayId(gatewayId);
        }

        List<String> shareToList = new ArrayList<>();

        // The request takes a list of recipients, so the single recipient is wrapped in a
        // one-element list.
        shareToList.add(shareTo);

        param.setShareTo(shareToList);

        // Deleting a share leaves the local cache untouched; only the remote result is returned.
        return IShareDeviceService.Creater.newService(true).delShare(param);
    }

    /**
     * 查询共享端点的共享用户列表
     *
     * @param instanceId
     *
     * @return
     */
    public Observable<BLGetUserInfoResult> queryShareUserInfo(String instanceId) {
        ParamShareUserList param = new ParamShareUserList();
        param.setEndpointId(instanceId);

        // This uses the no-argument newService(), unlike the other share calls, which pass an
        // explicit flag.
        return IShareDeviceService.Creater.newService()
                .shareUserList(param)
                .map(new Function<BaseDataResult<DataShareUserList>, BLGetUserInfoResult>() {
                    @Override
                    public BLGetUserInfoResult apply(BaseDataResult<DataShareUserList> dataShareUserListBaseDataResult) {

                        BLGetUserInfoResult result = null;

                        if (dataShareUserListBaseDataResult != null) {

                            result = new BLGetUserInfoResult();
                            // The status and message are copied first, so callers still see the
                            // server's code when the share list call fails.
                            result.setStatus(dataShareUserListBaseDataResult.getStatus());
                            result.setMsg(dataShareUserListBaseDataResult.getMsg());

                            if (dataShareUserListBaseDataResult.isSuccess()) {

                                List<DataShareUserList.ShareUserInfo> shareToOther = dataShareUserListBaseDataResult.dataInfo(DataShareUserList.class).getShareToOther();

                                if (shareToOther != null) {
                                    // Share records are ordered by share time, earliest first,
                                    // with each time parsed through BLDateUtils.strToYearDate.
                                    Collections.sort(shareToOther, new Comparator<DataShareUserList.ShareUserInfo>() {
                                        @Override
                                        public int compare(DataShareUserList.ShareUserInfo o1, DataShareUserList.ShareUserInfo o2) {
                                            Date date1 = BLDateUtils.strToYearDate(o1.getShareTime());
                                            Date date2 = BLDateUtils.strToYearDate(o2.getShareTime());
                                            return Long.compare(date1.getTime(), date2.getTime());
                                        }
                                    });
                                }

                                if (shareToOther != null && !shareToOther.isEmpty()) {
                                    List<String> strings = new ArrayList<>();

                                    for (DataShareUserList.ShareUserInfo shareUserInfo : shareToOther) {
                                        // Recipient user IDs are collected in share-time order;
                                        // this order drives the final sort below.
                                        strings.add(shareUserInfo.getShareTo());
                                    }

                                    // The account lookup replaces the result object, so its own
                                    // status and message override the ones copied from the share
                                    // list response.
                                    result = BLAccount.getUserInfo(strings);

                                    if (result != null && result.succeed()) {
                                        final List<String> finalStrings = strings;
                                        Collections.sort(result.getInfo(), new Comparator<BLGetUserInfoResult.UserInfo>() {
                                            @Override
                                            public int compare(BLGetUserInfoResult.UserInfo o1, BLGetUserInfoResult.UserInfo o2) {
                                                // Users are re-sorted by the position of their ID in
                                                // the share-time list. For example, list [u2, u1]
                                                // with returned [u1, u2] gives [u2, u1]; an ID not
                                                // in the list gets index -1 and sorts first.
                                                return finalStrings.indexOf(o1.getUserid()) - finalStrings.indexOf(o2.getUserid());

                                            }
                                        });
                                    }
                                }
                            }
                        }

                        return result;
                    }
                });
    }

    public void deleteAllDBEndpoints() {
        // Clears cached endpoints of every family in one call; there is no remote request.
        mEndpointDBHelper.deleteAllEndpoints();
    }

    /**
     * 删除端点
     *
     * @param endpoint 端点ID
     *
     * @return
     */
    public Observable<BaseDataResult> deleteEndpoint(String endpoint) {

        String familyId = BLFamilyCacheHelper.curtFamilyID();
        // Deletes within the current family; the cached row is removed only after the server
        // confirms success.
        return mEndpointServiceAPI.deleteEndpoint(BLFamilyCacheHelper.curtFamilyID(), endpoint)
                .concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
                    @Override
                    public ObservableSource<? extends BaseDataResult> apply(BaseDataResult baseDataResult) {
                        if (baseDataResult != null && baseDataResult.isSuccess()) {

                            mEndpointDBHelper.deleteEndpointInfo(familyId, endpoint);
                        }
                        return Observable.just(baseDataResult);
                    }
                });
    }

    /**
     * 删除指定家庭下的端点
     *
     * @param familyId 家庭ID
     * @param endpoint 端点ID
     *
     * @return
     */
    public Observable<BaseDataResult> deleteEndpoint(String familyId, String endpoint) {

        // Same flow as the current-family variant, but the caller names the family, so the cache
        // delete matches the remote delete exactly.
        return mEndpointServiceAPI.deleteEndpoint(familyId, endpoint)
                .concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
                    @Override
                    public ObservableSource<? extends BaseDataResult> apply(BaseDataResult baseDataResult) {
                        if (baseDataResult != null && baseDataResult.isSuccess()) {

                            mEndpointDBHelper.deleteEndpointInfo(familyId, endpoint);
                        }
                        return Observable.just(baseDataResult);
                    }
                });
    }

    /**
     * 修改端点名称
     *
     * @param endpoint 端点ID
     * @param name     端点名称
     *
     * @return
     */
    public Observable<BaseDataResult> modifyEndpointName(String endpoint, String name) {
        String familyId = BLFamilyCacheHelper.curtFamilyID();
        // The family ID is captured once, so the request and the cache update use the same family
        // even if the selection changes before the response arrives.
        return mEndpointServiceAPI.modifyEndpointName(familyId, endpoint, name)
                .concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
                    @Override
                    public ObservableSource<? extends BaseDataResult> apply(BaseDataResult baseDataResult) {
                        if (baseDataResult != null && baseDataResult.isSuccess()) {

                            mEndpointDBHelper.updateEndpointName(familyId, endpoint, name);
                        }
                        return Observable.just(baseDataResult);
                    }
                });
    }

    /**
     * 修改端点分组
     *
     * @param endpoint 端点ID
     * @param vGroup   分组
     *
     * @return
     */
    public Observable<BaseDataResult> modifyEndpointGroup(String endpoint, String vGroup) {
        String familyId = BLFamilyCacheHelper.curtFamilyID();
        return mEndpointServiceAPI.modifyEndpointGroup(BLFamilyCacheHelper.curtFamilyID(), endpoint, vGroup)
                .concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
                    @Override
                    public ObservableSource<? extends BaseDataResult> apply(BaseDataResult baseDataResult) {
                        if (baseDataResult != null && baseDataResult.isSuccess()) {

                            // The cached group is updated with the family ID captured before the
                            // request.
                            mEndpointDBHelper.updateEndpointGroup(familyId, endpoint, vGroup);
                        }
                        return Observable.just(baseDataResult);
                    }
                });
    }

    /**
     * 修改端点
     *
     * @param info 端点信息
     *
     * @return
     */
    public Observable<BaseDataResult> modifyEndpointAllAttrInfo(final BLEndpointInfo info) {

        // Sends the complete endpoint object; on success the same object replaces the cached
        // record.
        return mEndpointServiceAPI.modifyEndpointAllAttributeInfo(BLFamilyCacheHelper.curtFamilyID(), info)
                .concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
                    @Override
                    public ObservableSource<? extends BaseDataResult> apply(BaseDataResult baseDataResult) {

                        if (baseDataResult != null && baseDataResult.isSuccess()) {

                            // Only endpoints whose devicetypeFlag is 2 are registered with the SDK
                            // again after the update; all others only get the cache update.
                            if (info.getDevicetypeFlag() == 2) {
                                ArrayList<BLEndpointInfo> endpointInfos = new ArrayList<>();
                                endpointInfos.add(info);
                                BLEndpointSDKHelper.addDevToNetWorkInit(endpointInfos);
                            }

                            mEndpointDBHelper.updateEndpointInfo(info);
                        }

                        return Observable.just(baseDataResult);
                    }
                });
    }

    /**
     * 修改端点所在房间
     *
     * @param instanceId 端点ID
     * @param roomId     房间ID
     *
     * @return
     */
    public Observable<BaseDataResult> modifyEndpointRoom(String instanceId, String roomId) {

        String familyId = BLFamilyCacheHelper.curtFamilyID();

        return mEndpointServiceAPI.modifyEndpointRoom(familyId, instanceId, roomId)
                .concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
                    @Override
                    public ObservableSource<? extends BaseDataResult> apply(BaseDataResult baseDataResult) {
                        if (baseDataResult != null && baseDataResult.isSuccess()) {

                            // The room change is written locally under the family captured before
                            // the call.
                            mEndpointDBHelper.updateEndpointRoom(familyId, instanceId, roomId);
                        }
                        return Observable.just(baseDataResult);
                    }
                });
    }

    /**
     * 设备排序
     *
     * @param endpoints 端点信息列表
     *
     * @return
     */
    public Observable<BaseDataResult> modifyEndpointOrder(final List<BLEndpointInfo> endpoints) {

        return mEndpointServiceAPI.modifyEndpointOrder(BLFamilyCacheHelper.curtFamilyID(), endpoints)
                .concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
                    @Override
                    public ObservableSource<? extends BaseDataResult> apply(BaseDataResult baseDataResult) {

                        if (baseDataResult != null && baseDataResult.isSuccess()) {

                            // The order stored locally is taken from the list passed in, not from
                            // the server response, and only after success.
                            mEndpointDBHelper.updateEndpointInfosOrder(endpoints);
                        }

                        return Observable.just(baseDataResult);
                    }
                });
    }

    /**
     * 添加端点
     *
     * @param addEndpointParamList 端点信息列表
     *
     * @return
     */
    public Observable<BaseDataResult> addEndpointList(final List<BLEndpointInfo> addEndpointParamList) {

        // The current family is captured once and passed down, so the server add and the cache
        // insert target the same family.
        final String familyId = BLFamilyCacheHelper.curtFamilyID();

        return addEndpointList(familyId, addEndpointParamList);
    }

    /**
     * 添加端点
     *
     * @param endpointInfo 端点信息
     *
     * @return
     */
    public Observable<BaseDataResult> addEndpoint(BLEndpointInfo endpointInfo) {

        List<BLEndpointInfo> addEndpointParamList = new ArrayList();

        addEndpointParamList.add(endpointInfo);

        // Wraps the single endpoint in a list so that every add goes through the same list-based
        // path.
        return addEndpointList(addEndpointParamList);
    }

    /**
     * 添加端点到指定家庭
     *
     * @param familyId     家庭ID
     * @param endpointInfo 端点信息
     *
     * @return
     */
    public Observable<BaseDataResult> addEndpoint(String familyId, BLEndpointInfo endpointInfo) {

        List<BLEndpointInfo> addEndpointParamList = new ArrayList<>();

        addEndpointParamList.add(endpointInfo);

        return addEndpointList(familyId, addEndpointParamList);
    }


    /**
     * The list-based add that every other add method ends in; it mutates the passed endpoint
     * objects and stores them as the cached records.
     */
    public Observable<BaseDataResult> addEndpointList(final String familyId, final List<BLEndpointInfo> addEndpointParamList) {

        return mEndpointServiceAPI.addEndpointList(familyId, addEndpointParamList)
                .concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
                    @Override
                    public ObservableSource<? extends BaseDataResult> apply(BaseDataResult baseDataResult) {

                        if (baseDataResult != null && baseDataResult.isSuccess()) {

                            for (BLEndpointInfo addEndpointParam : addEndpointParamList) {

                                // The creation time is stamped locally from the device clock in
                                // yyyy-MM-dd HH:mm:ss form, because the cached record is built
                                // from the request objects and not from the server response.
                                addEndpointParam.setCreateTime(BLDateUtils.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

                                /**
                                 * 网关设备下的子设备不需要删除数据
                                 */
                                if (TextUtils.isEmpty(addEndpointParam.getGatewayId())) {

                                    // Deleting first replaces any earlier cached row for this
                                    // endpoint. The delete uses the endpoint's own family ID,
                                    // while the insert below uses the familyId argument.
                                    mEndpointDBHelper.deleteEndpointInfo(addEndpointParam.getFamilyId(), addEndpointParam.getEndpointId());
                                }
                            }

                            mEndpointDBHelper.insert(familyId, addEndpointParamList);

                            // Every added endpoint is registered with the SDK, whatever family it
                            // was added to.
                            BLEndpointSDKHelper.addDevToNetWorkInit(addEndpointParamList);
                        }
                        return Observable.just(baseDataResult);
                    }
                });
    }

    /**
     * 添加设备到设备白名单
     *
     * @param did
     * @param whiteDid
     * @param whitePid
     * @return
     */
    public Observable<BaseResult> addDeviceWhiteList(String did, final String whiteDid, final String whitePid) {

        // Only devices already known to the SDK can be used. If did is not found, the stream ends
        // with an error.
        List<BLDNADevice> blDNADevices = BLLet.Controller.queryDeviceAddedList();
        BLDNADevice device = null;

        for (BLDNADevice bldnaDevice : blDNADevices) {
            // Linear search by did; the first matching device wins.
            if (bldnaDevice.getDid().equals(did)) {
                device = bldnaDevice;
                break;
            }
        }

        if (device != null) {
            // The token is computed once, before subscription, from the device's did, key and id
            // as known to the SDK.
            final String token = getToken(device.getDid(), device.getKey(), device.getId());
            final BLDNADevice finalDevice = device;
            return Observable.create(new ObservableOnSubscribe<BaseResult>() {
                @Override
                public void subscribe(ObservableEmitter<BaseResult> emitter) throws Exception {

                    // These are blocking network calls inside create, so this Observable must be
                    // subscribed off the main thread.
                    QueryDevicePrivateDataResult result = mEndpointServiceAPI.queryDevicePrivateData(finalDevice.getDid(), finalDevice.getPid(), token).blockingSingle();

                    if (result != null && result.isSuccess()) {
                        List<DataWhiteList.DeviceInfo> whiteLists = new ArrayList<>();

                        List<QueryDevicePrivateDataResult.DevicePrivateData> dataList = result.getData();

                        if (dataList != null && result.getData().size() > 0) {
                            // Only the first private data record and its first data entry are
                            // read; that entry's text is parsed as JSON into the whitelist.
                            QueryDevicePrivateDataResult.DevicePrivateData devicePrivateData = result.getData().get(0);
                            List<QueryDevicePrivateDataResult.DeviceData> dataList1 = devicePrivateData.getDataList();

                            if (dataList1 != null && dataList1.size() > 0) {
                                QueryDevicePrivateDataResult.DeviceData deviceData = dataList1.get(0);
                                if (!TextUtils.isEmpty(deviceData.getData())) {
                                    DataWhiteList dataWhiteList = JSON.parseObject(deviceData.getData(), DataWhiteList.class);
                                    if (dataWhiteList != null) {
                                        whiteLists.addAll(dataWhiteList.getWhitelist());
                                    }
                                }
                            }
                        }

                        boolean isExist = false;

                        for (DataWhiteList.DeviceInfo deviceInfo : whiteLists) {
                            // Existing entries are kept; the new did is appended only if no entry
                            // already has it, so repeated calls do not create duplicates.
                            if (deviceInfo.getDid().equals(whiteDid)) {
                                isExist = true;
                                break;
                            }
                        }

                        if (!isExist) {
                            DataWhiteList.DeviceInfo deviceInfo = new DataWhiteList.DeviceInfo();
                            deviceInfo.setDid(whiteDid);
                            deviceInfo.setPid(whitePid);
                            // New entries get delAfterCfg set to 1; entries that already existed
                            // keep their values.
                            deviceInfo.setDelAfterCfg(1);

                            whiteLists.add(deviceInfo);
                        }

                        DataWhiteList dataWhiteList = new DataWhiteList();
                        dataWhiteList.setWhitelist(whiteLists);

                        // The whole merged list is written back as one JSON document, replacing
                        // the stored whitelist.
                        BaseResult baseResult = mEndpointServiceAPI.addDevicePrivateData(finalDevice.getDid(), finalDevice.getPid(), token, JSON.toJSONString(dataWhiteList)).blockingSingle();
                        emitter.onNext(baseResult);
                    } else {
                        // A failed or empty query result is emitted as is, and nothing is written
                        // to the device.
                        emitter.onNext(result);
                    }

                    // Completes after exactly one emission on either branch.
                    emitter.onComplete();
                }
            });

        } else {
            return Observable.error(new IllegalStateException("device not found: " + did));
        }

    }

    /**
     * 由设备 did、key 和 id 生成私有数据访问 token：
     * 前 4 字节为 id，后 16 字节为 md5(did) 与 key 的异或
     */
    private String getToken(String did, String key, int id) {

        byte[] didHash = BLEncryptUtils.md5(BLConvertUtils.hexStr2Bytes(did));
        byte[] pair_key = BLConvertUtils.hexStr2Bytes(key);
        // The id is formatted as a decimal string and then read as hex. For example, id 5 gives
        // "05", which becomes byte 0x05, and id 12 gives "12", which becomes byte 0x12.
        byte[] idBytes = BLConvertUtils.hexStr2Bytes(String.format("%02d", id));
        byte[] id_buf = new byte[4];
        for (int i = 0; i < idBytes.length; i++) {
            // The id bytes fill id_buf from index 0; unused positions stay zero, so id 5 yields 05
            // 00 00 00.
            id_buf[i] = idBytes[i];
        }

        byte[] buf = new byte[20];
        for (int i = 0; i < 4; i++)
            buf[i] = id_buf[i];
        for (int i = 4; i < 20; i++) {
            // Byte i of the token is didHash[i-4] XOR pair_key[i-4] for i from 4 to 19, so the key
            // must decode to at least 16 bytes.
            buf[i] = (byte) (didHash[i - 4] ^ pair_key[i - 4]);
        }

        // The 20-byte buffer is returned as a 40-character hex string.
        return BLConvertUtils.bytes2HexStr(buf);
    }

}
