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
    /** Camera access tokens to {"userid", "expiretime"}. */
    private final Map<String, JSONObject> tokens = new HashMap<>();
    /** Bound cameras by serial: {"userid", "endpointid"}, kept after unbinding so the id stays. */
    private final Map<String, JSONObject> bindings = new HashMap<>();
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
            long expires = System.currentTimeMillis() + TOKEN_MILLIS;
            tokens.put(token, object("userid", user.userid, "expiretime", expires));
            KnownCameras.addToken(token, user.userid);
            return ok(object("accessToken", token, "accountId", user.userid, "areaDomain", "https://" + c.host(), "expiretime", expires,
                    "familyid", c.form().get("familyid")));
        });
        r.put("POST /appfront/vtmarket/v1/addysdev", c -> {
            User user = cloud.user(c);
            JSONObject param = c.json();
            KnownCameras.Camera camera = KnownCameras.get(param.getString("deviceserial"));
            JSONObject binding = camera == null ? null : bindings.get(camera.serial);
            if (camera == null || binding != null && binding.getString("userid") != null && !user.userid.equals(binding.getString("userid"))) {
                return fail(NOT_OWNED, "camera unknown or bound to another account");
            }
            if (camera.verifyCode != null && !camera.verifyCode.isEmpty() && !camera.verifyCode.equalsIgnoreCase(param.getString("validatecode"))) {
                return fail(WRONG_VERIFY_CODE, "wrong verify code");
            }
            if (binding == null) {
                binding = object("endpointid", newId());
                bindings.put(camera.serial, binding);
            }
            binding.put("userid", user.userid);
            camera.account = user.userid;
            JSONObject result = ok();
            result.put("endpointid", binding.getString("endpointid"));
            return result;
        });
        r.put("POST /appfront/vtmarket/v1/delysdev", c -> {
            User user = cloud.user(c);
            JSONObject binding = bindings.get(c.json().getString("deviceserial"));
            if (binding != null && binding.getString("userid") != null) {
                if (!user.userid.equals(binding.getString("userid"))) {
                    return fail(NOT_OWNED, "camera bound to another account");
                }
                binding.remove("userid");
                KnownCameras.get(c.json().getString("deviceserial")).account = null;
            }
            return ok();
        });

        r.put("POST /api/lapp/timezone/list", c -> {
            JSONObject result = object("code", "200", "msg", "ok");
            result.put("data", CloudServer.list(zones.values()));
            return result;
        });
        r.put("POST /api/lapp/camera/video/sound/status", c -> setting(c, "sound", null));
        r.put("POST /api/lapp/camera/video/sound/set", c -> setting(c, "sound", c.form().get("enable")));
        r.put("POST /api/lapp/device/light/switch/status", c -> setting(c, "light", null));
        r.put("POST /api/lapp/device/light/switch/set", c -> setting(c, "light", c.form().get("enable")));
        r.put("POST /api/lapp/device/ptz/mirror", c -> setting(c, "mirror", c.form().get("command")));
        r.put("POST /api/lapp/device/timezone/set", c -> {
            JSONObject zone = zones.get(c.form().get("timezone"));
            return zone == null ? object("code", "10001", "msg", "unknown time zone") : setting(c, "timeZone", zone.getString("tzValue"));
        });
        r.put("POST /api/lapp/device/capture", c -> {
            Object answer = camera(c);
            if (!(answer instanceof KnownCameras.Camera)) {
                return answer;
            }
            String path = "/files/capture/" + newId() + ".jpg";
            cloud.files.put(path, new Download(picture(), "image/jpeg"));
            return object("code", "200", "msg", "ok", "data", object("picUrl", "https://" + c.host() + path));
        });
        r.put("POST /api/lapp/device/info", c -> {
            Object answer = camera(c);
            if (!(answer instanceof KnownCameras.Camera)) {
                return answer;
            }
            KnownCameras.Camera camera = (KnownCameras.Camera) answer;
            return object("code", "200", "msg", "ok", "data", object("deviceSerial", camera.serial, "model", camera.deviceType,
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
            settings.put(name, "timeZone".equals(name) ? value : Integer.parseInt(value));
        }
        return object("code", "200", "msg", "ok", "data", object("deviceSerial", camera.serial, "channelNo", KnownCameras.CAMERA_NO,
                "enable", settings.get(name)));
    }

    /** The camera of the form's accessToken and deviceSerial, online and bound to the token's user; else the refusal. */
    private Object camera(Call c) {
        Map<String, String> form = c.form();
        JSONObject token = tokens.get(form.get("accessToken"));
        if (token == null || token.getLongValue("expiretime") < System.currentTimeMillis()) {
            return object("code", String.valueOf(TOKEN_INVALID), "msg", "accessToken invalid or expired");
        }
        KnownCameras.Camera camera = KnownCameras.get(form.get("deviceSerial"));
        JSONObject binding = camera == null ? null : bindings.get(camera.serial);
        if (binding == null || !token.getString("userid").equals(binding.getString("userid"))) {
            return object("code", String.valueOf(NOT_OWNED), "msg", "camera not on this account");
        }
        if (!camera.online) {
            return object("code", String.valueOf(OFFLINE), "msg", "camera offline");
        }
        return camera;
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
