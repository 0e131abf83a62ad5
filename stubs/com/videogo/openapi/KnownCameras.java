// Stand-in registry of the cameras the stand-in camera cloud knows, and of the accounts of the camera tokens it gave out: a run or test adds cameras here, and Wi-Fi set-up through the stand-in SDK brings them online.
package com.videogo.openapi;

import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class KnownCameras {

    /**
     * A run can name its cameras in this system property: "SERIAL:VERIFYCODE,SERIAL2:VERIFYCODE2".
     */
    public static final String PROPERTY = "camera.sdk.known";

    /**
     * Channel number of the single channel each camera has.
     */
    public static final int CAMERA_NO = 1;

    private static final Map<String, Camera> sCameras = new LinkedHashMap<>();
    /**
     * Accounts of the access tokens that the stand-in camera cloud gave out.
     */
    private static final Map<String, String> sAccounts = new HashMap<>();

    static {
        String known = System.getProperty(PROPERTY, "");
        for (String item : known.split(",")) {
            String[] parts = item.trim().split(":", 2);
            if (!parts[0].isEmpty()) {
                add(parts[0], parts.length > 1 ? parts[1] : "");
            }
        }
    }

    public static synchronized Camera add(String serial, String verifyCode) {
        Camera camera = new Camera(serial, verifyCode);
        sCameras.put(serial, camera);
        return camera;
    }

    public static synchronized Camera get(String serial) {
        return serial == null ? null : sCameras.get(serial);
    }

    public static synchronized List<Camera> all() {
        return new ArrayList<>(sCameras.values());
    }

    public static synchronized void clear() {
        sCameras.clear();
    }

    public static synchronized void addToken(String accessToken, String account) {
        sAccounts.put(accessToken, account);
    }

    public static synchronized String account(String accessToken) {
        return accessToken == null ? null : sAccounts.get(accessToken);
    }

    /**
     * One camera; a run or test may change any public field.
     */
    public static class Camera {
        public final String serial;
        public String verifyCode;
        public String deviceType = "IPC";
        public String version = "1.0.0";
        /**
         * A version other than the current one is offered as an upgrade.
         */
        public String newestVersion = "1.0.0";
        public String upgradeDesc = "";
        public boolean online = true;
        /**
         * The account that the camera is bound to, null while it is on none.
         */
        public String account;
        /**
         * An encrypted camera plays only with its verify code.
         */
        public boolean encrypted;
        public EZConstants.EZTalkbackSupport talk = EZConstants.EZTalkbackSupport.EZTalkbackFullDuplex;
        public int supportAP = 0;
        public int supportWifi = 1;
        public int supportSoundWave = 0;
        /**
         * Storage card state: 0 normal, 1 error, 2 not formatted (3, formatting, is set by formatStorage).
         */
        public int storageStatus = 0;
        /**
         * The way the camera turns (pan/tilt), null while it stands still.
         */
        public EZConstants.EZPTZCommand turning;
        public int videoLevel = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel();
        public int[] videoLevels = {0, 1, 2};
        public final List<EZDeviceRecordFile> records = new CopyOnWriteArrayList<>();

        /**
         * Uptime at which a running format ends, 0 when none runs.
         */
        long formatEndsAt;
        /**
         * Uptime at which a running upgrade started, -1 when none runs.
         */
        long upgradeStartedAt = -1;

        Camera(String serial, String verifyCode) {
            this.serial = serial;
            this.verifyCode = verifyCode;
        }
    }
}
