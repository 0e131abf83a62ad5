/*
 * Exposes native Android features to H5 pages hosted in a Cordova WebView, as a single plugin that
 * receives every bridge call. Cordova calls execute with an action name, a JSONArray of arguments
 * and a CallbackContext; execute first binds the shared helpers, then runAction picks a private
 * handler by the action string. Most handlers read their options from a JSON string in the first
 * array element, call the app bridge (mBaseJsBridger), the feature bridges held in
 * mBLJSBridgeContainer or the BroadLink SDK, and reply through callbackContext.success as JSON
 * text. Handlers that open native pages or wait on downloads, auth or background threads reply
 * later from a callback, while the handler itself returns at once.
 */
package cn.com.broadlink.unify.libs.h5_bridge.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.core.graphics.ColorUtils;

import cn.com.broadlink.broadlinkrfswitch.BLRFCustomSwitchLearningCode;
import cn.com.broadlink.broadlinkrfswitch.BLRFSwitch;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.param.controller.BLQueryIRCodeParams;
import cn.com.broadlink.sdk.result.controller.BLIRCodeDataResult;
import cn.com.broadlink.sdk.result.controller.BLProfileStringResult;
import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLDateUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNavStatusBarUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.tool.libs.common.ui.activity.BLBaseActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.h5_bridge.IAppJsBridgeActivityProvider;
import cn.com.broadlink.unify.libs.h5_bridge.IAppUIJSBridger;
import cn.com.broadlink.unify.libs.h5_bridge.IDeviceH5JsBridger;
import cn.com.broadlink.unify.libs.h5_bridge.INativePageCallbacker;
import cn.com.broadlink.unify.libs.h5_bridge.constants.DeviceModeConfig;
import cn.com.broadlink.unify.libs.h5_bridge.data.JSDeviceInfo;
import cn.com.broadlink.unify.libs.h5_bridge.tools.BLJSBridgeContainer;
import cn.com.broadlink.unify.libs.h5_bridge.tools.H5PrivateDataProvider;
import cn.com.broadlink.unify.libs.ircode.BLIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.data.AcIrCodeProfile;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova plugin whose handlers all depend on the two public fields below being filled by execute
 * before runAction runs, so no handler should be called directly from outside execute.
 */
public class BLNativeBridge extends CordovaPlugin {
    public static final String TAG = "BLNativeBridge";

    /**
     * App-level bridge supplied by the hosting activity; fetched once on the first execute call
     * and then reused for page navigation, picture picking, location, app settings and linkage
     * calls.
     */
    public IAppUIJSBridger    mBaseJsBridger;
    /**
     * Holder for the family, device, scene and room bridges; created on the first execute call and
     * kept for the plugin's lifetime.
     */
    public BLJSBridgeContainer mBLJSBridgeContainer;

    /**
     * Replies with the bridge and app identity (versions, platform, license id and license,
     * package name, cloud platform and phone language) and pushes the page's night-mode choice to
     * the hosting activity. Without arguments, or when the first element's JSON has no
     * supportNightMode key, night mode is set to false; a first element that is not a JSON object
     * makes new JSONObject throw JSONException, which leaves execute before the activity is
     * touched.
     */
    private boolean init(JSONArray data, CallbackContext callbackContext) throws JSONException {
        boolean supportNightMode = false;
        if (data != null && data.length() > 0) {
            String param = data.getString(0);
            JSONObject jsonObject = new JSONObject(param);
            supportNightMode = jsonObject.optBoolean("supportNightMode", false);
        }
        // The hosting activity must implement IAppJsBridgeActivityProvider, or this cast throws
        // ClassCastException.
        IAppJsBridgeActivityProvider bridgeActivity = (IAppJsBridgeActivityProvider) cordova.getActivity();
        bridgeActivity.setSupportNightMode(supportNightMode);
        BLLogUtils.d("version:2.9.15");
        BLLogUtils.d("appid:" + BLAppUtils.getApp().getPackageName());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("version", "2.9.15");
        jsonObject.put("appVersionCode", BLAppUtils.getAppVersionCode());
        jsonObject.put("appVersionName", BLAppUtils.getAppVersionName());
        jsonObject.put("platform", "android");
        jsonObject.put("lid", BLLet.getLicenseId());
        jsonObject.put("license", BLLet.getLicense());
        jsonObject.put("appid", BLAppUtils.getApp()
                .getPackageName());
        jsonObject.put("cloudPlatform", "serverCluster");
        jsonObject.put("language", BLPhoneUtils.getLanguage());
        callbackContext.success(jsonObject.toString());
        return true;
    }

    /**
     * Describes the endpoint the hosting activity is controlling. A sub-device is addressed
     * through its gateway: deviceID is the gateway id and subDeviceID is the endpoint's own id.
     * For example gatewayId "G" and endpointId "E" give deviceID "G" and subDeviceID "E", while an
     * empty gatewayId gives deviceID "E" and subDeviceID null. Returns false with no callback when
     * the activity has no endpoint.
     */
    private boolean curControlDeviceInfo(CallbackContext callbackContext) {
        String deviceId = null;
        String subDeviceId = null;
        IDeviceH5JsBridger activity = (IDeviceH5JsBridger) cordova.getActivity();
        BLEndpointInfo endpointInfo = activity.endpointInfo();
        if (endpointInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(endpointInfo.getGatewayId())) {
            deviceId = endpointInfo.getEndpointId();
        } else {
            deviceId = endpointInfo.getGatewayId();
        }
        if (!TextUtils.isEmpty(endpointInfo.getGatewayId())) {
            subDeviceId = endpointInfo.getEndpointId();
        }

        JSDeviceInfo jsDeviceInfo = new JSDeviceInfo();
        // The online state is queried for deviceId, which is the gateway for sub-devices, so a
        // sub-device reports its gateway's state.
        jsDeviceInfo.setDeviceStatus(BLLet.Controller.queryDeviceState(deviceId));
        jsDeviceInfo.setDeviceID(deviceId);
        jsDeviceInfo.setSubDeviceID(subDeviceId);
        jsDeviceInfo.setDeviceName(endpointInfo.getFriendlyName());
        jsDeviceInfo.setDeviceMac(endpointInfo.getMac());
        jsDeviceInfo.setProductID(endpointInfo.getProductId());
        // The virtual flag comes from the process-wide DeviceModeConfig.type, not from the
        // endpoint itself.
        jsDeviceInfo.setVDevice(DeviceModeConfig.type == DeviceModeConfig.DeviceType.VIRTUAL);
        jsDeviceInfo.setDevicetypeflag(endpointInfo.getDevicetypeFlag());
        // The cookie is parsed once here for the heartbeat host and again on the next line for the
        // AES key; both values come from the same cookie string.
        jsDeviceInfo.setHeartbeatHost(EndpointUtils.endpointCookieInfo(endpointInfo.getCookie()).getHeartbeatHost());
        String aeskey = EndpointUtils.endpointCookieInfo(endpointInfo.getCookie()).getAeskey();
        jsDeviceInfo.setKey(aeskey);

        // For a devicetype flag of 2 each group member is added as a JSDeviceInfo that carries
        // only its endpoint id. The loop needs getGroupdevice to return a list, since a null list
        // would throw before the reply is sent.
        if (endpointInfo.getDevicetypeFlag() == 2) {
            List<BLGroupItemInfo> groupdevice = endpointInfo.getGroupdevice();

            for (BLGroupItemInfo itemInfo : groupdevice) {
                JSDeviceInfo rfJSDeviceInfo = new JSDeviceInfo();
                rfJSDeviceInfo.setDeviceID(itemInfo.getEndpointId());
                jsDeviceInfo.getGroupDevices().add(rfJSDeviceInfo);
            }
        }
        // Serialised with fastjson, so the JSON field names follow the JSDeviceInfo getters.
        callbackContext.success(JSON.toJSONString(jsDeviceInfo));
        return true;
    }

    /**
     * Maps a JavaScript action name to its handler and returns that handler's result, which
     * execute hands back to Cordova. Empty or null names return false before the switch, which
     * matters because switching on a null String throws NullPointerException. Names not listed
     * also return false. Several handlers return false even after doing their work, so the value
     * passed back to Cordova is not always a success flag.
     */
    private boolean runAction(String action, final JSONArray data, final CallbackContext callbackContext) throws
            JSONException {
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        boolean result;
        switch (action) {
            case "init":
                result = init(data, callbackContext);
                return result;
            case "deviceinfo":
                result = curControlDeviceInfo(callbackContext);
                return result;
            case "devicecontrol":
                result = deviceControl(data, callbackContext);
                return result;
            case "getUserInfo":
                result = getUserInfo(callbackContext);
                return result;
            case "getFamilyInfo":
                result = getFamilyInfo(callbackContext);
                return result;
            case "getFamilySceneList":
                result = sceneList(callbackContext);
                return result;
            case "getDeviceList":
                result = deviceList(callbackContext);
                return result;
            case "getDeviceRoom":
                result = deivceRoomInfo(data, callbackContext);
                return result;
            case "getDeviceProfile":
                result = queryDevProfile(data, callbackContext);
                return result;
            case "getLinkageList":
                result = getLinkageList(callbackContext);
                return result;
            case "httpRequest":
                result = httpRequerst(data, callbackContext);
                return result;
            case "wifiInfo":
                result = wifiInfo(callbackContext);
                return result;
            case "getGetwaySubDeviceList":
                result = subDeviceList(data, callbackContext);
                return result;
            case "openDeviceControlPage":
                result = openControlPage(data, callbackContext);
                return result;
            case "closeWebView":
                result = closeWebViewActivity();
                return result;
            case "gpsLocation":
                result = gpsLocation(callbackContext);
                return result;
            case "openUrl":
                result = openUrl(data, callbackContext);
                return result;
            case "deleteFamilyDeviceList":
                result = deleteFamilyDeviceList(data, callbackContext);
                return result;
            case "cloudServices":
                result = cloudService(data, callbackContext);
                return result;
            case "addDeviceToFamily":
                result = addDeviceToFamily(data, callbackContext);
                return result;
            case "addDeviceListToFamily":
                result = addDeviceListToFamily(data, callbackContext);
                return result;
            case "openDevicePropertyPage":
                result = openDevicePropertyPage();
                return result;
            case "addDeviceToNetworkInit":
                result = addDeviceToNetworkInit(data, callbackContext);
                return result;
            case "getDeviceVirtualGroups":
                result = deviceLoadInfo(data, callbackContext);
                return result;
            case "h5DataUpload":
                result = h5DataUpload(data, callbackContext);
                return result;
            case "phoneVibrate":
                result = phoneVibrate(callbackContext);
                return result;
            case "openSupportPage":
                result = openSupportPage(callbackContext);
                return result;
            case "deviceLinkageParamsSet":
                result = deviceLinkageParamsSet(data, callbackContext);
                return result;
            case "getSystemSettings":
                result = systemSettinsInfo(callbackContext);
                return result;
            case "openGatewaySubProductCategoryListPage":
                result = openGatewaySubProductCategoryListPage(data, callbackContext);
                return result;
            case "openProductAddPage":
                result = openProductAddPage(data, callbackContext);
                return result;
            case "cloudAcDownload":
                result = downloadCloudAcIrCode(data, callbackContext);
                return result;
            case "cloudAcIrCode":
                result = cloudAcIrCode(data, callbackContext);
                return result;
            case "randomIRCode":
                result = randomIrCode(data, callbackContext);
                return result;
            case "deviceAuth":
                result = deviceAuth(data, callbackContext);
                return result;
            case "checkDeviceAuth":
                result = deviceAuthCheck(data, callbackContext);
                return result;
            case "getAppSettings":
                result = getAppSetting(callbackContext);
                return result;
            case "selectPicture":
                result = selectPicture(data, callbackContext);
                return result;
            case "h5PrivateData":
                result = h5PrivateData(data, callbackContext);
                return result;
            case "openQrScanPage":
                result = qrScan(data, callbackContext);
                return result;
            case "openProductConfigPage":
                result = openProductConfigPage(data, callbackContext);
                return result;
            case "cordovaLoading":
                result = cordovaLoading(data, callbackContext);
                return result;
            case "addScenePage":
                result = addScenePage(data, callbackContext);
                return result;
            case "getVoiceBroadcastEnable":
                result = getVoiceBroadcastEnable(callbackContext);
                return result;
            case "setVoiceBroadcastEnable":
                result = setVoiceBroadcastEnable(data, callbackContext);
                return result;
            case "setNavigationStatusBar":
                result = setNavigationStatusBar(data, callbackContext);
                return result;
            case "openDeviceVirtualGroupsSetPage":
                result = openDeviceVirtualGroupsSetPage(data, callbackContext);
                return result;
            case "voicePlay":
                result = voicePlay(data, callbackContext);
                return result;
            case "broadlinkPay":
                result = broadlinkPay(data, callbackContext);
                return result;
        }
        return false;
    }

    private boolean broadlinkPay(JSONArray data, CallbackContext callbackContext) {
        return true;
    }

    private boolean voicePlay(JSONArray data, CallbackContext callbackContext) {
        return true;
    }

    /**
     * Switches the status bar's light or dark icon style to suit the page's textColor. A colour
     * whose luminance is 0.5 or less counts as dark and turns light-status-bar mode on: "#000000"
     * has luminance 0 and gives true, "#FFFFFF" has luminance 1 and gives false. No callback is
     * ever sent, and an empty or missing textColor changes nothing.
     */
    private boolean setNavigationStatusBar(JSONArray data, CallbackContext callbackContext) throws JSONException {
        if (data.length() > 0) {
            String param = data.getString(0);
            JSONObject jsonObject = new JSONObject(param);
            final String textColor = jsonObject.optString("textColor");
            if (!TextUtils.isEmpty(textColor)) {
                // Cordova plugins run off the UI thread, and window styling has to be applied on
                // the UI thread, so the change is posted to the activity.
                cordova.getActivity()
                        .runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Color.parseColor throws IllegalArgumentException for text it
                                    // cannot read, such as "red1"; that exception is caught below
                                    // and only logged, leaving the status bar as it was.
                                    BLNavStatusBarUtils.setLightStatusBar(cordova.getActivity(), ColorUtils.calculateLuminance(Color.parseColor(textColor)) <=
                                            0.5d);
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
        return true;
    }

    private boolean setVoiceBroadcastEnable(JSONArray data, CallbackContext callbackContext) {
        return true;
    }

    private boolean getVoiceBroadcastEnable(CallbackContext callbackContext) {
        return true;
    }

    /**
     * Opens the native add-scene page. The back callback is empty, so the page never receives a
     * reply for this action.
     */
    private boolean addScenePage(JSONArray data, CallbackContext callbackContext) {
        mBaseJsBridger.openNativePage("/scene/add", null, new INativePageCallbacker() {
            @Override
            public void onBack(String params) {

            }
        });
        return true;
    }

    /**
     * Passes the page's load state to the app bridge. loadCompleted stays false when there are no
     * arguments, when the key is missing or when the JSON fails to parse, so the bridge is always
     * called exactly once per call.
     */
    private boolean cordovaLoading(JSONArray data, CallbackContext callbackContext) {
        boolean loadCompleted = false;
        if (data != null && data.length() > 0) {
            try {
                String param = data.getString(0);
                JSONObject jsonObject = new JSONObject(param);
                loadCompleted = jsonObject.optBoolean("loadCompleted");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mBaseJsBridger.onH5PageLoadingListener(loadCompleted);
        return true;
    }

    /**
     * Opens the native product configuration page with a configType and replies with an empty JSON
     * object when the user comes back. "ap" is the default only when no argument is given; a JSON
     * argument without "type" makes optString return "", so {} sends configType "".
     */
    private boolean openProductConfigPage(JSONArray data, final CallbackContext callbackContext) {
        String type = "ap";
        if (data != null && data.length() > 0) {
            try {
                String param = data.getString(0);
                JSONObject jsonObject = new JSONObject(param);
                type = jsonObject.optString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("configType", type);
        mBaseJsBridger.openNativePage("/common/productConfig", params, new INativePageCallbacker() {
            @Override
            public void onBack(String param) {
                JSONObject result = new JSONObject();
                callbackContext.success(result.toString());
            }
        });
        return true;
    }

    /**
     * Opens the native QR scanner with intercept set to false and replies
     * {"status":0,"qrCode":code} with whatever code the page returns, even null or empty.
     */
    private boolean qrScan(JSONArray data, final CallbackContext callbackContext) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("intercept", false);
        mBaseJsBridger.openNativePage("/common/scanQRCode", params, new INativePageCallbacker() {
            @Override
            public void onBack(String code) {
                JSONObject result = new JSONObject();
                try {
                    result.put("status", 0);
                    result.put("qrCode", code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callbackContext.success(result.toString());
            }
        });
        return true;
    }

    /**
     * Reads or writes a named file in the H5 private store. Action "r" replies with status 0 and
     * the file text, or status -1 when the text is empty or missing. Action "w" replies with
     * status 0 and the written text only when writeData reports success; a failed write, or any
     * other action letter, replies with an empty JSON object. Without arguments no callback is
     * sent.
     */
    private boolean h5PrivateData(JSONArray data, CallbackContext callbackContext) throws JSONException {
        if (data.length() > 0) {
            String param = data.getString(0);
            JSONObject json = new JSONObject(param);
            String action = json.optString("action");
            String fileName = json.optString("fileName");
            String fileData = json.optString("fileData");
            JSONObject jsonObject = new JSONObject();
            if (action.equals("r")) {
                // readData is called twice, once for the status and once for the payload, so both
                // calls must see the same stored value for the reply to agree with itself.
                if (TextUtils.isEmpty(H5PrivateDataProvider.getInstance()
                        .readData(fileName))) {
                    jsonObject.put("status", -1);
                } else {
                    jsonObject.put("status", 0);
                }
                jsonObject.put("fileData", H5PrivateDataProvider.getInstance()
                        .readData(fileName));
            } else if (action.equals("w")) {
                if (H5PrivateDataProvider.getInstance()
                        .writeData(fileName, fileData)) {
                    jsonObject.put("status", 0);
                    jsonObject.put("fileData", fileData);
                }
            }
            callbackContext.success(jsonObject.toString());
        }
        return true;
    }

    /**
     * Asks the app bridge to pick a picture and replies with its path and size. picSource is
     * copied into a list of source names (empty when absent), and the output size defaults to 300
     * x 300 px when outXPx or outYPx is missing. A JSON parse error is logged and the picker still
     * opens with whatever was read before it.
     */
    private boolean selectPicture(JSONArray data, final CallbackContext callbackContext) {
        ArrayList<String> picSources = new ArrayList<>();
        int[] targetRes = new int[]{ 300, 300 };
        if (data != null && data.length() > 0) {
            try {
                String param = data.getString(0);
                JSONObject json = new JSONObject(param);
                JSONArray pictureSourceArray = json.optJSONArray("picSource");
                if (pictureSourceArray != null) {
                    for (int i = 0; i < pictureSourceArray.length(); i++) {
                        picSources.add(pictureSourceArray.optString(i));
                    }
                }
                targetRes[0] = json.optInt("outXPx", 300);
                targetRes[1] = json.optInt("outYPx", 300);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mBaseJsBridger.selectPicture(picSources, targetRes, new INativePageCallbacker() {
            @Override
            public void onBack(String param) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", 0);
                    jsonObject.put("path", param);
                    long fileSize = 0;
                    if (!TextUtils.isEmpty(param)) {
                        // Size is reported in whole kilobytes by integer division: a
                        // 2,560,000-byte file gives 2500 and a 900-byte file gives 0. When the
                        // path is empty, "size" is left out of the reply.
                        fileSize = BLFileUtils.getFileLength(param) / 1024;
                        BLLogUtils.i("selectPicture fileSize:" + fileSize);
                        jsonObject.put("size", fileSize);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callbackContext.success(jsonObject.toString());
            }
        });
        return true;
    }

    /**
     * Replies with the app settings string as the bridge provides it. No callback is sent when
     * mBaseJsBridger is null.
     */
    private boolean getAppSetting(CallbackContext callbackContext) {
        if (mBaseJsBridger != null) {
            callbackContext.success(mBaseJsBridger.getAppSetting());
        }
        return true;
    }

    /**
     * Replies with the cached account's id, nickname, account name, icon path and login session,
     * read from BLAccountCacheHelper at the moment of the call.
     */
    private boolean getUserInfo(CallbackContext callbackContext) throws JSONException {
        BLAccountCacheHelper accountHelper = BLAccountCacheHelper.userInfo();
        JSONObject userObject = new JSONObject();
        userObject.put("userId", accountHelper.getUserId());
        userObject.put("nickName", accountHelper.getUserNickName());
        userObject.put("userName", accountHelper.getAccount());
        userObject.put("userIcon", accountHelper.getUserIconPath());
        userObject.put("loginSession", accountHelper.getSession());
        callbackContext.success(userObject.toString());
        return true;
    }

    /**
     * Location is resolved by the app bridge, and its result string is forwarded to the page
     * unchanged when it arrives.
     */
    private boolean gpsLocation(final CallbackContext callbackContext) {
        mBaseJsBridger.gpsLocation(cordova.getContext(), new INativePageCallbacker() {
            @Override
            public void onBack(String params) {
                callbackContext.success(params);
            }
        });
        return true;
    }

    @SuppressLint("MissingPermission")
    private boolean phoneVibrate(CallbackContext callbackContext) throws JSONException {
        if (!TextUtils.isEmpty(mBaseJsBridger.getAppSetting())) {
            JSONObject jsonObject = new JSONObject(mBaseJsBridger.getAppSetting());
            if (jsonObject.optBoolean("vibrateEnable")) {
                Vibrator vibrator = (Vibrator) cordova.getActivity()
                        .getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(100);
                callbackContext.success();
            }
        }
        return true;
    }

    /**
     * Opens the native support page with no parameters and no back callback, so the page gets no
     * reply.
     */
    private boolean openSupportPage(CallbackContext callbackContext) {
        mBaseJsBridger.openNativePage("/common/support", null, null);
        return true;
    }

    /**
     * Replies {"ssid": ...} with the current Wi-Fi SSID as BLNetworkUtils reports it for this
     * activity.
     */
    private boolean wifiInfo(CallbackContext callbackContext) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ssid", BLNetworkUtils.wifiSSID(cordova.getActivity()));
        callbackContext.success(jsonObject.toString());
        return true;
    }

    /**
     * Combines the Wi-Fi SSID, the stored status bar height, the current time zone and a
     * notificationEnable value that is always true.
     */
    private boolean systemSettinsInfo(CallbackContext callbackContext) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("wifiSSID", BLNetworkUtils.wifiSSID(cordova.getActivity()));
        jsonObject.put("statusBarHeight", BLSettings.STATUS_HEIGHT);
        jsonObject.put("notificationEnable", true);
        jsonObject.put("timeZone", BLDateUtils.getCurrentTimeZone());
        callbackContext.success(jsonObject.toString());
        return true;
    }

    /**
     * Finishes the hosting activity, which ends the WebView page. The activity must be a
     * BLBaseActivity, or the cast throws ClassCastException. No callback is sent.
     */
    private boolean closeWebViewActivity() {
        ((BLBaseActivity) cordova.getActivity()).finish();
        return true;
    }

    /**
     * The family bridge is asked for family info with a null argument, and its string is forwarded
     * as is.
     */
    private boolean getFamilyInfo(CallbackContext callbackContext) {
        callbackContext.success(mBLJSBridgeContainer.getFamilyJsBridger()
                .familyInfo(null));
        return true;
    }

    private boolean getLinkageList(CallbackContext callbackContext) {

        return true;
    }

    private boolean h5DataUpload(JSONArray data, CallbackContext callbackContext) {

        return true;
    }

    /**
     * Forwards the device bridge's device list string unchanged.
     */
    private boolean deviceList(CallbackContext callbackContext) {
        String deviceList = mBLJSBridgeContainer.getDeviceJSBridger()
                .deivceList();
        callbackContext.success(deviceList);
        return true;
    }

    private boolean deleteFamilyDeviceList(JSONArray data, CallbackContext callbackContext) {
        return true;
    }

    /**
     * Replies only when a scene bridge exists; otherwise the page gets no callback. The local name
     * familyInfo holds the scene list.
     */
    private boolean sceneList(final CallbackContext callbackContext) {
        if (mBLJSBridgeContainer.getSceneJSBridger() != null) {
            String familyInfo = mBLJSBridgeContainer.getSceneJSBridger().sceneList();
            callbackContext.success(familyInfo);
        }
        return true;
    }

    /**
     * Finds the room of the device given by "did". It asks the device bridge for the device's
     * JSON, reads its roomId and replies with the room bridge's info for that id. No callback is
     * sent when the device is unknown, and getString throws JSONException out of execute when the
     * device JSON has no roomId.
     */
    private boolean deivceRoomInfo(JSONArray data, final CallbackContext callbackContext) throws JSONException {
        if (data.length() > 0) {
            String param = data.getString(0);
            JSONObject jsonObject = new JSONObject(param);
            final String deviceId = jsonObject.optString("did");
            String deviceInfo = mBLJSBridgeContainer.getDeviceJSBridger()
                    .deviceInfo(deviceId);
            if (deviceInfo != null) {
                JSONObject deviceObject = new JSONObject(deviceInfo);
                String roomId = deviceObject.getString("roomId");
                String roomInfo = mBLJSBridgeContainer.getRoomBridger()
                        .roomInfo(roomId);
                callbackContext.success(roomInfo);
            }
        }
        return true;
    }

    /**
     * Replies with the virtual group info for a device. The device is the "did" from the first
     * argument, or the activity's current endpoint when no arguments are given, and in that case
     * the activity must have an endpoint.
     */
    private boolean deviceLoadInfo(JSONArray data, CallbackContext callbackContext) throws JSONException {
        String deviceId = null;
        if (data.length() > 0) {
            String param = data.getString(0);
            JSONObject jsonObject = new JSONObject(param);
            deviceId = jsonObject.optString("did");
        } else {
            IDeviceH5JsBridger activity = (IDeviceH5JsBridger) cordova.getActivity();
            BLEndpointInfo endpointInfo = activity.endpointInfo();
            deviceId = endpointInfo.getEndpointId();
        }
        callbackContext.success(mBLJSBridgeContainer.getDeviceJSBridger()
                .deviceVGroupInfo(deviceId));
        return true;
    }

    /**
     * Replies with the sub-device list for the gateway in "did". Without arguments deviceId stays
     * null and is passed to the device bridge as null.
     */
    private boolean subDeviceList(JSONArray data, CallbackContext callbackContext) throws JSONException {
        String deviceId = null;
        if (data != null && data.length() >= 1) {
            String param = data.getString(0);
            JSONObject jsonObject = new JSONObject(param);
            deviceId = jsonObject.optString("did");
        }

        String deviceList = mBLJSBridgeContainer.getDeviceJSBridger()
                .subDeivceList(deviceId);
        callbackContext.success(deviceList);
        return true;
    }

    /**
     * Opens the native add-list page with the deviceInfo objects taken out of each deviceList
     * item. For example [{"deviceInfo":{A}},{"deviceInfo":{B}}] becomes the string "[{A},{B}]"
     * under the key "deviceList". Every item must be a JSON object, or getJSONObject throws. No
     * callback is sent, and the method returns false to Cordova whether or not the page opened.
     */
    private boolean addDeviceListToFamily(JSONArray data, CallbackContext callbackContext) throws JSONException {
        if (data.length() > 0) {
            String param = data.getString(0);
            JSONObject json = new JSONObject(param);
            JSONArray deviceList = json.optJSONArray("deviceList");
            if (deviceList != null && deviceList.length() > 0) {
                JSONArray newDeviceInfoList = new JSONArray();
                for (int i = 0; i < deviceList.length(); i++) {
                    JSONObject deviceItem = deviceList.getJSONObject(i);
                    JSONObject deviceInfoObject = deviceItem.optJSONObject("deviceInfo");
                    newDeviceInfoList.put(deviceInfoObject);
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("deviceList", newDeviceInfoList.toString());
                mBaseJsBridger.openNativePage("/product/addlist", params, null);
            }
        }
        return false;
    }

    /**
     * Expects two arguments: a device string and a product string, which are passed as is to the
     * native add page. With only one argument getString(1) throws JSONException before any page
     * opens. Returns false to Cordova in every case.
     */
    private boolean addDeviceToFamily(JSONArray data, CallbackContext callbackContext) throws JSONException {
        if (data.length() > 0) {
            String device = data.getString(0);
            String product = data.getString(1);
            HashMap<String, Object> params = new HashMap<>();
            params.put("device", device);
            params.put("product", product);
            mBaseJsBridger.openNativePage("/product/add", params, null);
        }
        return false;
    }

    /**
     * Opens the product detail page for "gatewayDid" and "pid". Without arguments both values are
     * placed in the map as null. Returns false to Cordova.
     */
    private boolean openProductAddPage(JSONArray data, CallbackContext callbackContext) throws JSONException {
        String gatewayId = null;
        String pid = null;
        if (data.length() > 0) {
            String param = data.getString(0);
            JSONObject json = new JSONObject(param);
            gatewayId = json.optString("gatewayDid");
            pid = json.optString("pid");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("gatewayDid", gatewayId);
        params.put("pid", pid);
        mBaseJsBridger.openNativePage("/product/detail", params, null);
        return false;
    }

    /**
     * Opens the gateway's sub-product category page, taking the gateway id from "did" and passing
     * it on as "gatewayDid". Returns false to Cordova.
     */
    private boolean openGatewaySubProductCategoryListPage(JSONArray data, CallbackContext callbackContext) throws
            JSONException {
        String gatewayId = null;
        if (data.length() > 0) {
            String param = data.getString(0);
            JSONObject json = new JSONObject(param);
            gatewayId = json.optString("did");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("gatewayDid", gatewayId);
        mBaseJsBridger.openNativePage("/product/category", params, null);
        return false;
    }

    /**
     * Builds an SDK device from the first argument and registers it with BLLet.Controller. The
     * reply is always {"status":0}, because the result of addDevice is not checked.
     */
    private boolean addDeviceToNetworkInit(JSONArray data, CallbackContext callbackContext) throws JSONException {
        if (data.length() > 0) {
            String deviceParam = data.getString(0);
            BLDNADevice device = parseDeviceInfo(deviceParam);
            BLLet.Controller.addDevice(device);
            JSONObject result = new JSONObject();
            result.put("status", 0);
            callbackContext.success(result.toString());
        }
        return true;
    }

    /**
     * Copies the device fields from JSON and derives the rest from fixed positions: the MAC is
     * characters 20 to 31 of did, formatted by EndpointUtils.macFormat, and the type is characters
     * 24 to 27 of pid converted by BLConvertUtils.hexto10 and cast to int. So did must be at least
     * 32 characters and pid at least 28, or substring throws StringIndexOutOfBoundsException,
     * which is not a JSONException and escapes execute unchecked.
     */
    private BLDNADevice parseDeviceInfo(String param) throws JSONException {
        JSONObject jsonObject = new JSONObject(param);
        BLDNADevice device = new BLDNADevice();
        device.setpDid(jsonObject.optString("pDid"));
        device.setDid(jsonObject.optString("did"));
        device.setPid(jsonObject.optString("pid"));
        device.setName(jsonObject.optString("name"));
        device.setId(jsonObject.optInt("id"));
        device.setKey(jsonObject.optString("key"));
        String mac = device.getDid()
                .substring(20, 32);
        device.setMac(EndpointUtils.macFormat(mac));
        device.setType((int) BLConvertUtils.hexto10(device.getPid()
                .substring(24, 28)));
        return device;
    }

    /**
     * Opens the native attribute page for the activity's current endpoint. Does nothing when there
     * is no endpoint, and never sends a callback.
     */
    private boolean openDevicePropertyPage() {
        IDeviceH5JsBridger activity = (IDeviceH5JsBridger) cordova.getActivity();
        BLEndpointInfo endpointInfo = activity.endpointInfo();
        if (endpointInfo != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("did", endpointInfo.getEndpointId());
            mBaseJsBridger.openNativePage("/device/attribute", params, null);
        }
        return true;
    }

    /**
     * The argument must hold a "group" object. Its JSON text is parsed again with fastjson into
     * BLProductProfileInfo.GroupInfo, so the native page gets a typed object rather than raw JSON.
     * The page is opened with that group and the current endpoint's id, and no reply is sent.
     */
    private boolean openDeviceVirtualGroupsSetPage(JSONArray data, CallbackContext callbackContext) throws
            JSONException {
        if (data.length() > 0) {
            IDeviceH5JsBridger activity = (IDeviceH5JsBridger) cordova.getActivity();
            BLEndpointInfo endpointInfo = activity.endpointInfo();

            String param = data.getString(0);
            JSONObject json = new JSONObject(param);
            JSONObject jsonObject = json.optJSONObject("group");
            String data2 = jsonObject.toString();
            HashMap<String, Object> params = new HashMap<>();
            params.put("group", JSON.parseObject(data2, BLProductProfileInfo.GroupInfo.class));
            params.put("did", endpointInfo.getEndpointId());
            mBaseJsBridger.openNativePage("/device/vGroupSet", params, null);
        }
        return true;
    }

    /**
     * Passes the raw first-argument string, without parsing it, to TaskDeviceAuther together with
     * the current endpoint; that task answers the callback. An empty string does nothing and sends
     * no reply.
     */
    private boolean deviceAuth(JSONArray data, CallbackContext callbackContext) throws JSONException {
        if (data.length() > 0) {
            String param = data.getString(0);
            if (!TextUtils.isEmpty(param)) {
                IDeviceH5JsBridger activity = (IDeviceH5JsBridger) cordova.getActivity();
                BLEndpointInfo endpointInfo = activity.endpointInfo();

                TaskDeviceAuther taskDeviceAuther = new TaskDeviceAuther();
                taskDeviceAuther.deviceAuth(endpointInfo, param, callbackContext);
            }
        }
        return true;
    }

    /**
     * Checks an earlier authorization by its "ticket" value for the current endpoint through
     * TaskDeviceAuther. A missing or empty ticket sends no reply.
     */
    private boolean deviceAuthCheck(JSONArray data, CallbackContext callbackContext) throws JSONException {
        if (data.length() > 0) {
            String param = data.getString(0);
            JSONObject json = new JSONObject(param);
            String value = json.optString("ticket");
            if (!TextUtils.isEmpty(value)) {
                IDeviceH5JsBridger activity = (IDeviceH5JsBridger) cordova.getActivity();
                BLEndpointInfo endpointInfo = activity.endpointInfo();

                TaskDeviceAuther taskDeviceAuther = new TaskDeviceAuther();
                taskDeviceAuther.deviceAuthCheck(endpointInfo, value, callbackContext);
            }
        }
        return true;
    }

    /**
     * Forwards a linkage settings request to the app bridge. The pid and protocol lists stay null
     * when the arrays are absent, so the bridge can tell "not given" apart from an empty array.
     * The bridge's answer must be a JSON object: it is wrapped as {"status":0,"data":answer}, and
     * any parse failure goes to the error callback.
     */
    private boolean deviceLinkageParamsSet(JSONArray data, final CallbackContext callbackContext) throws JSONException {
        if (data.length() > 0) {
            String param = data.getString(0);
            JSONObject json = new JSONObject(param);
            String act = json.optString("act");
            String targetDid = json.optString("did");
            JSONArray targetPids = json.optJSONArray("pids");
            JSONArray protocols = json.optJSONArray("protocols");

            ArrayList<String> targetPList = null;
            if (targetPids != null) {
                targetPList = new ArrayList<>();
                for (int i = 0; i < targetPids.length(); i++) {
                    targetPList.add(targetPids.optString(i));
                }
            }

            ArrayList<String> protcolList = null;
            if (protocols != null) {
                protcolList = new ArrayList<>();
                for (int i = 0; i < protocols.length(); i++) {
                    protcolList.add(protocols.optString(i));
                }
            }

            mBaseJsBridger.deviceLinkageParamsSet(act, targetDid, targetPList, protcolList, new INativePageCallbacker() {
                @Override
                public void onBack(String param) {
                    try {
                        JSONObject result = new JSONObject();
                        JSONObject data = new JSONObject(param);
                        result.put("status", 0);
                        result.put("data", data);
                        String call = result.toString();
                        callbackContext.success(call);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callbackContext.error(e.toString());
                    }
                }
            });
        }
        return true;
    }

    /**
     * Opens the native H5 control page for a device. A non-empty "sdid" replaces "did", so
     * {"did":"A","sdid":"B"} opens the page for "B". Returns false to Cordova and sends no
     * callback.
     */
    private boolean openControlPage(JSONArray data, CallbackContext callbackContext) throws JSONException {
        if (data.length() > 0) {
            String param = data.getString(0);
            JSONObject jsonObject = new JSONObject(param);
            String deviceId = jsonObject.optString("did");
            String gatewayId = jsonObject.optString("sdid");
            if (!TextUtils.isEmpty(gatewayId)) {
                deviceId = gatewayId;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("did", deviceId);
            mBaseJsBridger.openNativePage("/device/h5", params, null);
        }
        return false;
    }

    /**
     * Arguments are positional: did, sDid, data and command are required at indexes 0 to 3, and an
     * extend string at index 4 is optional. Fewer than four elements throws JSONException before
     * any thread starts.
     */
    private boolean deviceControl(JSONArray data, final CallbackContext callbackContext) throws JSONException {
        final String did = data.getString(0);
        final String sDid = data.getString(1);
        final String dataStr = data.getString(2);
        final String cmdStr = data.getString(3);
        String extendStr = null;
        if (data.length() >= 5) {
            extendStr = data.getString(4);
        }

        // The anonymous Runnable may capture only effectively final locals, so the optional value
        // is copied into a final variable first.
        final String finalExtendStr = extendStr;
        // The control call runs on a new thread and replies from there, so execute returns at once
        // and the bridge call does not hold the thread Cordova calls plugins on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String deviceControl = mBLJSBridgeContainer.getDeviceJSBridger()
                        .deviceControl(did, sDid, dataStr, cmdStr, finalExtendStr);
                callbackContext.success(deviceControl);
            }
        })
                .start();
        return true;
    }

    /**
     * Hands the first argument to TaskJsBridgeCloudService, which answers the callback. Every call
     * creates a new cached thread pool to run the task.
     */
    private boolean cloudService(JSONArray data, final CallbackContext callbackContext) throws JSONException {
        TaskJsBridgeCloudService task = new TaskJsBridgeCloudService(data.getString(0), callbackContext);
        task.executeOnExecutor(Executors.newCachedThreadPool());
        return true;
    }

    /**
     * Downloads the air conditioner IR code script for "irCodeId" and replies with the file path
     * plus the value lists from its profile. Each list is copied into a JSON array under its own
     * key, and an absent list becomes an empty array. When the path or the profile is null the
     * reply is "{}".
     */
    private boolean downloadCloudAcIrCode(JSONArray data, final CallbackContext callbackContext) throws JSONException {
        if (data.length() > 0) {
            String param = data.getString(0);
            JSONObject json = new JSONObject(param);
            String irCodeId = json.optString("irCodeId");

            BLIRCodeHelper helper = new BLIRCodeHelper();
            helper.downloadAcCodeTypeLua(irCodeId, new BLIRCodeHelper.DownLoadIrCodeListener() {

                @Override
                public void complete(String filePath, AcIrCodeProfile irCodeProfile) {
                    JSONObject result = new JSONObject();
                    if (filePath != null && irCodeProfile != null) {
                        try {
                            result.put("status", 0);
                            result.put("path", filePath);
                            result.put("maxTemp", irCodeProfile.getTemp_max());
                            result.put("minTemp", irCodeProfile.getTemp_min());

                            JSONArray pwrArray = new JSONArray();
                            if (irCodeProfile.getStatus() != null) {
                                for (int i = 0; i < irCodeProfile.getStatus()
                                        .size(); i++) {
                                    pwrArray.put(irCodeProfile.getStatus()
                                            .get(i));
                                }
                            }

                            result.put("pwrs", pwrArray);

                            JSONArray modeArray = new JSONArray();
                            if (irCodeProfile.getMode() != null) {
                                for (int i = 0; i < irCodeProfile.getMode()
                                        .size(); i++) {
                                    modeArray.put(irCodeProfile.getMode()
                                            .get(i));
                                }
                            }
                            result.put("modes", modeArray);

                            JSONArray windsArray = new JSONArray();
                            if (irCodeProfile.getSpeed() != null) {
                                for (int i = 0; i < irCodeProfile.getSpeed()
                                        .size(); i++) {
                                    windsArray.put(irCodeProfile.getSpeed()
                                            .get(i));
                                }
                            }
                            result.put("winds", windsArray);

                            // upDownDirect collects up_down_direct first and then direct into a
                            // single array; for example [0,1] and [2] give [0,1,2].
                            JSONArray upDownDirectArray = new JSONArray();
                            if (irCodeProfile.getUp_down_direct() != null) {
                                for (int i = 0; i < irCodeProfile.getUp_down_direct()
                                        .size(); i++) {
                                    upDownDirectArray.put(irCodeProfile.getUp_down_direct()
                                            .get(i));
                                }
                            }
                            if (irCodeProfile.getDirect() != null) {
                                for (int i = 0; i < irCodeProfile.getDirect()
                                        .size(); i++) {
                                    upDownDirectArray.put(irCodeProfile.getDirect()
                                            .get(i));
                                }
                            }

                            result.put("upDownDirect", upDownDirectArray);

                            JSONArray leftRightDirectArray = new JSONArray();
                            if (irCodeProfile.getLeft_right_direct() != null) {
                                for (int i = 0; i < irCodeProfile.getLeft_right_direct()
                                        .size(); i++) {
                                    leftRightDirectArray.put(irCodeProfile.getLeft_right_direct()
                                            .get(i));
                                }
                            }
                            result.put("leftRightDirect", leftRightDirectArray);

                            JSONArray anionArray = new JSONArray();
                            if (irCodeProfile.getAnion() != null) {
                                for (int i = 0; i < irCodeProfile.getAnion()
                                        .size(); i++) {
                                    anionArray.put(irCodeProfile.getAnion()
                                            .get(i));
                                }
                            }
                            result.put("anion", anionArray);

                            JSONArray sleepArray = new JSONArray();
                            if (irCodeProfile.getSleep() != null) {
                                for (int i = 0; i < irCodeProfile.getSleep()
                                        .size(); i++) {
                                    sleepArray.put(irCodeProfile.getSleep()
                                            .get(i));
                                }
                            }

                            result.put("sleep", sleepArray);

                            JSONArray quickCoolArray = new JSONArray();
                            if (irCodeProfile.getQuick_cool() != null) {
                                for (int i = 0; i < irCodeProfile.getQuick_cool()
                                        .size(); i++) {
                                    quickCoolArray.put(irCodeProfile.getQuick_cool()
                                            .get(i));
                                }
                            }
                            result.put("quickCool", quickCoolArray);

                            JSONArray quickHeatArray = new JSONArray();
                            if (irCodeProfile.getQuick_heat() != null) {
                                for (int i = 0; i < irCodeProfile.getQuick_heat()
                                        .size(); i++) {
                                    quickHeatArray.put(irCodeProfile.getQuick_heat()
                                            .get(i));
                                }
                            }
                            result.put("quickHeat", quickHeatArray);

                            JSONArray assistHeatArray = new JSONArray();
                            if (irCodeProfile.getAssist_heat() != null) {
                                for (int i = 0; i < irCodeProfile.getAssist_heat()
                                        .size(); i++) {
                                    assistHeatArray.put(irCodeProfile.getAssist_heat()
                                            .get(i));
                                }
                            }
                            result.put("assistHeat", assistHeatArray);

                            JSONArray muteArray = new JSONArray();
                            if (irCodeProfile.getMute() != null) {
                                for (int i = 0; i < irCodeProfile.getMute()
                                        .size(); i++) {
                                    muteArray.put(irCodeProfile.getMute()
                                            .get(i));
                                }
                            }
                            result.put("mute", muteArray);

                            JSONArray childLockArray = new JSONArray();
                            if (irCodeProfile.getChild_lock() != null) {
                                for (int i = 0; i < irCodeProfile.getChild_lock()
                                        .size(); i++) {
                                    childLockArray.put(irCodeProfile.getChild_lock()
                                            .get(i));
                                }
                            }
                            result.put("childLock", childLockArray);

                            JSONArray ecoArray = new JSONArray();
                            if (irCodeProfile.getEco() != null) {
                                for (int i = 0; i < irCodeProfile.getEco()
                                        .size(); i++) {
                                    ecoArray.put(irCodeProfile.getEco()
                                            .get(i));
                                }
                            }
                            result.put("eco", ecoArray);

                            JSONArray screenArray = new JSONArray();
                            if (irCodeProfile.getScreen() != null) {
                                for (int i = 0; i < irCodeProfile.getScreen()
                                        .size(); i++) {
                                    screenArray.put(irCodeProfile.getScreen()
                                            .get(i));
                                }
                            }
                            result.put("screen", screenArray);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    callbackContext.success(result.toString());
                }

                @Override
                public void onError(String error) {
                    // Download errors reach the page through the success channel, carrying the
                    // error text itself rather than a status object.
                    callbackContext.success(error);
                }
            });
        }
        return true;
    }

    /**
     * Asks the SDK for the IR code that matches the requested AC state, using the script at
     * "path". Any key the page leaves out is sent as 0, because optInt defaults to 0. The SDK
     * result is serialised with fastjson; a null result sends no callback.
     */
    private boolean cloudAcIrCode(JSONArray data, final CallbackContext callbackContext) throws JSONException {
        if (data.length() > 0) {
            String param = data.getString(0);
            JSONObject json = new JSONObject(param);
            String filePath = json.optString("path");
            BLQueryIRCodeParams codeParams = new BLQueryIRCodeParams();
            codeParams.setState(json.optInt("pwr"));
            codeParams.setTemperature(json.optInt("temp"));
            codeParams.setMode(json.optInt("mode"));
            codeParams.setSpeed(json.optInt("wind"));
            codeParams.setDirect(json.optInt("upDownDirect"));
            codeParams.setLeft_right_direct(json.optInt("leftRightDirect"));
            codeParams.setAnion(json.optInt("anion"));
            codeParams.setSleep(json.optInt("sleep"));
            codeParams.setQuick_cool(json.optInt("quickCool"));
            codeParams.setQuick_heat(json.optInt("quickHeat"));
            codeParams.setAssist_heat(json.optInt("assistHeat"));
            codeParams.setMute(json.optInt("mute"));
            codeParams.setChild_lock(json.optInt("childLock"));
            codeParams.setEco(json.optInt("eco"));
            codeParams.setScreen(json.optInt("screen"));
            BLIRCodeDataResult result = BLLet.Controller.queryRMACIRCodeData(filePath, codeParams);
            if (result != null) {
                callbackContext.success(JSON.toJSONString(result));
            }
        }
        return true;
    }

    /**
     * Generates a random RF learning code. Frequency defaults to 315 and is read as a double and
     * then truncated, so 433.92 becomes 433; "repeat" defaults to 2 and is passed as the switch
     * type. A frame is returned as hex text with status 0, and a missing code or frame gives
     * status -1000.
     */
    private boolean randomIrCode(JSONArray data, CallbackContext callbackContext) throws JSONException {
        if (data.length() > 0) {
            String param = data.getString(0);
            JSONObject json = new JSONObject(param);
            int frequency = (int) json.optDouble("frequency", 315);
            int type = json.optInt("repeat", 2);
            BLRFSwitch rfSwitch = new BLRFSwitch();
            BLRFCustomSwitchLearningCode code = rfSwitch.getBLRFCustomSwtichLearningCode(type, frequency);
            JSONObject result = new JSONObject();
            if (code != null && code.RFFrame != null) {
                result.put("status", 0);
                result.put("irCode", BLConvertUtils.bytes2HexStr(code.RFFrame));
            } else {
                result.put("status", -1000);
            }
            callbackContext.success(result.toString());
        }
        return true;
    }

    private boolean openUrl(JSONArray data, CallbackContext callbackContext) throws JSONException {
        if (data.length() > 0) {
            String param = data.getString(0);
            JSONObject jsonObject = new JSONObject(param);
            String url = jsonObject.optString("url");
            String athumb = jsonObject.optString("platform");
            if (url != null && (TextUtils.isEmpty(athumb) || athumb.equals("app"))) {
                if (!(url.startsWith("http")) && !(url.startsWith("file://"))) {
                    return true;
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("url", url);
                mBaseJsBridger.openNativePage("/common/web", params, null);
            } else {
                // 设置成 ACTION_VIEW，作用就是调系统浏览器
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                cordova.getActivity()
                        .startActivity(intent);
            }
        }
        return true;
    }

    /**
     * The first argument is taken as a URL and passed to TaskJsBridgeHttpRequest, which answers
     * the callback; no arguments throws JSONException.
     */
    private boolean httpRequerst(JSONArray data, CallbackContext callbackContext) throws JSONException {
        String url = data.getString(0);
        new TaskJsBridgeHttpRequest(callbackContext).execute(url);
        return true;
    }

    /**
     * Looks up the product profile for "pid" in the SDK and replies {"profile": {...}}, with the
     * profile string parsed into a nested object rather than sent as escaped text. When the lookup
     * fails, success is still called but with no payload.
     */
    private boolean queryDevProfile(JSONArray data, final CallbackContext callbackContext) throws JSONException {
        if (data.length() > 0) {
            String param = data.getString(0);
            JSONObject jsonObject = new JSONObject(param);
            final String pid = jsonObject.optString("pid");
            if (pid != null) {
                BLProfileStringResult profileStringResult = BLLet.Controller.queryProfileByPid(pid);
                if (profileStringResult != null && profileStringResult.succeed()) {
                    JSONObject mJSONObject = new JSONObject();
                    // The profile string must be valid JSON, or JSONException leaves execute
                    // before any callback is sent.
                    mJSONObject.put("profile", new JSONObject(profileStringResult.getProfile()));
                    callbackContext.success(mJSONObject.toString());
                } else {
                    callbackContext.success();
                }
            }
        }
        return true;
    }

    @Override
    public boolean execute(String action, JSONArray data, final CallbackContext callbackContext) throws JSONException {
        if (mBaseJsBridger == null) {
            // The hosting activity must implement IAppJsBridgeActivityProvider; its appJsBridge
            // instance is kept for the life of this plugin.
            IAppJsBridgeActivityProvider bridgeActivity = (IAppJsBridgeActivityProvider) cordova.getActivity();
            mBaseJsBridger = bridgeActivity.appJsBridge();
        }

        if (mBLJSBridgeContainer == null) {
            mBLJSBridgeContainer = new BLJSBridgeContainer();
        }
        BLLogUtils.d(TAG, "action:" + action);
        if (data != null) {
            BLLogUtils.d(TAG, "param:" + data.toString());
        }
        return runAction(action, data, callbackContext);
    }

    @Override
    public Boolean shouldAllowBridgeAccess(String url) {
        return true;
    }

    @Override
    public Boolean shouldAllowNavigation(String url) {
        return true;
    }

    @Override
    public Boolean shouldAllowRequest(String url) {
        return true;
    }
}
