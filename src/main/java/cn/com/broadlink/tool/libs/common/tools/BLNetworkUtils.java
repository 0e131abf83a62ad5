/*
 * Static queries about the device's connectivity that keep no state. Each fetches the system
 * service it needs from the given Context on every call. ConnectivityManager answers whether
 * mobile, Wi-Fi or any network is connected. WifiManager, reached through the application context,
 * supplies the current Wi-Fi band, SSID, gateway and IP address, and TelephonyManager adds a
 * radio-type fallback. localIp has a side effect: it switches Wi-Fi on when it is off.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import java.util.List;

public final class BLNetworkUtils {
    
    /**
     * 判断3G/4G网络是否已经连接
     */
    public static boolean is3GConnect(Context context) {
        boolean is3GConnected = false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        
        NetworkInfo mobelNetWorkInfo = connectivity
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // getNetworkInfo gives null when the device has no mobile network type, and then the
        // result stays false.
        if (mobelNetWorkInfo != null) {
            is3GConnected = mobelNetWorkInfo.isConnected();
        }
        
        return is3GConnected;
    }
    
    public static boolean checkNetwork(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The active network is fetched twice, and both calls must return non-null for the
        // CONNECTED check to run.
        boolean isConnected = connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED;
        // Even with no connected active network, a UMTS radio type on the telephony side counts as
        // connected.
        return isConnected || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS;                 
    }
    
    
    public static boolean isMobileConnect(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return networkinfo != null && networkinfo.isConnected();
    }
    
    public static boolean isWifiConnect(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkinfo.isConnected();
    }
    
    public static boolean isWifiEnable(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Only the fully enabled state counts; enabling, disabling and unknown states return
        // false.
        return wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED ? true : false;
    }
    
    /**
     * 判断wifi是否为5G
     */
    @SuppressWarnings("deprecation")
    public static boolean wifiIs5G(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiConnectedInfo = wifiManager.getConnectionInfo();
        
        int fre = 0;
        
        // On Lollipop and later, WifiInfo reports the frequency directly. Older releases have to
        // find the connected network in the scan results instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fre = wifiConnectedInfo.getFrequency();
        } else {
            String ssid = wifiConnectedInfo.getSSID();
            
            if (ssid != null && ssid.length() > 2) {
                // The first and last characters, the quotes around the connected name, are
                // stripped before matching against ScanResult.SSID. A name of two characters or
                // fewer leaves fre at 0.
                String dd = ssid.substring(1, ssid.length() - 1);
                
                List<ScanResult> wifiList = wifiManager.getScanResults();
                for (ScanResult info : wifiList) {
                    if (info.SSID.equals(dd)) {
                        fre = info.frequency;
                        break;
                    }
                }
            }
        }
        
        // The band is judged from the frequency in MHz. For example, 5180 lies inside the open
        // range 4900 to 5900 and returns true, while 2437 returns false. A frequency that was
        // never found stays 0 and returns false.
        return (fre > 4900 && fre < 5900) ? true : false;
    }
    
    public static String wifiSSID(Context context) {
        String ssid = "";
        WifiManager wifiManager    = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            WifiInfo connectionInfo     = wifiManager.getConnectionInfo();
            // Only a completed supplicant association yields a name. Any other state, or any
            // exception from the manager, returns the empty string.
            if ((connectionInfo.getSupplicantState() == SupplicantState.COMPLETED)) {
                ssid					    =  ""  + connectionInfo.getSSID();
                // getSSID quotes a name that is readable text; the quotes are not part of it.
                if (ssid.startsWith("\"") && ssid.endsWith("\"")){
                    ssid            = ssid.substring(1, ssid.length() - 1);
                }
            } else {
                return ssid;
            }
        } catch (Exception e) {
            return ssid;
        }
        
        try {
            // The values 0x and <unknown ssid> are treated as no name, so callers see the empty
            // string whenever no usable SSID exists.
            if (ssid.equals("0x") || ssid.equals("<unknown ssid>")) {
                return "";
            }
        } catch (Exception e2) {
            
        }
        
        return ssid;
    }
    
    public static String wifiGateWay(Context context){
        
        WifiManager wifi_service = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpinfo = wifi_service.getDhcpInfo();
        
        // DhcpInfo.gateway holds an IPv4 address as an int, and Formatter.formatIpAddress turns it
        // into dotted-quad text.
        return Formatter.formatIpAddress(dhcpinfo.gateway);
    }
    
    public static String localIp(Context context){
        WifiManager wifimanage = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);// 获取WifiManager
        // Wi-Fi is switched on when it is off, before the connection's address is read.
        if (!wifimanage.isWifiEnabled()) {
            wifimanage.setWifiEnabled(true);
        }
        return Formatter.formatIpAddress(wifimanage.getConnectionInfo().getIpAddress());
    }
}
