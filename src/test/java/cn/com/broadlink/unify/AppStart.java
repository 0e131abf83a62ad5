package cn.com.broadlink.unify;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountLoginOauthRequestActivity;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.common.app.AppConstants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.videogo.openapi.KnownCameras;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudServer;

/**
 * The start command (see README): the app from its launcher, with the stand-in cloud and the SDK
 * stand-ins. It follows each screen the app opens and prints what the screen shows. With
 * -Dapp.start.signin=true it also plays the companion app: that app's user has a family with a
 * camera in the stand-in cloud, and it hands back the sign-in that the sign-in screen asks for.
 * Its name matches no test pattern, so only -Dtest=AppStart runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String host = AppServiceFactory.HSOT;
        Run run = new Run(System.out, host.contains(":") ? Integer.parseInt(host.substring(host.indexOf(':') + 1)) : 443);
        try {
            if (Boolean.getBoolean("app.start.signin")) {
                run.companionUser("Ann", "ann@example.com", "Home", "Living room", "Front door", "SN0001", "ABCDEF");
            }
            run.fromLauncher();
        } finally {
            run.close();
        }
    }

    /**
     * One run of the app against a fresh stand-in cloud.
     */
    public static class Run {

        public static final long MAX_MILLIS = 30000;

        /** A screen counts as settled when its texts have not changed for this long. */
        public long quietMillis = 6000;

        public final PrintStream out;
        public final Application app = RuntimeEnvironment.getApplication();
        public final CloudServer cloud;
        /** Every screen reached, in order. */
        public final List<Activity> screens = new ArrayList<>();
        /** What each screen showed when it was left or when the run ended. */
        public final List<List<String>> shown = new ArrayList<>();

        public String companionToken;
        public String companionNickname;

        /**
         * A run whose stand-in cloud takes a free port, and the app is pointed at it, so that runs of
         * several builds on one machine don't meet.
         */
        public Run(PrintStream out) throws IOException {
            this(out, 0);
            AppServiceFactory.init(AppServiceFactory.mLid, "localhost:" + cloud.port(), AppServiceFactory.mIRxHttpInterceptorListener);
        }

        /** A run whose stand-in cloud takes the given port (that of the host that the app chose at start). */
        public Run(PrintStream out, int port) throws IOException {
            this.out = out;
            cloud = CloudServer.start(port, Files.createTempDirectory("standin-cloud").toFile());
        }

        public void close() {
            cloud.stop();
        }

        /**
         * What the companion app holds for its user in the cloud they share: a family with a room and
         * a camera bound to the user. The sign-in that it hands back is for this user.
         */
        public void companionUser(String nickname, String email, String family, String room, String camera,
                                  String serial, String verifyCode) throws IOException {
            KnownCameras.add(serial, verifyCode);
            companionToken = cloud.addUser(nickname, email);
            companionNickname = nickname;
            JSONObject login = call("GET", "/oauth/v2/server/getlogindata?access_token=" + companionToken, null, null);
            JSONObject headers = object("userid", login.getString("userid"), "loginsession", login.getString("loginsession"));
            headers.put("familyId", call("POST", "/appsync/group/family/add", headers, object("name", family))
                    .getJSONObject("data").getString("familyId"));
            String roomId = call("POST", "/appsync/group/room/manage", headers,
                    object("manageinfo", new Object[]{object("action", "add", "name", room)}))
                    .getJSONObject("data").getJSONArray("addroom").getJSONObject(0).getString("roomid");
            String endpointId = call("POST", "/appfront/vtmarket/v1/addysdev", headers,
                    object("deviceserial", serial, "validatecode", verifyCode)).getString("endpointid");
            // The camera's serial and verify code travel in the extend of the endpoint's cookie.
            String cookie = object("devname", camera,
                    "extend", object("ezCameraSn", serial, "veryCode", verifyCode).toJSONString()).toJSONString();
            call("POST", "/appsync/group/dev/manage?operation=add", headers, object("endpoints", new Object[]{object(
                    "endpointId", endpointId, "friendlyName", camera, "productId", AppConstants.PID_CAMERA_EZ, "roomId", roomId,
                    "cookie", Base64.encodeToString(cookie.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))}));

            PackageInfo companion = new PackageInfo();
            companion.packageName = AccountLoginOauthRequestActivity.PACKAGE_NAME_BROADLINK;
            companion.versionCode = 60;
            companion.versionName = "stand-in";
            companion.applicationInfo = new ApplicationInfo();
            companion.applicationInfo.packageName = companion.packageName;
            shadowOf(app.getPackageManager()).installPackage(companion);
        }

        /**
         * Starts the launcher activity of the manifest and follows the app until it rests on a
         * screen. Answers the last screen.
         */
        public Activity fromLauncher() throws Exception {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            String launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
            main.setClassName(app.getPackageName(), launcher);
            Activity current = open(main);
            boolean printed = false;
            boolean tapped = false;
            while (true) {
                Intent next = settle(current);
                if (next != null && AccountLoginOauthRequestActivity.PACKAGE_NAME_BROADLINK.equals(next.getPackage())) {
                    out.println("-- the companion app signs in " + companionNickname);
                    Intent result = new Intent();
                    result.putExtra("access_token", companionToken);
                    result.putExtra("nickname", companionNickname);
                    result.putExtra("service_id", AppServiceManager.getInstance().serverInfo(app).getServerId());
                    shadowOf(current).receiveResult(next, Activity.RESULT_OK, result);
                    continue;
                }
                if (!printed) {
                    print(current);
                    printed = true;
                }
                if (next == null && companionToken != null && !tapped && current instanceof AccountLoginOauthRequestActivity) {
                    TextView signIn = current.findViewById(R.id.btn_oauth_login);
                    out.println("-- tap: " + signIn.getText());
                    signIn.performClick();
                    tapped = true;
                    continue;
                }
                if (next == null) {
                    return current;
                }
                current = open(next);
                printed = false;
            }
        }

        private Activity open(Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            screens.add(activity);
            shown.add(new ArrayList<>());
            return activity;
        }

        /**
         * Lets the app work until it starts another activity (answered) or the screen stays the same
         * for quietMillis (null).
         */
        private Intent settle(Activity activity) throws InterruptedException {
            long start = System.currentTimeMillis();
            long changed = start;
            List<String> last = texts(activity);
            while (System.currentTimeMillis() - start < MAX_MILLIS) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    return next;
                }
                List<String> now = texts(activity);
                if (!now.equals(last)) {
                    last = now;
                    changed = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - changed > quietMillis) {
                    break;
                }
                Thread.sleep(50);
            }
            return null;
        }

        private void print(Activity activity) {
            List<String> texts = texts(activity);
            shown.set(screens.indexOf(activity), texts);
            out.println("== " + activity.getClass().getSimpleName());
            for (String text : texts) {
                out.println("   " + text);
            }
        }

        /**
         * The texts on the screen that a user sees, from top to bottom of the view tree.
         */
        public static List<String> texts(Activity activity) {
            Set<String> texts = new LinkedHashSet<>();
            collect(activity.getWindow().getDecorView(), texts);
            return new ArrayList<>(texts);
        }

        private static void collect(View view, Set<String> texts) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString().replace('\n', ' '));
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }

        private static JSONObject object(Object... pairs) {
            JSONObject object = new JSONObject(true);
            for (int i = 0; i < pairs.length; i += 2) {
                object.put((String) pairs[i], pairs[i + 1]);
            }
            return object;
        }

        /** One request to the stand-in cloud, as the companion app makes it. */
        private JSONObject call(String method, String path, Map<String, Object> headers, JSONObject body) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL("https://" + AppServiceFactory.HSOT + path).openConnection();
            connection.setRequestMethod(method);
            if (headers != null) {
                headers.forEach((k, v) -> connection.setRequestProperty(k, String.valueOf(v)));
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream os = connection.getOutputStream()) {
                    os.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                JSONObject answer = JSON.parseObject(bytes.toString(StandardCharsets.UTF_8));
                if (answer.getIntValue("status") != 0) {
                    throw new IOException(path + ": " + answer);
                }
                return answer;
            }
        }
    }
}
