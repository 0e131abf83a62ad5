/*
 * Syncs the current family's scene list from the cloud into the local cache and posts the outcome
 * on EventBus. Each start checks the family id and the network. Without a network it turns on a
 * connectivity receiver, which restarts the service once a connection returns and then turns
 * itself off. With a network it fetches the list off the main thread. It posts the cached list
 * with status 0 on success, or null with status -1 on failure or when offline, then stops for that
 * start id.
 */
package cn.com.broadlink.unify.libs.data_logic.scene;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppComponentUtil;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.unify.libs.data_logic.scene.data.MessageSceneListInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 场景数据同步Service
 */
public class BLSceneSyncService extends Service {

    /**
     * Holds the subscription of the most recent start and is replaced by each new start; onDestroy
     * disposes whichever one is current.
     */
    public Disposable mDisposable;

    public BLSceneDataManager mSceneDataManager;

    public BLSceneSyncService() {
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, BLSceneSyncService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSceneDataManager = new BLSceneDataManager();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent == null) {
            stopSelf();
        }

        // Without a current family there is nothing to sync, so the service stops for this start
        // id and asks not to be restarted.
        String familyId = BLFamilyCacheHelper.curtFamilyID();
        if (TextUtils.isEmpty(familyId)) {
            BLLogUtils.i("FamilyId is null");
            stopSelf(startId);
            return START_NOT_STICKY;
        }

        // 没有网络连接时,监听网络变化
        if (!BLNetworkUtils.checkNetwork(this)) {
            BLLogUtils.i("Sync canceled, connection not available");
            // Turns on the manifest receiver that will start the service again once a connection
            // returns.
            BLAppComponentUtil.toggleComponent(this, SceneSyncOnConnectionAvailable.class, true);
            // Subscribers are told the sync failed (null list, status -1) so they do not keep
            // waiting.
            notifySceneListDataChange(null, -1);
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        BLLogUtils.i("Starting sync familyId:\"" + familyId + "\" data");

        // The fetch runs on the io scheduler; the results are handled on the main thread, where
        // EventBus posts them.
        mSceneDataManager.sceneList(BLFamilyCacheHelper.curtFamilyID(), false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult<DataSceneList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(BaseDataResult<DataSceneList> dataResult) {
                        if (dataResult != null && dataResult.isSuccess()) {
                            // Posts the cache as it stands after sceneList has replaced it, with
                            // status 0.
                            notifySceneListDataChange(mSceneDataManager.sceneCacheList(),0);
                            return;
                        }
                        // A null or failed result is handled as an error, so subscribers get the
                        // same failure message.
                        onError(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        notifySceneListDataChange(null, -1);
                        // Goes on to onComplete so that the failure path also stops the service.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // stopSelf(startId) stops the service only if no newer start has come in
                        // since this one.
                        stopSelf(startId);
                    }
                });
        // START_STICKY asks the system to restart the service if it is killed while a sync is in
        // progress.
        return START_STICKY;
    }

    /**
     * 更新场景列表数据
     */
    private void notifySceneListDataChange(List<BLSceneInfo> sceneInfoList, int status) {
        // Posts to the default EventBus; a null list with status -1 means failure, and status 0
        // comes with the cached list.
        EventBus.getDefault().post(new MessageSceneListInfo(sceneInfoList, status));
    }

    /**
     * 当网络可用时触发数据同步
     */
    public static class SceneSyncOnConnectionAvailable extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            // Acts only on connectivity changes that leave a usable network; other broadcasts are
            // ignored and the receiver stays on.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) && BLNetworkUtils.checkNetwork(context)) {
                BLLogUtils.i("Connection is now available, triggering sync...");
                // Turns the receiver off before starting the sync so that later connectivity
                // events do not trigger it again.
                BLAppComponentUtil.toggleComponent(context, SceneSyncOnConnectionAvailable.class, false);
                Intent startIntent = BLSceneSyncService.getStartIntent(context);
                context.startService(startIntent);
            }
        }
    }
}
