/*
 * Schedules a late check of a scene run's outcome in case no final result arrives over the socket.
 * After the computed delay it asks the history service for the task's detail under the current
 * family. It then posts either the first returned record or FAIL through the status handler, and
 * errors also post FAIL. Pending checks are held per scene id in the map below. When the socket
 * client sees a final result it calls receivedSceneResult to cancel the check. A check that
 * finishes removes its own map entry.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.executer;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.ISceneService;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.ResultSceneHistoryDetailList;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class SceneExecuteTimeoutEmitter {

    /**
     * Lazy double-checked singleton; one emitter and one map serve all scenes.
     */
    public static volatile SceneExecuteTimeoutEmitter mInstance;

    public static SceneExecuteTimeoutEmitter getInstance() {
        if (mInstance == null) {
            synchronized (SceneExecuteTimeoutEmitter.class) {
                if (mInstance == null) {
                    mInstance = new SceneExecuteTimeoutEmitter();
                }
            }
        }
        return mInstance;
    }

    /**
     * Keyed by sceneId, so a second run of the same scene replaces the stored disposable and
     * disposes the earlier timer. The HashMap has no locking.
     */
    public HashMap<String, Disposable> mTimeDisposable = new HashMap<>();

    /**
     * Disposing stops the pending delay or history request, so no FAIL or history record is posted
     * later for this run. The entry is removed only when a live timer was disposed.
     */
    public void receivedSceneResult(String sceneId) {
        Disposable disposable = mTimeDisposable.get(sceneId);
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
                mTimeDisposable.remove(sceneId);
            }
        }
    }

    /**
     * Carries the original id pair alongside the history reply from the inner flatMap to the
     * subscriber, which needs the scene id to post the result.
     */
    public class CheckResultTask {
        public ResultSceneHistoryDetailList sceneHistory;
        public String[] taskInfo;

        private CheckResultTask() {
        }
    }

    public void registerSceneTimeout(final String[] taskInfo, int delay) {
        BLLogUtils.i("registerSceneTimeout:" + taskInfo[0] + "->" + delay);
        // delay with no scheduler argument waits on RxJava's computation scheduler.
        // subscribeOn(mainThread) only moves the initial subscription, so the history call and the
        // consumers run on whatever threads those sources use.
        Disposable disposable = Observable.just(taskInfo).delay(delay, TimeUnit.MILLISECONDS)//
                .flatMap(new Function<String[], ObservableSource<CheckResultTask>>() {
                    @Override
                    public ObservableSource<CheckResultTask> apply(final String[] aTaskInfo) throws Exception {
                        // The family id is read when the timer fires, not when the run started.
                        String curtFamilyID = BLFamilyCacheHelper.curtFamilyID();
                        ArrayList<String> taskIDs = new ArrayList<String>();
                        taskIDs.add(aTaskInfo[1]);
                        return ISceneService.Creater.newService(false)//
                                .historyDetail(curtFamilyID, taskIDs)//
                                .map(new Function<ResultSceneHistoryDetailList, CheckResultTask>() {
                                    @Override
                                    public CheckResultTask apply(ResultSceneHistoryDetailList sceneHistory) throws Exception {
                                        CheckResultTask aCheckResultTask = new CheckResultTask();
                                        aCheckResultTask.taskInfo = aTaskInfo;
                                        aCheckResultTask.sceneHistory = sceneHistory;
                                        return aCheckResultTask;
                                    }
                                });
                    }
                })//
                .subscribeOn(AndroidSchedulers.mainThread())//
                .subscribe(new Consumer<CheckResultTask>() {
                    @Override
                    public void accept(CheckResultTask aCheckResultTask) throws Exception {
                        String sceneId = aCheckResultTask.taskInfo[0];
                        // A missing reply, an unsuccessful one, or a null or empty detail list all
                        // count as failure; otherwise the first detail is taken as the task's
                        // final record.
                        if (aCheckResultTask.sceneHistory == null || //
                                !aCheckResultTask.sceneHistory.isSuccess() || //
                                aCheckResultTask.sceneHistory.getScenedetail() == null || //
                                aCheckResultTask.sceneHistory.getScenedetail().isEmpty()) {
                            SceneExecuteStatusHandler.postExecute(sceneId, SceneExecuteStatus.FAIL);
                        } else {
                            SceneExecuteStatusHandler.postExecute(sceneId, (SceneExecuteTaskInfo) aCheckResultTask.sceneHistory.getScenedetail().get(0));
                        }
                        // Posting a final status may already have removed this entry through
                        // receivedSceneResult, in which case this remove does nothing.
                        mTimeDisposable.remove(sceneId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mTimeDisposable.remove(taskInfo[0]);
                        SceneExecuteStatusHandler.postExecute(taskInfo[0], SceneExecuteStatus.FAIL);
                    }
                });
        Disposable previous = mTimeDisposable.put(taskInfo[0], disposable);
        if (previous != null) {
            previous.dispose();
        }
    }

}
