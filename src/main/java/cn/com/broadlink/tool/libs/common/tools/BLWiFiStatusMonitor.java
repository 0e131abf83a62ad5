/*
 * Holds at most one broadcast receiver for Wi-Fi network-state changes. register replaces any
 * earlier receiver and passes the current SSID to the listener each time a change reports a
 * connected network; unregister removes it.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Reports each Wi-Fi network the phone joins.
 */
public class BLWiFiStatusMonitor {

    public BroadcastReceiver mReceiver;

    public void register(Context context, final OnNetworkChangeListener listener) {
        // Unregistering first keeps an earlier receiver from running on after a second register;
        // the same context has to be used for both calls.
        unregister(context);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info != null && info.isConnected()) {
                    listener.onWiFiChanged(BLNetworkUtils.wifiSSID(context));
                }
            }
        };
        context.registerReceiver(mReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    public void unregister(Context context) {
        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    public interface OnNetworkChangeListener {
        void onWiFiChanged(String ssid);
    }
}
