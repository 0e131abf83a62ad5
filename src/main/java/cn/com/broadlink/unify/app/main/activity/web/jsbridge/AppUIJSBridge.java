/*
 * Implements the native side of the bridge used by H5 pages inside a Cordova-hosted activity. Web
 * code calls in to read app settings, get a GPS fix, refresh the title bar, open native pages
 * through ARouter and pick pictures, and answers go back through INativePageCallbacker as JSON or
 * plain strings. The host activity is held only weakly, so every entry point that needs it first
 * checks that it is still alive. Results from native pages and the picture picker arrive through
 * onActivityResult, which the host activity must forward here; it uses the callback and helper
 * stored by the latest openNativePage or selectPicture call.
 */
package cn.com.broadlink.unify.app.main.activity.web.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcelable;

import cn.com.broadlink.tool.libs.common.gps.LocationProvider;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.account.common.APPUserSetting;
import cn.com.broadlink.unify.app.main.activity.web.BaseCordovaActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.common.BLVibratorUtils;
import cn.com.broadlink.unify.common.PictureSelectHelper;
import cn.com.broadlink.unify.libs.h5_bridge.IAppUIJSBridger;
import cn.com.broadlink.unify.libs.h5_bridge.INativePageCallbacker;
import cn.com.broadlink.unify.libs.h5_bridge.data.NativeTitleInfo;
import cn.com.broadlink.unify.libs.logger.BLLogger;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUIJSBridge implements IAppUIJSBridger {

    public static final String H5_PARAM_SCENE = "?type=scene";
    /**
     * Request code for every page opened by openNativePage through ARouter; onActivityResult
     * matches it to hand the page's answer back to the web side.
     */
    public static final int RESULTCODE_INTENT_ACTIVITY = 0x1005;
    /**
     * Weak so the bridge does not keep a finished activity in memory; get() returns null once the
     * activity is collected.
     */
    public WeakReference<BaseCordovaActivity> mActivityReference;
    public PictureSelectHelper mPictureSelectHelper;
    /**
     * Set by each openNativePage call, so only the most recently opened page's result reaches the
     * web side.
     */
    public INativePageCallbacker mINativePageCallbacker;

    public AppUIJSBridge(BaseCordovaActivity activity) {
        this.mActivityReference = new WeakReference<>(activity);
    }

    /**
     * Creates a new LocationProvider for each request; a fix is answered with coordinates, and a
     * failure with the empty-location reply from reuqusetLocationError.
     */
    private void reuqusetLocation(Context context, INativePageCallbacker callback) {
        LocationProvider locationProvider = new LocationProvider();
        locationProvider.initialize(context, new LocationProvider.OnLocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                double latitude = location.getLatitude();
                double longitude = location.getLongitude();

                // city and address are always sent empty; only longitude and latitude carry data
                // in a success reply.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("city", "");
                jsonObject.put("address", "");
                jsonObject.put("longitude", location.getLongitude());
                jsonObject.put("latitude", location.getLatitude());

                callback.onBack(jsonObject.toJSONString());

                BLLogger.e("AppUIJSBridge", "updateLocation 维度：" + latitude + "\n经度" + longitude);
            }

            @Override
            public void onLocationFailed() {

                reuqusetLocationError(callback);
                BLLogger.e("AppUIJSBridge", "onLocationFailed");
            }
        });
        locationProvider.request();
    }

    /**
     * Failure reply has the same city and address keys as a success but no longitude or latitude,
     * so their absence marks a failed lookup.
     */
    private void reuqusetLocationError(INativePageCallbacker callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("city", "");
        jsonObject.put("address", "");

        callback.onBack(jsonObject.toJSONString());
    }

    /**
     * Answered synchronously as a JSON string holding the temperature unit from user settings and
     * the current vibration switch.
     */
    @Override
    public String getAppSetting() {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tempUnit", APPUserSetting.info().getTempUnit());
        jsonObject.put("vibrateEnable", BLVibratorUtils.instance().getVibrateStatus());
        return jsonObject.toString();
    }

    /**
     * Three cases: with GPS on and permission granted, a fix is requested at once; without
     * permission, it is asked for first; with permission granted but the GPS provider off, a fix
     * is still requested through LocationProvider.
     */
    @Override
    public void gpsLocation(Context context, INativePageCallbacker callback) {
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                && BLAppPermissionUtils.isGranted(new String[]{Manifest.permission_group.LOCATION})) {
            reuqusetLocation(context, callback);
        } else if (!BLAppPermissionUtils.isGranted(new String[]{Manifest.permission_group.LOCATION})) {//没授权
            // Location is requested only after the grant arrives; any denial, permanent or not,
            // ends in the empty-location reply.
            BLAppPermissionUtils.permission(Manifest.permission_group.LOCATION).callback(new BLAppPermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    reuqusetLocation(context, callback);
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    reuqusetLocationError(callback);
                }
            }).request();
        } else {
            reuqusetLocation(context, callback);
        }
    }

    /**
     * The host activity must call this for every result. Only RESULT_OK with
     * RESULTCODE_INTENT_ACTIVITY reaches the stored page callback, as the INTENT_DATA string
     * extra; the picture helper receives every result regardless of code or status.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULTCODE_INTENT_ACTIVITY:
                    if (mINativePageCallbacker != null) {
                        String intentData = data.getStringExtra("INTENT_DATA");
                        mINativePageCallbacker.onBack(intentData);
                    }
                    break;
                default:
                    break;
            }
        }

        if (mPictureSelectHelper != null) {
            mPictureSelectHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onH5PageLoadingListener(boolean hasLoaded) {
        final BaseCordovaActivity activity = mActivityReference.get();
        if (activity == null) {
            BLLogUtils.e("AppUIJSBridge", "onH5PageLoadingListener fail , activity is not alive");
            return;
        }

        if (hasLoaded) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.setH5PageLoadingView(false);
                }
            });
        }
    }

    @Override
    public void onNavBarRefresh(NativeTitleInfo titleData) {
        BaseCordovaActivity cordovaActivity = mActivityReference.get();
        if (cordovaActivity != null) {
            cordovaActivity.onNavBarRefresh(titleData);
        }
    }

    @Override
    public void openNativePage(String pageId, HashMap<String, Object> param, final INativePageCallbacker callback) {
        BaseCordovaActivity activity = mActivityReference.get();
        if (activity == null) {
            BLLogUtils.e("AppUIJSBridge", "openNativePage fail , activity is not alive");
            return;
        }

        mINativePageCallbacker = callback;
        // Guide choice traced: configType "smart" with smart config on opens guide1 if smart
        // priority is on, else guide2; any other configType with AP config on opens guide1 if
        // smart priority is off, else guide2. If the matching config is off, the method returns
        // without opening anything. param is not forwarded to the guide page.
        if (pageId.equals("/common/productConfig")) {

            String configType = (String) param.get("configType");
            pageId = "/product/guide2";
            if ("smart".equals(configType)){
                if (AppFunctionConfigs.deviceAdd.isSmartConfig()) {
                    if (AppFunctionConfigs.deviceAdd.isSmartPriority()) {
                        pageId = "/product/guide1";
                    }
                } else {
                    return;
                }
            } else {
                if (AppFunctionConfigs.deviceAdd.isApConfig()) {
                    if (!AppFunctionConfigs.deviceAdd.isSmartPriority()) {
                        pageId = "/product/guide1";
                    }
                } else {
                    return;
                }
            }

            ARouter.getInstance().build(pageId).navigation(activity, RESULTCODE_INTENT_ACTIVITY);

        } else if (pageId.equals("/device/attribute")) {
            activity.devicePropertyPage();
        } else {
            Postcard postcard = ARouter.getInstance().build(pageId);
            if (param != null) {
                // Each non-null value goes in under the first matching type: String, Integer,
                // Boolean, Parcelable, then object. The order matters because the last test
                // matches every remaining value; null values are skipped.
                for (Map.Entry<String, Object> entry : param.entrySet()) {
                    if (entry.getValue() != null) {
                        if (entry.getValue() instanceof String) {
                            postcard.withString(entry.getKey(), (String) entry.getValue());
                        } else if (entry.getValue() instanceof Integer) {
                            postcard.withInt(entry.getKey(), (int) entry.getValue());
                        } else if (entry.getValue() instanceof Boolean) {
                            postcard.withBoolean(entry.getKey(), (boolean) entry.getValue());
                        } else if (entry.getValue() instanceof Parcelable) {
                            postcard.withParcelable(entry.getKey(), (Parcelable) entry.getValue());
                        } else if (entry.getValue() instanceof Object) {
                            postcard.withObject(entry.getKey(), entry.getValue());
                        }
                    }
                }
            }
            postcard.navigation(activity, RESULTCODE_INTENT_ACTIVITY);
        }
    }

    @Override
    public void selectPicture(List<String> list, int[] param, final INativePageCallbacker callback) {
        final BaseCordovaActivity activity = mActivityReference.get();
        if (activity == null) {
            BLLogUtils.e("AppUIJSBridge", "selectPicture fail , activity is not alive");
            return;
        }

        mPictureSelectHelper = new PictureSelectHelper(activity);
        mPictureSelectHelper.showSelectPictureAlert(param[0], param[1], new PictureSelectHelper.OnPictureSelectedLister() {
            @Override
            public void onChoose(String path) {
                if (callback != null) {
                    callback.onBack(path);
                }
            }
        });
    }

    @Override
    public void deviceLinkageParamsSet(String eventJson,
                                       String actionJson,
                                       ArrayList<String> eventIndexList,
                                       ArrayList<String> actionIndexList,
                                       INativePageCallbacker callback) {

    }
}
