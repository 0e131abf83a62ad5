/*
 * openWiFi and contentWiFi first try WifiManager directly and poll the result through waitFor,
 * once a second on the main thread. When the platform refuses, they park the listener in a field
 * and open a system Wi-Fi screen for a result; the activity passes that result on to
 * onActivityResult, which checks the real state then, calls the parked listener and clears it.
 * Only one request of each kind can wait at a time, since a newer one overwrites the field.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Switches Wi-Fi on and joins a network for an activity. Where the system lets apps do neither
 * (Android 10 and later) it opens the system's Wi-Fi page instead; the activity hands the result
 * back through onActivityResult.
 */
public class BLWiFiUtils {

    /**
     * These codes mark the two settings screens in onActivityResult, so the activity's own
     * requests need other codes.
     */
    public static final int                    REQUEST_OPEN_WIFI    = 0x5701;
    public static final int                    REQUEST_CONNECT_WIFI = 0x5702;

    public Activity                            mActivity;
    public WifiManager                         mWifiManager;
    public Handler                             mHandler             = new Handler(Looper.getMainLooper());

    public OnWiFiSwitchChangedStatusLister     mSwitchListener;
    public OnWiFiConnectStatusChangedListener  mConnectListener;
    public String                              mConnectSSID;

    public BLWiFiUtils(Activity activity) {
        mActivity = activity;
        mWifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void openWiFi(final OnWiFiSwitchChangedStatusLister listener) {
        if (mWifiManager.isWifiEnabled()) {
            listener.onChanged(true);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && mWifiManager.setWifiEnabled(true)) {
            waitFor(5, new Condition() {
                @Override
                public boolean met() {
                    return mWifiManager.isWifiEnabled();
                }
            }, new Done() {
                @Override
                public void on(boolean met) {
                    listener.onChanged(met);
                }
            });
        } else {
            // Reached on Android 10 and later, or after a refusal; Android 10 and later get the
            // Wi-Fi panel, older versions the full settings screen.
            mSwitchListener = listener;
            mActivity.startActivityForResult(new Intent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? Settings.Panel.ACTION_WIFI : Settings.ACTION_WIFI_SETTINGS), REQUEST_OPEN_WIFI);
        }
    }

    /**
     * Joins the network and reports success once the phone is on it, or failure after
     * timeoutSeconds.
     */
    public void contentWiFi(final String ssid, String password, BLWifiManager.WifiCipherType type, int timeoutSeconds,
        final OnWiFiConnectStatusChangedListener listener) {
        listener.onConnecting();
        Condition joined = new Condition() {
            @Override
            public boolean met() {
                return ssid.equals(BLNetworkUtils.wifiSSID(mActivity));
            }
        };
        if (joined.met()) {
            listener.onConnectSuccess();
        } else if (new BLWifiManager(mWifiManager).connectWIFI(ssid, password, type)) {
            waitFor(timeoutSeconds, joined, new Done() {
                @Override
                public void on(boolean met) {
                    if (met) {
                        listener.onConnectSuccess();
                    } else {
                        listener.onConnectFail();
                    }
                }
            });
        } else {
            mConnectSSID = ssid;
            mConnectListener = listener;
            mActivity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), REQUEST_CONNECT_WIFI);
        }
    }

    /**
     * resultCode is ignored: the outcome is the actual Wi-Fi state on return. The field is cleared
     * before the call, so a repeated result for the same code calls nobody.
     */
    public void onActivityResult(int requestCode, int resultCode) {
        if (requestCode == REQUEST_OPEN_WIFI && mSwitchListener != null) {
            OnWiFiSwitchChangedStatusLister listener = mSwitchListener;
            mSwitchListener = null;
            listener.onChanged(mWifiManager.isWifiEnabled());
        } else if (requestCode == REQUEST_CONNECT_WIFI && mConnectListener != null) {
            OnWiFiConnectStatusChangedListener listener = mConnectListener;
            mConnectListener = null;
            if (mConnectSSID.equals(BLNetworkUtils.wifiSSID(mActivity))) {
                listener.onConnectSuccess();
            } else {
                listener.onConnectFail();
            }
        }
    }

    /**
     * Checks the condition every second on the main thread until it holds or the time is up.
     */
    private void waitFor(final int seconds, final Condition condition, final Done done) {
        mHandler.postDelayed(new Runnable() {
            public int mLeft = seconds;

            @Override
            public void run() {
                // Example, seconds = 5: checks run at 1 s through 5 s, and the fifth leaves mLeft
                // at 0 and ends; 0 or less still waits for one check. The condition is read again
                // to report the result.
                if (condition.met() || --mLeft <= 0) {
                    done.on(condition.met());
                } else {
                    mHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    private interface Condition {
        boolean met();
    }

    private interface Done {
        void on(boolean met);
    }

    public interface OnWiFiSwitchChangedStatusLister {
        void onChanged(boolean isSwitchOn);
    }

    public interface OnWiFiConnectStatusChangedListener {
        void onConnecting();

        void onConnectSuccess();

        void onConnectFail();
    }
}
