// Stand-in for the camera cloud SDK: answers for the cameras in KnownCameras and the SDK's error for any other; no video. Only a cover picture comes from the camera cloud (the server set with setServerUrl).
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.oblatix.sdk.configwifi.EZConfigWifiInfoEnum;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.openapi.bean.EZStorageStatus;
import com.videogo.openapi.bean.EZVideoQualityInfo;
import com.videogo.wificonfig.APWifiConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class EZOpenSDK {

    /** The account does not own the camera (the camera is not known). */
    static final int ERROR_NOT_OWNED = 120018;
    static final int ERROR_OFFLINE = 400901;
    static final int ERROR_NEED_VERIFY_CODE = 400035;
    static final int ERROR_WRONG_VERIFY_CODE = 400036;
    static final int ERROR_NO_RECORD = 395402;
    static final int ERROR_NO_LOCAL_FILES = 1153445;
    /** The camera turns the request down (no newer firmware, no talk, no such card). */
    static final int ERROR_REFUSED = -1;
    static final int ERROR_PROBE_NOT_FOUND = 120021;
    static final int ERROR_PROBE_OFFLINE = 120023;
    static final int ERROR_PROBE_ADDED_BY_YOU = 120020;
    static final int ERROR_PROBE_ADDED_BY_YOU_OFFLINE = 120029;
    static final int ERROR_PROBE_ADDED_BY_OTHER = 120022;
    static final int ERROR_PROBE_ADDED_BY_OTHER_OFFLINE = 120024;

    static final long FORMAT_MILLIS = 5000;
    static final long UPGRADE_MILLIS = 10000;
    static final long CONFIG_STEP_MILLIS = 1000;

    static Application sApplication;
    static String sApiUrl;
    static String sAuthUrl;
    private static EZOpenSDK sInstance;

    private String mAccessToken;
    private final Handler mConfigHandler = new Handler(Looper.getMainLooper());
    private Object mConfigRun;

    /**
     * Log output is not switched here, while the real SDK turns its own logging on or off with
     * this flag.
     */
    public static void showSDKLog(boolean show) {
    }

    public static void enableP2P(boolean enable) {
    }

    /**
     * In this stub the app key is ignored and the result is always true, whereas the real SDK's
     * result can report that initialisation failed.
     */
    public static boolean initLib(Application application, String appKey) {
        sApplication = application;
        return true;
    }

    public static synchronized EZOpenSDK getInstance() {
        if (sInstance == null) {
            sInstance = new EZOpenSDK();
        }
        return sInstance;
    }

    public void setServerUrl(String apiUrl, String authUrl) {
        sApiUrl = apiUrl;
        sAuthUrl = authUrl;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    /**
     * The access token is not used here: every camera in KnownCameras is listed and cut into
     * pages, whereas the real SDK asks the cloud for the cameras bound to the account.
     */
    public List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
        List<KnownCameras.Camera> cameras = KnownCameras.all();
        List<EZDeviceInfo> list = new ArrayList<>();
        for (int i = pageIndex * pageSize; i < cameras.size() && i < (pageIndex + 1) * pageSize; i++) {
            list.add(deviceInfo(cameras.get(i)));
        }
        return list;
    }

    public EZDeviceInfo getDeviceInfo(String deviceSerial) {
        try {
            return deviceInfo(known(deviceSerial));
        } catch (BaseException e) {
            throw undeclared(e);
        }
    }

    /**
     * Has the camera cloud take the camera's current picture and returns its address there.
     */
    public String captureCamera(String deviceSerial, int cameraNo) throws BaseException {
        online(deviceSerial);
        if (sApiUrl == null) {
            throw new BaseException("no server set", ERROR_REFUSED);
        }
        String form = "accessToken=" + (mAccessToken == null ? "" : Uri.encode(mAccessToken))
                + "&deviceSerial=" + Uri.encode(deviceSerial) + "&channelNo=" + cameraNo;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(sApiUrl.replaceAll("/+$", "") + "/api/lapp/device/capture").openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            JSONObject answer;
            try (InputStream in = connection.getInputStream()) {
                answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            if (!"200".equals(answer.optString("code"))) {
                throw new BaseException(answer.optString("msg"), answer.optInt("code", ERROR_REFUSED));
            }
            return answer.getJSONObject("data").getString("picUrl");
        } catch (IOException | JSONException e) {
            throw new BaseException(e.toString(), ERROR_REFUSED);
        }
    }

    /**
     * Only the turning command is stored here, and speed and cameraNo are ignored, so no camera
     * moves; the real SDK sends the command to the camera.
     */
    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        online(deviceSerial).turning = action == EZConstants.EZPTZAction.EZPTZActionSTART ? command : null;
        return true;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial, cameraNo);
    }

    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) {
        try {
            KnownCameras.Camera camera = online(deviceSerial);
            for (int level : camera.videoLevels) {
                if (level == videoLevel) {
                    camera.videoLevel = videoLevel;
                    return true;
                }
            }
            return false;
        } catch (BaseException e) {
            throw undeclared(e);
        }
    }

    public List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
        KnownCameras.Camera camera = online(deviceSerial);
        advance(camera);
        int status = camera.formatEndsAt != 0 ? 3 : camera.storageStatus;
        return Collections.singletonList(new EZStorageStatus(KnownCameras.CAMERA_NO, "SD", status));
    }

    /**
     * Erases the card's recordings; the card reports 3 (formatting) for FORMAT_MILLIS, then 0.
     */
    public boolean formatStorage(String deviceSerial, int index) throws BaseException {
        KnownCameras.Camera camera = online(deviceSerial);
        if (index != KnownCameras.CAMERA_NO) {
            return false;
        }
        camera.records.clear();
        camera.formatEndsAt = SystemClock.uptimeMillis() + FORMAT_MILLIS;
        return true;
    }

    /**
     * Recordings that overlap the time range, oldest first.
     */
    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo,
                                                               Calendar startTime, Calendar endTime) throws BaseException {
        KnownCameras.Camera camera = online(deviceSerial);
        advance(camera);
        if (camera.formatEndsAt != 0 || camera.storageStatus != 0) {
            throw new BaseException("storage card not readable", ERROR_NO_LOCAL_FILES);
        }
        List<EZDeviceRecordFile> files = new ArrayList<>();
        for (EZDeviceRecordFile file : camera.records) {
            if (file.getStartTime().before(endTime) && file.getStopTime().after(startTime)) {
                files.add(file);
            }
        }
        Collections.sort(files, (a, b) -> a.getStartTime().compareTo(b.getStartTime()));
        return files;
    }

    public EZDeviceVersion getDeviceVersion(String deviceSerial) throws BaseException {
        KnownCameras.Camera camera = known(deviceSerial);
        advance(camera);
        boolean needUpgrade = !camera.version.equals(camera.newestVersion);
        return new EZDeviceVersion(camera.version, camera.newestVersion, needUpgrade ? 1 : 0,
                camera.upgradeStartedAt >= 0 ? 1 : 0, camera.upgradeDesc);
    }

    /**
     * Starts a firmware upgrade that takes UPGRADE_MILLIS.
     */
    public boolean upgradeDevice(String deviceSerial) throws BaseException {
        KnownCameras.Camera camera = online(deviceSerial);
        advance(camera);
        if (camera.version.equals(camera.newestVersion)) {
            throw new BaseException("no newer firmware", ERROR_REFUSED);
        }
        if (camera.upgradeStartedAt < 0) {
            camera.upgradeStartedAt = SystemClock.uptimeMillis();
        }
        return true;
    }

    public EZDeviceUpgradeStatus getDeviceUpgradeStatus(String deviceSerial) {
        try {
            KnownCameras.Camera camera = known(deviceSerial);
            advance(camera);
            if (camera.upgradeStartedAt < 0) {
                return new EZDeviceUpgradeStatus(2, 100);
            }
            long elapsed = SystemClock.uptimeMillis() - camera.upgradeStartedAt;
            return new EZDeviceUpgradeStatus(0, (int) (elapsed * 100 / UPGRADE_MILLIS));
        } catch (BaseException e) {
            throw undeclared(e);
        }
    }

    /**
     * An unknown camera is not found; a known one answers its set-up ways, with the error that
     * tells whether it is bound to this account or another, and whether it is on a network yet.
     */
    public EZProbeDeviceInfoResult probeDeviceInfo(String deviceSerial, String deviceType) {
        KnownCameras.Camera camera = KnownCameras.get(deviceSerial);
        if (camera == null) {
            return new EZProbeDeviceInfoResult(null, new BaseException("device not found", ERROR_PROBE_NOT_FOUND));
        }
        EZProbeDeviceInfo info = new EZProbeDeviceInfo(camera.supportAP, camera.supportWifi, camera.supportSoundWave);
        int error;
        if (camera.account == null) {
            error = camera.online ? 0 : ERROR_PROBE_OFFLINE;
        } else if (camera.account.equals(KnownCameras.account(mAccessToken))) {
            error = camera.online ? ERROR_PROBE_ADDED_BY_YOU : ERROR_PROBE_ADDED_BY_YOU_OFFLINE;
        } else {
            error = camera.online ? ERROR_PROBE_ADDED_BY_OTHER : ERROR_PROBE_ADDED_BY_OTHER_OFFLINE;
        }
        return new EZProbeDeviceInfoResult(info, error == 0 ? null : new BaseException("device probed", error));
    }

    /**
     * Smart set-up: a known camera joins the Wi-Fi, then the platform, one step a second; an unknown
     * camera, or no Wi-Fi name, times out.
     */
    public boolean startConfigWifi(Context context, final String deviceSerial, String ssid, String password,
                                   EZConstants.EZWiFiConfigMode mode, final EZOpenSDKListener.EZStartConfigWifiCallback callback) {
        // The password is never checked in this stub, so a wrong one still reaches
        // DEVICE_PLATFORM_REGISTED, whereas a real camera cannot join a network whose password is
        // wrong.
        final KnownCameras.Camera camera = KnownCameras.get(deviceSerial);
        Object run = newConfigRun();
        if (camera == null || TextUtils.isEmpty(ssid)) {
            postConfigStep(run, 1, () -> callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.TIME_OUT));
            return true;
        }
        postConfigStep(run, 1, () -> callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED));
        postConfigStep(run, 2, () -> {
            camera.online = true;
            callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED);
        });
        return true;
    }

    public void stopConfigWiFi() {
        newConfigRun();
    }

    /**
     * Hotspot set-up: as smart set-up, but the camera also needs its verify code.
     */
    public boolean startAPConfigWifiWithSsid(String ssid, String password, String deviceSerial, String verifyCode,
                                             String deviceHotspotSsid, String deviceHotspotPwd, boolean autoConnect,
                                             final APWifiConfig.APConfigCallback callback) {
        // The phone never joins the camera's hotspot here, and the Wi-Fi password, hotspot
        // password and autoConnect are ignored; the real set-up joins that hotspot to pass the
        // Wi-Fi details to the camera.
        final KnownCameras.Camera camera = KnownCameras.get(deviceSerial);
        Object run = newConfigRun();
        if (camera == null || TextUtils.isEmpty(ssid) || !TextUtils.equals(camera.verifyCode, verifyCode)) {
            postConfigStep(run, 1, () -> callback.OnError(APWifiConfig.ERROR_TIMEOUT));
            return true;
        }
        postConfigStep(run, 1, () -> callback.onInfo(EZConfigWifiInfoEnum.CONNECTED_TO_WIFI.code, EZConfigWifiInfoEnum.CONNECTED_TO_WIFI.name()));
        postConfigStep(run, 2, () -> {
            camera.online = true;
            callback.onInfo(EZConfigWifiInfoEnum.CONNECTED_TO_PLATFORM.code, EZConfigWifiInfoEnum.CONNECTED_TO_PLATFORM.name());
        });
        postConfigStep(run, 2, callback::onSuccess);
        return true;
    }

    public void stopAPConfigWifiWithSsid() {
        newConfigRun();
    }

    /**
     * Cancels the running set-up's pending steps and returns a token for a new one.
     */
    private synchronized Object newConfigRun() {
        if (mConfigRun != null) {
            mConfigHandler.removeCallbacksAndMessages(mConfigRun);
        }
        mConfigRun = new Object();
        return mConfigRun;
    }

    private void postConfigStep(Object run, int step, Runnable action) {
        mConfigHandler.postAtTime(action, run, SystemClock.uptimeMillis() + step * CONFIG_STEP_MILLIS);
    }

    static KnownCameras.Camera known(String deviceSerial) throws BaseException {
        KnownCameras.Camera camera = KnownCameras.get(deviceSerial);
        if (camera == null) {
            throw new BaseException("device not on this account: " + deviceSerial, ERROR_NOT_OWNED);
        }
        return camera;
    }

    static KnownCameras.Camera online(String deviceSerial) throws BaseException {
        KnownCameras.Camera camera = known(deviceSerial);
        if (!camera.online) {
            throw new BaseException("device offline: " + deviceSerial, ERROR_OFFLINE);
        }
        return camera;
    }

    /**
     * Ends a format or an upgrade whose time is up.
     */
    private static synchronized void advance(KnownCameras.Camera camera) {
        long now = SystemClock.uptimeMillis();
        if (camera.formatEndsAt != 0 && now >= camera.formatEndsAt) {
            camera.formatEndsAt = 0;
            camera.storageStatus = 0;
        }
        if (camera.upgradeStartedAt >= 0 && now - camera.upgradeStartedAt >= UPGRADE_MILLIS) {
            camera.upgradeStartedAt = -1;
            camera.version = camera.newestVersion;
        }
    }

    private static EZDeviceInfo deviceInfo(KnownCameras.Camera camera) {
        advance(camera);
        ArrayList<EZVideoQualityInfo> qualities = new ArrayList<>();
        for (int level : camera.videoLevels) {
            qualities.add(new EZVideoQualityInfo(level));
        }
        List<EZCameraInfo> cameras = new ArrayList<>();
        cameras.add(new EZCameraInfo(camera.serial, KnownCameras.CAMERA_NO, camera.videoLevel, qualities));
        return new EZDeviceInfo(camera.serial, camera.deviceType, camera.version, camera.online ? 1 : 2, camera.talk, cameras);
    }

    /**
     * Throws a BaseException from a method that, as in the SDK, does not declare it.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException undeclared(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
