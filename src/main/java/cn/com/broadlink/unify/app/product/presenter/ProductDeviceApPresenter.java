/*
 * Finds and joins the open Wi‑Fi networks that devices broadcast in setup mode, and reports the
 * results to an MVP view. A broadcast receiver is built by initWifiConnectReceiver and attached
 * with registerReceiver. It writes two volatile fields, a scan-finished flag and the latest
 * network state, and the background scan and connect tasks poll both. Scans run once through an
 * AsyncTask guarded by a 5-second watcher thread, or through a Timer task that runs once or every
 * 3 seconds. Each scan keeps only networks whose names match the device_ap_prefixes resource.
 * Connecting joins the chosen network without a password and waits up to 20 seconds for
 * confirmation.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.tool.libs.common.tools.BLWifiManager;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.view.IProductDeviceApMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ProductDeviceApPresenter extends IBasePresenter<IProductDeviceApMvpView> {

    /**
     * Wraps the system WifiManager; it is built in the constructor and shared by every task for
     * enabling Wi‑Fi, starting scans and joining networks.
     */
    public BLWifiManager mBLWifiManager;
    /**
     * Each scan clears it before starting, and the receiver sets it when scan results arrive. It
     * is volatile because the main thread writes it and background threads read it.
     */
    public volatile boolean mIsWifiScanFinished;

    /**
     * Holds the latest detailed state from NETWORK_STATE_CHANGED_ACTION. It stays null until the
     * first such broadcast, so a connect attempt cannot succeed before the receiver is registered
     * and has fired.
     */
    public volatile NetworkInfo.DetailedState  mWifiState;
    public BroadcastReceiver                   mWifiConnectBroadcastReceiver;
    public IntentFilter                        mWifiConnectIntentFilter;

    /**
     * Both fields are null when no timer scan is set up. stopScanAPTimer cancels and clears them
     * together so the next scan call builds fresh ones, since a cancelled TimerTask cannot be
     * scheduled again.
     */
    public Timer            mTimer;
    public ScanApListTimerTask mScanApListTimerTask;

    /**
     * Joins a device network on a background thread and reports the outcome through
     * onDeviceAPConnectResult.
     */
    public class ConectApTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Taken from the view when the task is constructed, so it is null if no view was attached
         * at that moment.
         */
        public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;
        public String           deviceSSID;
        public long             startTime;
        public static final int CONNECT_AP_WIFI_TIMEOUT = 20000;

        public Context context;

        public ConectApTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        public Boolean doInBackground(String... params) {
            startTime = System.currentTimeMillis();
            deviceSSID = params[0];
            String ssid;
            // Only a password-free join is tried. If connectWIFI returns false, the wait loop is
            // skipped and the result is false.
            if (mBLWifiManager.connectWIFI(deviceSSID, null, BLWifiManager.WifiCipherType.WIFICIPHER_NOPASS)) {
                // Polls every 500 ms until 20 seconds have passed since doInBackground started,
                // which gives at most about 40 checks.
                while (System.currentTimeMillis() - startTime < CONNECT_AP_WIFI_TIMEOUT) {
                    if (!isViewAttached()) {
                        return false;
                    }
                    ssid = BLNetworkUtils.wifiSSID(context);
                    // Success needs all three conditions: the receiver saw CONNECTED, the current
                    // SSID matches a device prefix, and it equals the requested SSID with its
                    // quotes removed. The state alone may come from a different network.
                    if (mWifiState == NetworkInfo.DetailedState.CONNECTED && isApWifi(getMvpView().getContext(), ssid) && ssid.equals(dealSSid(deviceSSID))) {
                        return true;
                    } else {
                        SystemClock.sleep(500);
                    }
                }
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // The dialog is dismissed even if the view is gone, but the result is delivered only
            // to an attached view.
            if (isViewAttached()) {
                getMvpView().onDeviceAPConnectResult(deviceSSID, aBoolean);
            }
        }
    }

    /**
     * Removes one pair of surrounding double quotes, so "\"Dev_AP\"" becomes "Dev_AP". An
     * unquoted, empty or null value is returned unchanged.
     */
    private String dealSSid(String ssid) {
        if (!TextUtils.isEmpty(ssid) && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Runs one scan on a background executor and delivers the device networks to the view;
     * scanApList starts it and enforces its timeout.
     */
    public class ScanApListTask extends AsyncTask<Void, Void, List<android.net.wifi.ScanResult>> {

        public Context           mContext;
        /**
         * Starts true and is overwritten with the result of startStan, so onPostExecute can tell a
         * failed scan start from an empty result.
         */
        public boolean           mStartScan;
        public BLProgressDialog  progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

        public ScanApListTask(Context context) {
            super();
            mStartScan = true;
            this.mContext = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        public List<android.net.wifi.ScanResult> doInBackground(Void... params) {
            List<android.net.wifi.ScanResult> list = new ArrayList<>();
            mIsWifiScanFinished = false;
            // Scanning needs Wi‑Fi on, so it is switched on first when it is off.
            if (!mBLWifiManager.wifiManager().isWifiEnabled()) {
                mBLWifiManager.wifiManager().setWifiEnabled(true);
            }
            if (mStartScan = mBLWifiManager.startStan()) {
                // Waits until the receiver reports results, or until scanApList cancels the task
                // after 5 seconds.
                while (!mIsWifiScanFinished && !isCancelled()) {
                    SystemClock.sleep(1000);
                }
                List<android.net.wifi.ScanResult> apList = mBLWifiManager.wifiManager().getScanResults();
                // Each raw SSID is unquoted before the prefix check, and only matching entries are
                // kept, so an empty list means no device network was found.
                for (android.net.wifi.ScanResult result : apList) {
                    if (isApWifi(mContext, dealSSid(result.SSID))) {
                        list.add(result);
                    }
                }
            } else {
                // A null result with mStartScan false makes onPostExecute report a scan-start
                // error instead of a list.
                return null;
            }
            return list;
        }

        @Override
        public void onPostExecute(List<android.net.wifi.ScanResult> apList) {
            super.onPostExecute(apList);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (isViewAttached()) {
                if (mStartScan) {
                    getMvpView().onDeviceAPScanResult(apList);
                } else {
                    getMvpView().onStartScanWifiError();
                }
            }
        }

        /**
         * Runs instead of onPostExecute after scanApList cancels the task; scanApList itself sends
         * the null result, so only the dialog is closed here.
         */
        @Override
        public void onCancelled() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Timer-driven scan used by scanAPListOnce and scanAPListWithTime; run executes on the Timer's
     * own thread, not the main thread.
     */
    public class ScanApListTimerTask extends TimerTask {

        public long      startTime;
        public Context   mContext;

        public ScanApListTimerTask(Context context) {
            this.mContext = context;
        }

        @Override
        public void run() {
            if (isViewAttached()) {
                getMvpView().showProgressBar();
            }
            boolean startScan;
            List<android.net.wifi.ScanResult> list = new ArrayList<>();
            mIsWifiScanFinished = false;
            // Reset on every run, so the 3-second limit applies to each scan even when the task
            // repeats.
            startTime = System.currentTimeMillis();
            if (!mBLWifiManager.wifiManager().isWifiEnabled()) {
                mBLWifiManager.wifiManager().setWifiEnabled(true);
            }
            if (startScan = mBLWifiManager.startStan()) {
                // Results are only read when the scan finishes within 3 seconds
                boolean timeout = false;
                // Checks the clock and the flag back to back without sleeping. If the receiver
                // sets the flag after 1.2 s, the loop ends with timeout false; at 3 s it gives up.
                do {
                    if (System.currentTimeMillis() - startTime >= 3000) {
                        timeout = true;
                        break;
                    }
                } while (!mIsWifiScanFinished);
                // On timeout the list stays empty and is still sent to the view as a normal
                // result.
                if (!timeout) {
                    List<android.net.wifi.ScanResult> apList = mBLWifiManager.wifiManager().getScanResults();
                    for (android.net.wifi.ScanResult result : apList) {
                        if (isApWifi(mContext, dealSSid(result.SSID))) {
                            list.add(result);
                        }
                    }
                }
            }
            if (isViewAttached()) {
                getMvpView().hideProgressBar();
            }
            if (isViewAttached()) {
                if (startScan) {
                    getMvpView().onDeviceAPScanResult(list);
                } else {
                    // When a scan fails to start, the timer is ended before the error is reported,
                    // so no further runs happen until a scan method is called again.
                    stopScanAPTimer();
                    getMvpView().onStartScanWifiError();
                }
            }
        }
    }

    public ProductDeviceApPresenter(Context context) {
        // The system service is fetched through the application context rather than the passed
        // context.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mBLWifiManager = new BLWifiManager(wifiManager);
    }

    /**
     * Reads the prefix list from resources on each call. A null or empty name never matches; any
     * name starting with a listed prefix does, so with prefix "Dev_" the name "Dev_1A2B" matches
     * and "MyDev_" does not.
     */
    private boolean isApWifi(Context context, String wifiName) {
        List<String> apPrefixes = Arrays.asList(context.getResources()
                .getStringArray(R.array.device_ap_prefixes));
        if (!TextUtils.isEmpty(wifiName)) {
            for (String prefix : apPrefixes) {
                if (wifiName.startsWith(prefix) || wifiName.equals(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stops any running timer first, so mTimer is always null below, and a new Timer and task run
     * exactly one scan immediately.
     */
    public void scanAPListOnce(Context context) {
        stopScanAPTimer();
        if (mTimer == null) {
            mTimer = new Timer();
            if (mScanApListTimerTask == null) {
                mScanApListTimerTask = new ScanApListTimerTask(context);
            }
            mTimer.schedule(mScanApListTimerTask, 0);
        }
    }

    /**
     * Runs a scan now and then every 3000 ms, and does nothing if a timer already exists, so
     * repeated calls do not stack timers. Timer.schedule uses fixed delay, so a run that waits the
     * full 3 s pushes the next run back.
     */
    public void scanAPListWithTime(Context context) {
        if (mTimer == null) {
            mTimer = new Timer();
            if (mScanApListTimerTask == null) {
                mScanApListTimerTask = new ScanApListTimerTask(context);
            }
            mTimer.schedule(mScanApListTimerTask, 0, 3000);
        }
    }

    /**
     * The context must be an Activity, because the timeout path casts it to post back to the UI
     * thread.
     */
    public void scanApList(Context context) {
        final AsyncTask<Void, Void, List<android.net.wifi.ScanResult>> task = new ScanApListTask(context);
        // Each call gets its own thread pool, so the scan does not queue behind other AsyncTasks.
        task.executeOnExecutor(Executors.newCachedThreadPool());
        new Thread() {
            @Override
            public void run() {
                try {
                    // Blocks only this watcher thread, for at most 5 seconds. A normal finish
                    // returns quietly, and the task's onPostExecute reports the result.
                    task.get(5000, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    // Cancelling ends the task's wait; onPostExecute then never runs.
                    task.cancel(false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getMvpView().onDeviceAPScanResult(null);
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Both null checks make this a no-op when nothing is scheduled, so callers may invoke it
     * freely.
     */
    public void stopScanAPTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mScanApListTimerTask != null) {
            mScanApListTimerTask.cancel();
            mScanApListTimerTask = null;
        }
    }

    /**
     * The SSID is unquoted here before the task starts, and the task compares against the same
     * unquoted form.
     */
    public void connectAp(Context activity, String deviceSSID) {
        deviceSSID = dealSSid(deviceSSID);
        new ConectApTask(activity).execute(deviceSSID);
    }

    /**
     * Must run before registerReceiver, which registers nothing while these fields are null.
     */
    public void initWifiConnectReceiver() {
        mWifiConnectBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                    // Any scan completion sets the flag, including scans started by the system or
                    // other apps.
                    mIsWifiScanFinished = true;
                } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                    NetworkInfo mNetworkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    NetworkInfo.DetailedState state = mNetworkInfo.getDetailedState();
                    mWifiState = state;
                }
            }
        };
        mWifiConnectIntentFilter = new IntentFilter();
        mWifiConnectIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mWifiConnectIntentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
    }

    /**
     * Pair with unregisterReceiver on the same context; the receiver feeds both the scan tasks and
     * the connect task.
     */
    public void registerReceiver(Context context) {
        if (mWifiConnectIntentFilter != null && mWifiConnectBroadcastReceiver != null) {
            context.registerReceiver(mWifiConnectBroadcastReceiver, mWifiConnectIntentFilter);
        }
    }

    public void unregisterReceiver(Context context) {
        if (mWifiConnectBroadcastReceiver != null) {
            context.unregisterReceiver(mWifiConnectBroadcastReceiver);
        }
    }
}
