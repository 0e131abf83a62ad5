/*
 * Started service that fetches the current family's IR device list from the cloud through
 * BLAndroidIRDeviceManager and posts the outcome on the default EventBus as a
 * MessageIrDeviceListInfo. Each start first checks for a current family id, then for a network
 * connection. With no network, it enables the SyncOnConnectionAvailable receiver; on the next
 * connectivity broadcast that finds a network, the receiver disables itself and starts the service
 * again. A failed outcome is posted with a null list and result -1; a successful one carries the
 * list and result 0.
 */
package cn.com.broadlink.unify.libs.ircode;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppComponentUtil;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.unify.libs.ircode.data.IrDeviceListResult;
import cn.com.broadlink.unify.libs.ircode.data.MessageIrDeviceListInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AndroidIRDeviceSyncService extends Service {

    public AndroidIRDeviceSyncService() {
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AndroidIRDeviceSyncService.class);
    }

    /**
     * Kept disabled except while a sync is waiting for a network, so it only reacts after
     * onStartCommand has enabled it.
     */
    public static class SyncOnConnectionAvailable extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (BLNetworkUtils.checkNetwork(context)) {
                    BLLogUtils.i("Connection is now available, triggering sync...");
                    // Disabling before restarting means later connectivity changes do not start
                    // more syncs until a new offline attempt enables the receiver again.
                    BLAppComponentUtil.toggleComponent(context, SyncOnConnectionAvailable.class, false);
                    context.startService(AndroidIRDeviceSyncService.getStartIntent(context));
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null) {
            stopSelf();
        }

        final String familyId = BLFamilyCacheHelper.curtFamilyID();
        if (TextUtils.isEmpty(familyId)) {
            BLLogUtils.i("FamilyId is null");
            // stopSelf(startId) stops the service only if startId is the latest start, so a newer
            // request that is still running is not cut short.
            stopSelf(startId);
            return START_NOT_STICKY;
        }

        if (!BLNetworkUtils.checkNetwork(this)) {
            BLLogUtils.i("Sync canceled, connection not available");
            BLAppComponentUtil.toggleComponent(this, SyncOnConnectionAvailable.class, true);
            // Subscribers still receive a failure event (result -1), so screens waiting on a sync
            // are not left hanging.
            notifyEndpointListDataChange(null);
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        BLLogUtils.i("Starting sync familyId:\"" + familyId + "\" data");
        // needUpdate is false for this fetch; the network work runs on the io scheduler and the
        // callbacks on the main thread.
        new BLAndroidIRDeviceManager().irDeviceList(familyId,false).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IrDeviceListResult>() {
                    @Override
                    public void onError(Throwable e) {
                        // An error is posted as a failure with a null list, the same as a missing
                        // or unsuccessful result.
                        stopSelf(startId);
                        notifyEndpointListDataChange(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        stopSelf(startId);
                    }

                    @Override
                    public void onNext(IrDeviceListResult result) {
                        if (result != null && result.isSuccess()) {
                            notifyEndpointListDataChange(result.getIrDeviceList());
                        } else {
                            notifyEndpointListDataChange(null);
                        }
                    }
                });
        // START_STICKY lets the system recreate the service after it is killed, which can deliver
        // a null intent to this method.
        return START_STICKY;
    }


    private void notifyEndpointListDataChange(List<IRDeviceInfo> configs) {
        MessageIrDeviceListInfo messageIrDeviceListInfo = new MessageIrDeviceListInfo(configs);
        // A null list means failure (-1); any non-null list, even an empty one, means success (0).
        messageIrDeviceListInfo.setResult(configs == null ? -1 : 0);
        EventBus.getDefault().post(messageIrDeviceListInfo);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
