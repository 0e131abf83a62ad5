// Stand-in cloud: the camera account token, binding cameras to the user, and the camera vendor's open
// API (sound, light, mirror, time zone, capture) for the cameras that the camera SDK stand-in knows
// (com.videogo.openapi.KnownCameras, in this process).
package standin.cloud;

import static standin.cloud.CloudServer.fail;
import static standin.cloud.CloudServer.newId;
import static standin.cloud.CloudServer.object;
import static standin.cloud.CloudServer.ok;

import com.alibaba.fastjson.JSONObject;
import com.videogo.openapi.KnownCameras;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import standin.cloud.CloudServer.Call;
import standin.cloud.CloudServer.Download;
import standin.cloud.CloudServer.Route;
import standin.cloud.CloudServer.User;

final class CameraRoutes {

    /** The codes of the camera SDK stand-in, for the same cases. */
    private static final int NOT_OWNED = 120018;
    private static final int OFFLINE = 400901;
    private static final int WRONG_VERIFY_CODE = 400036;
    private static final int TOKEN_INVALID = 400902;
    private static final long TOKEN_MILLIS = 7L * 24 * 3600 * 1000;

    private final CloudServer cloud;
    /**
     * The endpoint id of each camera that was bound, by serial, kept after unbinding so the id stays.
     * The user a camera is bound to is its KnownCameras account; the user of a token is there too.
     */
    private final Map<String, String> endpointIds = new HashMap<>();
    /** What the open API set on each camera, by serial. */
    private final Map<String, JSONObject> settings = new HashMap<>();
    /** tzCode to the zone's value ("UTC+08:00"), one zone a distinct offset. */
    private final Map<String, JSONObject> zones = new LinkedHashMap<>();

    CameraRoutes(CloudServer cloud) {
        this.cloud = cloud;
        Map<Integer, String> byOffset = new TreeMap<>();
        for (String id : TimeZone.getAvailableIDs()) {
            byOffset.putIfAbsent(TimeZone.getTimeZone(id).getRawOffset(), id);
        }
        byOffset.forEach((offset, id) -> zones.put(id, object("tzCode", id, "tzValue", utc(offset), "disPlayName", "(" + utc(offset) + ") " + id)));
    }

    void register(Map<String, Route> r) {
        r.put("POST /oauthskillfront/v1/ys/token/get", c -> {
            User user = cloud.user(c);
            String token = newId();
            KnownCameras.addToken(token, user.userid);
            return ok(object("accessToken", token, "accountId", user.userid, "areaDomain", "https://" + c.host(),
                    "expiretime", System.currentTimeMillis() + TOKEN_MILLIS, "familyid", c.form().get("familyid")));
        });
        r.put("POST /appfront/vtmarket/v1/addysdev", c -> {
            User user = cloud.user(c);
            JSONObject param = c.json();
            KnownCameras.Camera camera = KnownCameras.get(param.getString("deviceserial"));
            if (camera == null || camera.account != null && !user.userid.equals(camera.account)) {
                return fail(NOT_OWNED, "camera unknown or bound to another account");
            }
            if (camera.verifyCode != null && !camera.verifyCode.isEmpty() && !camera.verifyCode.equalsIgnoreCase(param.getString("validatecode"))) {
                return fail(WRONG_VERIFY_CODE, "wrong verify code");
            }
            camera.account = user.userid;
            return ok().fluentPut("endpointid", endpointIds.computeIfAbsent(camera.serial, serial -> newId()));
        });
        r.put("POST /appfront/vtmarket/v1/delysdev", c -> {
            User user = cloud.user(c);
            KnownCameras.Camera camera = KnownCameras.get(c.json().getString("deviceserial"));
            if (camera != null && camera.account != null) {
                if (!user.userid.equals(camera.account)) {
                    return fail(NOT_OWNED, "camera bound to another account");
                }
                camera.account = null;
            }
            return ok();
        });

        r.put("POST /api/lapp/timezone/list", c -> api(CloudServer.list(zones.values())));
        r.put("POST /api/lapp/camera/video/sound/status", c -> setting(c, "sound", null));
        r.put("POST /api/lapp/camera/video/sound/set", c -> setting(c, "sound", c.form().get("enable")));
        r.put("POST /api/lapp/device/light/switch/status", c -> setting(c, "light", null));
        r.put("POST /api/lapp/device/light/switch/set", c -> setting(c, "light", c.form().get("enable")));
        r.put("POST /api/lapp/device/ptz/mirror", c -> setting(c, "mirror", c.form().get("command")));
        r.put("POST /api/lapp/device/timezone/set", c -> {
            JSONObject zone = zones.get(c.form().get("timezone"));
            return zone == null ? refused(10001, "unknown time zone") : setting(c, "timeZone", zone.getString("tzValue"));
        });
        r.put("POST /api/lapp/device/capture", c -> {
            Object answer = camera(c);
            if (!(answer instanceof KnownCameras.Camera)) {
                return answer;
            }
            // Every capture answers the same 64 by 36 image of one flat colour from picture(),
            // where the camera vendor's open API answers a snapshot taken by the camera; each call
            // still stores a fresh copy under a new path, so repeated captures keep adding to
            // cloud.files.
            String path = "/files/capture/" + newId() + ".jpg";
            cloud.files.put(path, new Download(picture(), "image/jpeg"));
            return api(object("picUrl", "https://" + c.host() + path));
        });
        r.put("POST /api/lapp/device/info", c -> {
            Object answer = camera(c);
            if (!(answer instanceof KnownCameras.Camera)) {
                return answer;
            }
            KnownCameras.Camera camera = (KnownCameras.Camera) answer;
            // Only serial, model, online status, encryption and the stored time zone come back;
            // the vendor's device info also carries fields such as the device name, which an app
            // reading them finds missing here.
            return api(object("deviceSerial", camera.serial, "model", camera.deviceType,
                    "status", camera.online ? 1 : 0, "isEncrypt", camera.encrypted ? 1 : 0, "timeZone", settings(camera).getString("timeZone")));
        });
    }

    /**
     * Answers the camera's setting, after storing value when one is given:
     * {"code":"200","data":{"deviceSerial","channelNo","enable"}} ("enable" holds the setting).
     */
    private Object setting(Call c, String name, String value) {
        Object answer = camera(c);
        if (!(answer instanceof KnownCameras.Camera)) {
            return answer;
        }
        KnownCameras.Camera camera = (KnownCameras.Camera) answer;
        JSONObject settings = settings(camera);
        if (value != null) {
            // The value is stored with no check of its range, so "enable" and "command" hold any
            // integer given, where the vendor's API refuses values outside its listed ones; a
            // value that is not a number makes parseInt throw, and serve then answers DATA_ERROR
            // in the status shape, not an open-API code.
            settings.put(name, "timeZone".equals(name) ? value : Integer.parseInt(value));
        }
        return api(object("deviceSerial", camera.serial, "channelNo", KnownCameras.CAMERA_NO, "enable", settings.get(name)));
    }

    /** The camera of the form's accessToken and deviceSerial, online and bound to the token's user; else the refusal. */
    private Object camera(Call c) {
        Map<String, String> form = c.form();
        String account = KnownCameras.account(form.get("accessToken"));
        if (account == null) {
            return refused(TOKEN_INVALID, "accessToken invalid");
        }
        KnownCameras.Camera camera = KnownCameras.get(form.get("deviceSerial"));
        if (camera == null || !account.equals(camera.account)) {
            return refused(NOT_OWNED, "camera not on this account");
        }
        if (!camera.online) {
            return refused(OFFLINE, "camera offline");
        }
        return camera;
    }

    /** An answer of the open API: {"code":"200","msg":"ok","data":data}. */
    private static JSONObject api(Object data) {
        return object("code", "200", "msg", "ok", "data", data);
    }

    private static JSONObject refused(int code, String msg) {
        return object("code", String.valueOf(code), "msg", msg);
    }

    /** What a camera sees: a plain JPEG of one colour. */
    private static byte[] picture() throws IOException {
        int[] pixels = new int[64 * 36];
        Arrays.fill(pixels, 0x37474F);
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 64, 36, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private JSONObject settings(KnownCameras.Camera camera) {
        return settings.computeIfAbsent(camera.serial, k -> object("sound", 1, "light", 1, "mirror", 0, "timeZone", utc(0)));
    }

    /** "UTC+08:00", "UTC-03:30", or "UTC" for no offset. */
    private static String utc(int offsetMillis) {
        int minutes = Math.abs(offsetMillis) / 60000;
        return offsetMillis == 0 ? "UTC" : String.format("UTC%s%02d:%02d", offsetMillis < 0 ? "-" : "+", minutes / 60, minutes % 60);
    }
}
