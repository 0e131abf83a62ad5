/*
 * Manages scene data by pairing cloud calls through ISceneService with a local database cache held
 * in DBSceneHelper. Each write method builds a request parameter, sends it, and in a concatMap
 * applies the same change to the cache only when the server result is non-null and reports
 * success. Failed results pass through unchanged, so callers see the server status and the cache
 * keeps its old state. Most calls read the family id from BLFamilyCacheHelper when they run, not
 * when they are subscribed. Local execution reads the scene's stored actions and sends them to
 * devices, emitting progress as it goes.
 */
package cn.com.broadlink.unify.libs.data_logic.scene;

import android.text.TextUtils;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.data.BLSceneExecuteProgressResult;
import cn.com.broadlink.unify.libs.data_logic.scene.db.DBSceneHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.ISceneService;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneHistoryList;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneId;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneList;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.ParamAddOrModifyScene;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.ParamDeleteSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.ParamQueryHistory;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.ParamSceneAttributeUpdate;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.ParamSceneExecute;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.ResultSceneHistoryDetailList;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.SceneClassifyInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.SceneClassifyListResult;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景业务数据统一管理者
 */

public class BLSceneDataManager {

    /**
     * The single cache accessor that all methods of this instance share, built against
     * AppDBHelper.
     */
    public final DBSceneHelper mDBSceneHelper;

    public BLSceneDataManager() {
        mDBSceneHelper = new DBSceneHelper(AppDBHelper.class);
    }

    /**
     * 场景列表
     */
    public Observable<BaseDataResult<DataSceneList>> sceneList(final String familyId, boolean isLocal) {
        // isLocal is passed to the service factory to pick which service handles the call; the
        // cache is refreshed the same way either way.
        return ISceneService.Creater.newService(isLocal)
                .sceneList(familyId).concatMap(new Function<BaseDataResult<DataSceneList>, ObservableSource<? extends BaseDataResult<DataSceneList>>>() {
                    @Override
                    public ObservableSource<? extends BaseDataResult<DataSceneList>> apply(BaseDataResult<DataSceneList> baseDataResult) {
                        if (null != baseDataResult && baseDataResult.isSuccess()) {
                            List<DataSceneInfo> sceneInfoList = baseDataResult.dataInfo(DataSceneList.class).getScenes();
                            // On success the family's cached list is replaced outright: all old
                            // rows for the family are deleted and then the returned list is
                            // inserted, so scenes removed on the server also leave the cache.
                            mDBSceneHelper.deleteSceneList(familyId);
                            mDBSceneHelper.insterSceneList(familyId, sceneInfoList);
                        }
                        return Observable.just(baseDataResult);
                    }
                });
    }

    /**
     * 场景分类列表
     */
    public Observable<SceneClassifyListResult> sceneClassifyList() {
        return ISceneService.Creater.newService().sceneClassifyList();
    }

    /**
     * 获取当前家庭场景缓存列表
     */
    public List<BLSceneInfo> sceneCacheList() {
        // Reads the cache only, with no network call; it can be empty before the first successful
        // sync.
        return sceneCacheList(BLFamilyCacheHelper.curtFamilyID());
    }

    /**
     * 场景信息
     */
    public BLSceneInfo sceneInfo(String sceneId) {
        return mDBSceneHelper.getSceneInfoBySceneId(sceneId);
    }

    /**
     * 更新场景名称
     */
    public Observable<BaseResult> updateSceneName(final String sceneId, final String newName) {
        // The family id is read once here, when the Observable is built, not when it is
        // subscribed.
        String familyId = BLFamilyCacheHelper.curtFamilyID();
        ParamSceneAttributeUpdate.DataSceneAttributeInfo.Attribute sceneAttr = new ParamSceneAttributeUpdate.DataSceneAttributeInfo.Attribute();
        // A rename is sent as a single attribute update, named "friendlyName", for one scene.
        sceneAttr.setAttributeName("friendlyName");
        sceneAttr.setAttributeValue(newName);
        ParamSceneAttributeUpdate.DataSceneAttributeInfo attributeInfo = new ParamSceneAttributeUpdate.DataSceneAttributeInfo();
        attributeInfo.setSceneId(sceneId);
        attributeInfo.getAttributes().add(sceneAttr);
        ParamSceneAttributeUpdate param = new ParamSceneAttributeUpdate();
        param.getSceneList().add(attributeInfo);
        return ISceneService.Creater.newService().updateSceneAttribute(familyId, param).concatMap(new Function<BaseResult, ObservableSource<? extends BaseResult>>() {
            @Override
            public ObservableSource<? extends BaseResult> apply(BaseResult result) {
                if (null != result && result.isSuccess()) {
                    // Only the cached name changes; the rest of the scene row is left as it is.
                    mDBSceneHelper.updateSceneName(sceneId, newName);
                }
                return Observable.just(result);
            }
        });
    }

    /**
     * 更新场景扩展属性
     */
    public Observable<BaseResult> updateSceneExtend(final String sceneId, BLSceneExtendInfo sceneExtendInfo) {
        String familyId = BLFamilyCacheHelper.curtFamilyID();
        // The extend object is serialized once, so the exact string sent to the server is also the
        // one written to the cache.
        final String newExtendStr = JSON.toJSONString(sceneExtendInfo);
        ParamSceneAttributeUpdate.DataSceneAttributeInfo.Attribute sceneAttr = new ParamSceneAttributeUpdate.DataSceneAttributeInfo.Attribute();
        sceneAttr.setAttributeName("extend");
        sceneAttr.setAttributeValue(newExtendStr);
        ParamSceneAttributeUpdate.DataSceneAttributeInfo attributeInfo = new ParamSceneAttributeUpdate.DataSceneAttributeInfo();
        attributeInfo.setSceneId(sceneId);
        attributeInfo.getAttributes().add(sceneAttr);
        ParamSceneAttributeUpdate param = new ParamSceneAttributeUpdate();
        param.getSceneList().add(attributeInfo);
        return ISceneService.Creater.newService().updateSceneAttribute(familyId, param).concatMap(new Function<BaseResult, ObservableSource<? extends BaseResult>>() {
            @Override
            public ObservableSource<? extends BaseResult> apply(BaseResult result) {
                if (null != result && result.isSuccess()) {
                    mDBSceneHelper.updateSceneExtend(sceneId, newExtendStr);
                }
                return Observable.just(result);
            }
        });
    }

    /**
     * 更新场景顺序
     */
    public Observable<BaseResult> sortSceneList(final List<BLSceneInfo> sceneInfoList) {
        String familyId = BLFamilyCacheHelper.curtFamilyID();
        ParamSceneAttributeUpdate param = new ParamSceneAttributeUpdate();
        // Builds one attribute entry per scene, each with an "order" attribute taken from
        // getOrder(), all in one request; an empty list sends a request with no scenes in it.
        for (BLSceneInfo sceneInfo : sceneInfoList) {
            ParamSceneAttributeUpdate.DataSceneAttributeInfo.Attribute sceneAttr = new ParamSceneAttributeUpdate.DataSceneAttributeInfo.Attribute();
            sceneAttr.setAttributeName("order");
            sceneAttr.setAttributeValue(sceneInfo.getOrder());
            ParamSceneAttributeUpdate.DataSceneAttributeInfo sceneAttributeInfo = new ParamSceneAttributeUpdate.DataSceneAttributeInfo();
            sceneAttributeInfo.setSceneId(sceneInfo.getSceneId());
            sceneAttributeInfo.getAttributes().add(sceneAttr);
            param.getSceneList().add(sceneAttributeInfo);
        }
        return ISceneService.Creater.newService().updateSceneAttribute(familyId, param).concatMap(new Function<BaseResult, ObservableSource<? extends BaseResult>>() {
            @Override
            public ObservableSource<? extends BaseResult> apply(BaseResult result) {
                if (null != result && result.isSuccess()) {
                    // The cache is updated from the caller's list objects, so they must already
                    // carry the new order values.
                    mDBSceneHelper.updateSceneList(sceneInfoList);
                }
                return Observable.just(result);
            }
        });
    }

    /**
     * 创建或更新场景
     */
    public Observable<BaseDataResult> createOrUpdateScene(BLSceneInfo sceneInfo, List<SceneDevItemInfo> sceneDevCmdListList) {
        String familyId = BLFamilyCacheHelper.curtFamilyID();
        final DataSceneInfo dataSceneInfo = new DataSceneInfo();
        dataSceneInfo.paste(sceneInfo);
        dataSceneInfo.setScenedev(sceneDevCmdListList);
        ParamAddOrModifyScene paramAddScene = new ParamAddOrModifyScene();
        paramAddScene.setSceneInfo(dataSceneInfo);
        // A null scene id selects "add"; any non-null id selects "update". For example, a scene
        // that has not been saved yet goes out as "add" with the current family id.
        return ISceneService.Creater
                .newService().createOrUpdateScene(sceneInfo.getSceneId() == null ? "add" : "update", familyId, paramAddScene)
                .concatMap(new Function<BaseDataResult<DataSceneId>, ObservableSource<? extends BaseDataResult>>() {
                    @Override
                    public ObservableSource<? extends BaseDataResult> apply(BaseDataResult<DataSceneId> baseDataResult) {
                        // Only for a new scene, the id returned by the server is copied into both
                        // the request object and the caller's sceneInfo, so the caller can use the
                        // new id once the result arrives.
                        if (null != baseDataResult && baseDataResult.isSuccess() && dataSceneInfo.getSceneId() == null) {
                            String sceneId = baseDataResult.dataInfo(DataSceneId.class).getSceneId();
                            dataSceneInfo.setSceneId(sceneId);
                            sceneInfo.setSceneId(sceneId);
                        }
                        // The cache is written only after the server reports success.
                        if (null != baseDataResult && baseDataResult.isSuccess()) {
                            // For a new scene this runs after the id was filled in above, so the
                            // cached row gets the server id.
                            mDBSceneHelper.createOrUpdateScene(familyId, dataSceneInfo);
                        }
                        return Observable.just(baseDataResult);
                    }
                });
    }

    /**
     * 获取场景列表
     */
    public List<BLSceneInfo> sceneCacheList(String familyId) {
        return mDBSceneHelper.sceneInfoList(familyId);
    }

    /**
     * 删除场景
     */
    public Observable<BaseDataResult> deleteScene(final List<String> sceneIdList) {
        // All ids go out in one delete request; an empty list sends a request with no scenes in
        // it.
        ParamDeleteSceneInfo param = new ParamDeleteSceneInfo();
        for (String sceneId : sceneIdList) {
            ParamDeleteSceneInfo.DeleteSceneInfo deleteScene = new ParamDeleteSceneInfo.DeleteSceneInfo();
            deleteScene.setSceneId(sceneId);
            param.getSceneList().add(deleteScene);
        }
        return ISceneService.Creater.newService().deleteScene(BLFamilyCacheHelper.curtFamilyID(), param).concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
            @Override
            public ObservableSource<? extends BaseDataResult> apply(BaseDataResult result) {
                if (result != null && result.isSuccess()) {
                    // The rows are removed by scene id, using the same list that was sent, and
                    // only after the server reports success.
                    mDBSceneHelper.deleteSceneList(sceneIdList);
                }
                return Observable.just(result);
            }
        });
    }

    /**
     * 删除场景
     */
    public Observable<BaseDataResult> deleteScene(final String sceneId) {
        // Wraps the one id in a list so single and batch deletes share one code path and one cache
        // update.
        List<String> sceneIdList = new ArrayList<>();
        sceneIdList.add(sceneId);
        return deleteScene(sceneIdList);
    }

    /**
     * 场景执行历史列表
     */
    public Observable<ResultSceneHistoryDetailList> sceneHistoryList(ParamQueryHistory paramQueryHistory) {
        final String familyId = BLFamilyCacheHelper.curtFamilyID();
        // Runs two requests in sequence: first the page of history entries, then the details for
        // their task ids.
        return ISceneService.Creater.newService(true).history(familyId, paramQueryHistory)
                .flatMap(new Function<BaseDataResult<DataSceneHistoryList>, ObservableSource<ResultSceneHistoryDetailList>>() {
                    @Override
                    public ObservableSource<ResultSceneHistoryDetailList> apply(final BaseDataResult<DataSceneHistoryList> dataResult) {
                        if (dataResult.isSuccess()) {
                            DataSceneHistoryList dataSceneHistoryList = dataResult.dataInfo(DataSceneHistoryList.class);
                            if (dataSceneHistoryList != null) {
                                List<String> taskIdList = new ArrayList<>();
                                // Collects the task id of each entry in the page, keeping the
                                // server's order.
                                for (DataSceneHistoryList.HistoryBaseInfo historyBaseInfo : dataSceneHistoryList.getScenelist()) {
                                    taskIdList.add(historyBaseInfo.getTaskid());
                                }
                                if (!taskIdList.isEmpty()) {
                                    // The detail request is made only when the first call
                                    // succeeded, its data was non-null and it had at least one
                                    // task id.
                                    return ISceneService.Creater.newService(true).historyDetail(familyId, taskIdList).map(new Function<ResultSceneHistoryDetailList, ResultSceneHistoryDetailList>() {
                                        @Override
                                        public ResultSceneHistoryDetailList apply(ResultSceneHistoryDetailList resultSceneHistoryDetailList) {
                                            if (resultSceneHistoryDetailList.isSuccess()) {
                                                // The total comes from the count in the first
                                                // response and is set only when the detail call
                                                // succeeded.
                                                resultSceneHistoryDetailList.setTotal(dataSceneHistoryList.getCount());
                                            }
                                            return resultSceneHistoryDetailList;
                                        }
                                    });
                                }
                            }
                        }
                        // Fallback for every other case: an empty result that carries over the
                        // first call's status. An empty page therefore comes back with a success
                        // status and no details.
                        ResultSceneHistoryDetailList result = new ResultSceneHistoryDetailList();
                        result.setStatus(dataResult.getStatus());
                        return Observable.just(result);
                    }
                });
    }

    /**
     * 远程执行场景
     */
    public Observable<BaseDataResult<DataSceneTaskInfo>> executeSceneRemote(BLSceneInfo sceneInfo) {
        String familyId = BLFamilyCacheHelper.curtFamilyID();
        ParamSceneExecute paramSceneExecute = new ParamSceneExecute();
        paramSceneExecute.setSceneid(sceneInfo.getSceneId());
        // The SDK license is sent together with the scene id.
        paramSceneExecute.setLicense(BLLet.getLicense());
        return ISceneService.Creater.newService().sceneExecute(familyId, paramSceneExecute);
    }

    /**
     * 取消远程执行
     */
    public Observable<BaseDataResult> executeSceneRemoteCancel(String taskId) {
        String familyId = BLFamilyCacheHelper.curtFamilyID();
        DataSceneTaskInfo paramSceneTask = new DataSceneTaskInfo();
        paramSceneTask.setTaskid(taskId);
        // Cancelling names the task id from an earlier remote execution, together with the SDK
        // license.
        paramSceneTask.setLicense(BLLet.getLicense());
        return ISceneService.Creater.newService().sceneExecuteCancel(familyId, paramSceneTask);
    }

    /**
     * 执行场景动作列表指令
     */
    public Observable<BLSceneExecuteProgressResult> executeSceneLocal(BLSceneInfo sceneInfo) {
        // The action list is read from the cache when this method is called, not at subscription,
        // so edits made after that point are not picked up.
        final List<SceneDevItemInfo> sceneDevItemInfoList = mDBSceneHelper.sceneDevCmdListList(sceneInfo.getSceneId());
        return Observable.create(new ObservableOnSubscribe<BLSceneExecuteProgressResult>() {
            @Override
            public void subscribe(ObservableEmitter<BLSceneExecuteProgressResult> emitter) {
                // Items run one after another on the subscribing thread; each blocking control
                // call must return before the next item starts.
                for (int i = 0; i < sceneDevItemInfoList.size(); i++) {
                    BLSceneExecuteProgressResult progressResult = new BLSceneExecuteProgressResult();
                    BLLogUtils.i("executeScene item:" + i);
                    SceneDevItemInfo sceneDevItemInfo = sceneDevItemInfoList.get(i);
                    // The status is set to 10002 first and then replaced below, before the item is
                    // emitted.
                    progressResult.setStatus(10002);
                    // Progress is the share of items done so far, cast down to an int. For
                    // example, with 3 items, i = 0, 1 and 2 give 33, 66 and 100.
                    progressResult.setProgress((int) (((i + 1) * 100f / sceneDevItemInfoList.size())));
                    progressResult.setDevItemInfo(sceneDevItemInfo);
                    List<BLStdData> dataList = sceneDevItemInfo.getContentInfo().getCmdParamList();
                    // With a gateway id, commands go to the gateway and the endpoint id becomes
                    // the sub-device id. Without one, the endpoint itself is the target and the
                    // sub-device id is null.
                    String gwOrTermIdet = TextUtils.isEmpty(sceneDevItemInfo.getGatewayId()) ? sceneDevItemInfo.getEndpointId() : sceneDevItemInfo.getGatewayId();
                    String subDevId = TextUtils.isEmpty(sceneDevItemInfo.getGatewayId()) ? null : sceneDevItemInfo.getEndpointId();
                    BLBaseResult result = null;
                    // Each stored command is sent in turn, and result keeps only the last reply.
                    for (BLStdData data : dataList) {
                        BLStdControlParam controlParams = new BLStdControlParam();
                        controlParams.setParams(data.getParams());
                        controlParams.setVals(data.getVals());
                        result = BLEndpointSDKHelper.dnaCtrl(gwOrTermIdet, subDevId, controlParams);
                    }
                    // An item whose command list is empty leaves result null and is reported with
                    // status 10003.
                    progressResult.setStatus(result != null && result.succeed() ? 0 : 10003);
                    emitter.onNext(progressResult);
                }
                // Completes after the last item; if the scene has no cached actions, it completes
                // without emitting anything.
                emitter.onComplete();
            }
        });
    }

    /**
     * 获取场景动作列表(场景快照)
     */
    public List<SceneDevItemInfo> sceneDevCmdListList(String sceneId) {
        // Returns the scene's action snapshot straight from the cache, with no network call.
        return mDBSceneHelper.sceneDevCmdListList(sceneId);
    }

    /**
     * 获取场景分类缓存列表
     */
    public List<SceneClassifyInfo> sceneClassifyCacheList() {
        List<SceneClassifyInfo> classifyList = new ArrayList<>();
        return classifyList;
    }
}
