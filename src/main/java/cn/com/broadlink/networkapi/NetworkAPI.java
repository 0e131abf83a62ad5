/*
 * Exposes a native library, loaded when the class is initialised, to Java callers; most methods
 * hand strings to native functions and return the native string reply. getInstanceBLNetwork
 * creates a process-wide instance from an Android Context, storing the context and package name in
 * static fields and passing an installation id and the device model to native code. SDKAuth and
 * deviceEasyConfig read those statics, so the factory must run before them. networkDestory clears
 * the statics so that the next factory call builds a fresh instance.
 */
package cn.com.broadlink.networkapi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.Serializable;

public class NetworkAPI implements Serializable {
	public native String SDKInit(String cfg);
	public native String LicenseInfo(String signature);
	public native String deviceProbe(String target);
	public native String devicePair(String device, String cfg);
	public native String deviceGetAPPublicKey(String cfg);
	public native String deviceAPConfig(String cfg);
	public native String deviceGetAPList(String cfg);
	public native String deviceBindWithServer(String dev, String cfg);
	public native String deviceProfile(String did, String key, String extend);
	public native String deviceRedCodeInfomation(String cfg);
	public native String deviceRedCodeData(String cfg);
	public native String deviceProfile2(String device, String cfg);
	public native String deviceStatusOnServer(String did, String cfg);
	public native String deviceEasyConfigCancel();
	public native String deviceSubControlTranslate(String did, String cmd, String extend);
	public native String deviceGetFaults(String dev);
	public native String dnaControl(String dev, String subDevId, String cmd, String data);
	public native String deviceGetResourcesToken(String did, String cfg);
	public native String calculateSunriseSunset(String cfg);
	public native String setNetworkCallback(NetworkCallback target);
	public native String setIRCodeCallback(NetworkIRCodeCallback target);
	public native String setDeviceControlCallback(NetworkControlCallback target);
	public native String setDeviceInfoUpdateCallback(NetworkDeviceInfoCallback target);
	/**
	 * Reached only through SDKAuth, which gathers the app, device and network details; the four
	 * token arguments are always passed as empty strings.
	 */
	private native String bl_sdk_auth(String sdk_pub_key, String app_pack_name, String app_dev_sn, String app_mobile_info, String app_name, String app_ver, String app_token_1, String app_token_2, String app_token_3, String app_token_4, String app_dev_id, String netWorkType, String ssid);
	private native String bl_easyconfig(String cfg);
	public static NetworkAPI singleton = null;
	public static Context mconContext;
	public static String packnameString;
	/**
	 * Only a call made while singleton is null uses the argument, which must be a Context or the
	 * cast throws ClassCastException; later calls ignore it and return the stored instance.
	 */
	public static NetworkAPI getInstanceBLNetwork(Object paramObhect) {
        if (singleton == null) {
			synchronized (NetworkAPI.class) {
				singleton = new NetworkAPI();
				mconContext = (Context)paramObhect;
				packnameString = mconContext.getPackageName();
				String id = NetworkInstallation.id(mconContext);
				String model = Build.MODEL;
				// Runs once per created instance, before any caller can use the returned object.
				sdk_variable_init(id, model);
			}
		}
        return singleton;
    }
	public static native void sdk_variable_init(String device_id, String device_model);
	/**
	 * No active network, or any type other than mobile or Wi-Fi (Ethernet, for example), yields
	 * "NONET".
	 */
	private String getNetworkType() {
		ConnectivityManager cmg = (ConnectivityManager) mconContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cmg.getActiveNetworkInfo();  
		if (network == null) {
			return "NONET";
		} 
		else if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
			return "WWAN";
		}
		else if (network.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WiFi";
		}
		else {
			return "NONET";
		}
	}
	public String SDKAuth(String param){
		PackageManager pm =mconContext.getPackageManager();
		
		String deivceid = NetworkInstallation.id(mconContext);
		String model = Build.MODEL;
		
		
		// These defaults are reported if the package lookup throws.
		String appver = "Get appVer fail";
		String appname = "Get appName fail";
		try {
			PackageInfo pi = pm.getPackageInfo(mconContext.getPackageName(), 0);
			// The two parts are joined with no separator, so versionName "1.2" with versionCode 5
			// gives "1.25".
			appver = pi.versionName + pi.versionCode;
			appname = pi.applicationInfo.loadLabel(pm).toString();
		} catch (PackageManager.NameNotFoundException e) {
			// the default texts are reported instead
		}
		String osver = android.os.Build.VERSION.RELEASE;
		
		String netWorkType = getNetworkType();
		String ssid = "";
		
		// Wi-Fi details are read only in this case; otherwise ssid stays an empty string. The
		// value stored is the BSSID of the current connection.
		if (netWorkType == "WiFi") {
			WifiManager wifiManager = (WifiManager) mconContext.getSystemService(Context.WIFI_SERVICE);
    		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
    		ssid = wifiInfo.getBSSID();
		}
		
		// Arguments are positional: the device model fills the app_dev_sn slot and the OS release
		// fills app_mobile_info.
		return bl_sdk_auth(param, packnameString, model, osver, appname, 
				appver, "", "", "", "", deivceid, netWorkType, ssid);
	}
	/**
	 * The multicast lock is held for as long as the blocking native call runs, so the Wi-Fi stack
	 * passes multicast packets up during configuration.
	 */
	public String deviceEasyConfig(String param) {
		WifiManager wm = (WifiManager) mconContext.getSystemService(Context.WIFI_SERVICE);
		WifiManager.MulticastLock mMulticastLock = wm.createMulticastLock("BroadLinkMulticastLock");
		mMulticastLock.acquire();
		String rt = bl_easyconfig(param);
		mMulticastLock.release();
		return rt;
	}
    /**
     * Only the static references are cleared; nothing is sent to the native library.
     */
    public void networkDestory() {
    	if (singleton != null) {
    		singleton = null;
    	}
    	if (mconContext != null) {
    		mconContext = null;
    	}
    	if (packnameString != null) {
    		packnameString = null;
    	}
    }
    static {
    	// Runs when the class is first initialised, before any native method can be called; if the
    	// library cannot be found, UnsatisfiedLinkError is thrown.
    	System.loadLibrary("NetworkAPI");
    }
}
