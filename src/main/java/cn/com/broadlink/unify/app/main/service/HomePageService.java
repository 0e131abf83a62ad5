/*
 * Bound Android service that drives HomeServiceManger. onExecuteProbe lets every registered home
 * service initialise, then starts a one-second timer that ticks the manager. onDestroy stops the
 * timer before letting the services clean up.
 */
package cn.com.broadlink.unify.app.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class HomePageService extends Service {

    public static final String TAG = "DeviceProbeService";

    /**
     * Binding clients call getService() on this binder to reach the running instance in the same
     * process.
     */
    public final IBinder mBinder = new LocalBinder();

    /**
     * 定时器
     */
    public Timer mProbeTimer;

    public class LocalBinder extends Binder {
        public HomePageService getService() {
            return HomePageService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is stopped first so no tick runs while services are being torn down.
        stopTimer();
        HomeServiceManger.getInstance().onDestroy(this);
    }

    public void onExecuteProbe() {
        HomeServiceManger.getInstance().onCreate(this);
        BLLogUtils.i(TAG, "onExecuteProbe");
        // Repeated calls re-run each service's onCreate but start no second timer.
        startTimer();
    }

    private void startTimer() {
        if (mProbeTimer == null) {
            mProbeTimer = new Timer();
            // Starts with no delay and repeats every 1000 ms on the Timer's own background thread,
            // not the main thread.
            mProbeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    HomeServiceManger.getInstance().execute();
                }
            }, 0, 1000);
        }
    }

    private void stopTimer() {
        if (mProbeTimer != null) {
            mProbeTimer.cancel();
            mProbeTimer = null;
        }
    }
}
