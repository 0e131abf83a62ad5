package cn.com.broadlink.unify.libs.data_logic.room;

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
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataFamilyRoom;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * A background Service that refreshes the current family's room list once per start. It posts the
 * outcome on EventBus as a MessageRoomListInfo: result 0 with the cached list on success, and -1
 * with null otherwise. When there is no network it enables RoomSyncOnConnectionAvailable. That
 * receiver turns itself off and restarts the service once connectivity returns. Start it with
 * getStartIntent.
 */
public class BLRoomSyncService extends Service {

    /**
     * Holds the latest subscription so that onDestroy can cancel it. Each start overwrites it.
     */
    public Disposable mDisposable;
    public BLRoomDataManager mRoomDataManager;

    public static Intent getStartIntent(Context context){
        return new Intent(context, BLRoomSyncService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here so that every onStartCommand can use it.
        mRoomDataManager = new BLRoomDataManager();
    }

    @Override
    public void onDestroy() {
        if(mDisposable != null){
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if(intent == null){
            stopSelf();
        }

        final String familyId = BLFamilyCacheHelper.curtFamilyID();

        // With no current family there is nothing to sync, so only this start is stopped.
        if(TextUtils.isEmpty(familyId)){
            BLLogUtils.i("FamilyId is null");
            stopSelf(startId);
            return START_NOT_STICKY;
        }

        if(!BLNetworkUtils.checkNetwork(this)){
            BLLogUtils.i("Sync canceled, connection not available");
            // Enable the receiver so the sync restarts once the network is available.
            BLAppComponentUtil.toggleComponent(this, RoomSyncOnConnectionAvailable.class, true);
            // Listeners get a failure (-1) right away instead of waiting for the network.
            notifyRoomListDataChange(null);
            stopSelf(startId);
            return START_NOT_STICKY;
        }

        BLLogUtils.i(String.format("Starting sync familyId:\"%s\" data", familyId));

        // Passes false as isLocalLanEnable. The request runs on an io thread, and the callbacks,
        // along with their EventBus posts, run on the main thread.
        mRoomDataManager.roomList(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult<DataFamilyRoom>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(BaseDataResult<DataFamilyRoom> dataFamilyRoomBaseDataResult) {
                        if(dataFamilyRoomBaseDataResult != null && dataFamilyRoomBaseDataResult.isSuccess()){
                            // Sends the rooms read back from the local table, which roomList has
                            // just rewritten, rather than the list from the response.
                            notifyRoomListDataChange(mRoomDataManager.roomCacheList());
                        }else{
                            notifyRoomListDataChange(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        notifyRoomListDataChange(null);
                        // RxJava does not call onComplete after onError, so it is called here to
                        // stop the service for this startId.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        stopSelf(startId);
                    }
                });

        return START_STICKY;
    }

    private void notifyRoomListDataChange(List<BLRoomInfo> roomList){
        MessageRoomListInfo messageRoomListInfo = new MessageRoomListInfo(roomList);
        // A non-null list gives 0 and a null list gives -1. An empty list still counts as success
        // (0).
        messageRoomListInfo.setResult(roomList != null ? 0 : -1);
        EventBus.getDefault().post(messageRoomListInfo);
    }

    /**
     * Fires on connectivity broadcasts while it is enabled, and restarts the sync once a network
     * check passes.
     */
    public static class RoomSyncOnConnectionAvailable extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) &&
                    BLNetworkUtils.checkNetwork(context)) {
                BLLogUtils.i("Connection is now available, triggering sync...");
                // Disabled before the restart, so later connectivity broadcasts do not trigger
                // more syncs.
                BLAppComponentUtil.toggleComponent(context, RoomSyncOnConnectionAvailable.class, false);
                context.startService(getStartIntent(context));
            }
        }
    }

}
