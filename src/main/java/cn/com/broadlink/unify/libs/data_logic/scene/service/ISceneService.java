/*
 * Declares the scene endpoints as Retrofit calls that return RxJava Observables: list, classify,
 * attribute update, add/update/delete, execution history and detail, execute and cancel. Every
 * call except the classify query sends the family id in the "familyId" header. Creater builds an
 * instance through AppServiceRetrofitFactory, which supplies the base URL and error handling. A
 * run started by sceneExecute is named by the DataSceneTaskInfo it returns, and sceneExecuteCancel
 * takes that same object back as its body.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.service;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneHistoryList;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneId;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneList;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.ParamAddOrModifyScene;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.ParamDeleteSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.ParamQueryHistory;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.ParamSceneAttributeUpdate;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.ParamSceneExecute;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.ResultSceneHistoryDetailList;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.SceneClassifyListResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Scene calls. The family is named in the "familyId" header, like the room and family services.
 */
public interface ISceneService {

    /**
     * Returns every scene of the family, each with its device items, as a DataSceneList inside the
     * common data wrapper.
     */
    @POST("/appsync/group/scene/query")
    Observable<BaseDataResult<DataSceneList>> sceneList(@Header("familyId") String familyId);

    /**
     * Takes no family header, and its result type extends BaseResult directly instead of wrapping
     * a data field.
     */
    @POST("/appsync/group/scene/classify/query")
    Observable<SceneClassifyListResult> sceneClassifyList();

    /**
     * One request can change several attributes of several scenes.
     */
    @POST("/appsync/group/scene/updateattribute")
    Observable<BaseResult> updateSceneAttribute(@Header("familyId") String familyId, @Body ParamSceneAttributeUpdate param);

    /**
     * operation is "add" for a new scene, whose id comes back in the data, or "update".
     */
    @POST("/appsync/group/scene/manage")
    Observable<BaseDataResult<DataSceneId>> createOrUpdateScene(@Query("operation") String operation, @Header("familyId") String familyId,
                                                               @Body ParamAddOrModifyScene param);

    /**
     * The operation is fixed to "del" in the path, so this uses the same manage endpoint as
     * createOrUpdateScene and removes the scene ids listed in the body.
     */
    @POST("/appsync/group/scene/manage?operation=del")
    Observable<BaseDataResult> deleteScene(@Header("familyId") String familyId, @Body ParamDeleteSceneInfo param);

    /**
     * One page of execution history: task ids and the total count.
     */
    @POST("/appfront/v1/scene/history/query")
    Observable<BaseDataResult<DataSceneHistoryList>> history(@Header("familyId") String familyId, @Body ParamQueryHistory param);

    /**
     * Details of the given execution tasks; the body is the list of task ids.
     */
    @POST("/appfront/v1/scene/history/detail")
    Observable<ResultSceneHistoryDetailList> historyDetail(@Header("familyId") String familyId, @Body List<String> taskIds);

    /**
     * The returned task info identifies the started run and is what cancellation needs.
     */
    @POST("/appfront/v1/scene/execute")
    Observable<BaseDataResult<DataSceneTaskInfo>> sceneExecute(@Header("familyId") String familyId, @Body ParamSceneExecute param);

    /**
     * Only the base status of the result is typed, so no data comes back.
     */
    @POST("/appfront/v1/scene/cancel")
    Observable<BaseDataResult> sceneExecuteCancel(@Header("familyId") String familyId, @Body DataSceneTaskInfo param);

    /**
     * Each newService call creates a fresh factory and service instance, so the toast setting of
     * one instance does not affect another.
     */
    class Creater {

        /**
         * Error toasts only when the first argument is true.
         */
        public static ISceneService newService(Boolean... showToastError) {
            AppServiceRetrofitFactory retrofitFactory = new AppServiceRetrofitFactory();
            // An empty or null varargs array turns toasts off. For example newService() and
            // newService(false) pass false, and newService(true) passes true.
            retrofitFactory.showToastError(showToastError != null && showToastError.length > 0 && showToastError[0]);
            return retrofitFactory.get().create(ISceneService.class);
        }
    }
}
