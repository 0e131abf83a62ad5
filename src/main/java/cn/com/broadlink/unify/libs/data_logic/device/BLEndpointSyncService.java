/*
 * Android service that refreshes the current family's endpoint list and reports the outcome over
 * EventBus as a MessageEndpointListInfo. Each start first seeds the endpoint SDK from cached
 * endpoints plus devices shared with the user, so the SDK has devices before any network reply.
 * With a network, it fetches the list on an IO thread and posts the cached list on success, or
 * null on failure. Without a network, it enables the nested SyncOnConnectionAvailable receiver,
 * which disables itself and restarts this service once connectivity returns.
 */
package cn.com.broadlink.unify.libs.data_logic.device;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppComponentUtil;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataEndpointList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class BLEndpointSyncService extends Service {

    // 终端列表数据管理类
    public BLEndpointDataManager mEndpointDataManager;
    /**
     * Subscription of the latest fetch, kept so onDestroy can cancel a request still in flight;
     * each start overwrites it.
     */
    public Disposable mDisposable;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, BLEndpointSyncService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The manager is created once per service instance and reused by every start command.
        mEndpointDataManager = new BLEndpointDataManager(new EndpointServiceAPI());
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {

        if (intent == null) {
            stopSelf();
        }

        // An empty or null family id ends this start request without touching the SDK or posting
        // any event.
        String familyId = BLFamilyCacheHelper.curtFamilyID();

        if (TextUtils.isEmpty(familyId)) {
            BLLogUtils.i("FamilyId is null");
            stopSelf(startId);
            return Service.START_NOT_STICKY;
        }

        // 使用缓存数据添加ip去初始化sdk
        List<BLEndpointInfo> list = mEndpointDataManager.endpointCacheList();
        // Shared devices are appended to the same list, so the SDK receives both owned and shared
        // endpoints.
        list.addAll(mEndpointDataManager.getCacheShareDeviceList(BLAccountCacheHelper.userInfo().getUserId()));

        // Clearing before adding leaves the SDK holding exactly this list.
        BLEndpointSDKHelper.clearSDKDeviceCache();
        BLEndpointSDKHelper.addDevToNetWorkInit(list);

        // 没有网络连接时,监听网络变化
        if (!BLNetworkUtils.checkNetwork(this)) {
            BLLogUtils.i("Sync canceled, connection not available");
            // Enabling the receiver component is what lets a later connectivity broadcast restart
            // the sync.
            BLAppComponentUtil.toggleComponent(this, SyncOnConnectionAvailable.class, true);
            // Listeners still get a failure event (result -1), so they are not left waiting.
            notifyEndpointListDataChange(null);
            stopSelf(startId);
            return Service.START_NOT_STICKY;
        }

        BLLogUtils.i("Starting sync familyId:\"" + familyId + "\" data");

        // endpointList(false) performs the remote request, and onNext then rereads
        // endpointCacheList, so the posted list comes from the manager's cache rather than from
        // the result payload.
        mEndpointDataManager
                .endpointList(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult<DataEndpointList>>() {
                    @Override
                    public void onComplete() {
                        // stopSelf(startId) stops the service only if this was the latest start,
                        // so a later overlapping start keeps running.
                        BLEndpointSyncService.this.stopSelf(startId);
                    }

                    @Override
                    public void onError(Throwable t) {
                        BLEndpointSyncService.this.stopSelf(startId);
                        notifyEndpointListDataChange(null);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposable = disposable;
                    }


                    @Override
                    public void onNext(BaseDataResult<DataEndpointList> result) {
                        if (result != null && result.isSuccess()) {
                            notifyEndpointListDataChange(mEndpointDataManager.endpointCacheList());
                        } else {
                            notifyEndpointListDataChange(null);
                        }
                    }
                });

        // START_STICKY asks the system to recreate the service if it is killed while the fetch is
        // pending.
        return Service.START_STICKY;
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

    /**
     * 通知终端列表数据有更新.
     *
     * @param list 终端列表数据
     */
    private void notifyEndpointListDataChange(List<BLEndpointInfo> list) {
        MessageEndpointListInfo listInfo = new MessageEndpointListInfo(list);
        // The result code is 0 for a delivered list and -1 otherwise, and it depends solely on
        // whether list is null.
        listInfo.setResult(list != null ? 0 : -1);
        EventBus.getDefault().post(listInfo);
    }

    public static class SyncOnConnectionAvailable extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only connectivity-change broadcasts are handled, and only once a network is actually
            // available.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (BLNetworkUtils.checkNetwork(context)) {
                    BLLogUtils.i("Connection is now available, triggering sync...");
                    BLAppComponentUtil.toggleComponent(context, SyncOnConnectionAvailable.class, false);
                    context.startService(getStartIntent(context));
                }
            }
        }
    }
}
