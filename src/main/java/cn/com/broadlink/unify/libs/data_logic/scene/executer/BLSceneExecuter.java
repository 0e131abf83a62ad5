/*
 * Starts a scene on the server and reports its early states to listeners. The remote call runs on
 * an io thread and its callbacks return on the main thread. RUNNING is posted at subscription and
 * FAIL on error or on a failed reply. A successful reply hands the returned task id to the timeout
 * checker, which settles the final result later unless the socket reports it first.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.executer;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneTaskInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BLSceneExecuter {

    public void execute(final BLSceneInfo aSceneInfo) {
        new BLSceneDataManager().executeSceneRemote(aSceneInfo)//
                .subscribeOn(Schedulers.io())//
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(new Observer<BaseDataResult<DataSceneTaskInfo>>() {

                    @Override
                    public void onError(Throwable e) {
                        SceneExecuteStatusHandler.postExecute(aSceneInfo.getSceneId(), SceneExecuteStatus.FAIL);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // With subscribeOn, onSubscribe still runs on the calling thread as soon
                        // as subscribe is invoked, before the request goes out, so listeners see
                        // RUNNING at once.
                        SceneExecuteStatusHandler.postExecute(aSceneInfo.getSceneId(), SceneExecuteStatus.RUNNING);
                    }

                    @Override
                    public void onNext(BaseDataResult<DataSceneTaskInfo> result) {
                        if (result != null && result.isSuccess()) {
                            SceneExecuteStatusHandler.registerSceneTimeouter(aSceneInfo.getSceneId(), result.dataInfo(DataSceneTaskInfo.class).getTaskid());
                        } else {
                            SceneExecuteStatusHandler.postExecute(aSceneInfo.getSceneId(), SceneExecuteStatus.FAIL);
                        }
                    }
                });
    }
}
