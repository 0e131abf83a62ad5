/*
 * Runs the app under Robolectric against a local CloudServer and reports what each screen shows.
 * Run owns the cloud, the folder it serves and every screen it opens. fromLauncher alternates
 * between settle, which pumps the main looper and starts requested services until the app asks for
 * a new activity or its visible texts stop changing, and open, which builds the next screen. A Run
 * must exist before anything touches the app's server settings, and close must come last. Page
 * drives a loaded web view through Cordova's bridge.
 */
package cn.com.broadlink.unify;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.broadlink.base.BLApiUrls;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountLoginOauthRequestActivity;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.app.main.fragment.HomeFamilyDataModel;
import cn.com.broadlink.unify.common.app.AppConstants;
import cn.com.broadlink.unify.common.camera.BLEZOpenSDKHelper;
import cn.com.broadlink.unify.common.camera.CameraAccessToken;
import cn.com.broadlink.unify.common.camera.ZEServerAreasEnum;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.videogo.openapi.KnownCameras;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.apache.cordova.ExposedJsApi;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        // HSOT may end in a port after its first ':'; with none, the cloud takes 443. For example,
        // "localhost:8443" gives 8443.
        String host = AppServiceFactory.HSOT;
        // Built with an explicit port, so the app's server settings stay as they are, and the
        // cloud answers on the host the app already uses.
        Run run = new Run(System.out, host.contains(":") ? Integer.parseInt(host.substring(host.indexOf(':') + 1)) : 443);
        try {
            // Boolean.getBoolean reads a system property and is true only for "true", ignoring
            // case; otherwise the app starts with no companion user.
            if (Boolean.getBoolean("app.start.signin")) {
                // Must run before fromLauncher, which answers the sign-in request with the token
                // set here and taps the sign-in button only when a token is set.
                run.companionUser("Ann", "ann@example.com", "Home", "Living room", "Front door", "SN0001", "ABCDEF");
            }
            run.fromLauncher();
        } finally {
            // Runs even when a screen throws, so the cloud stops and preferences are cleared
            // before the next test.
            run.close();
        }
    }

    /**
     * One run of the app against a fresh stand-in cloud.
     */
    public static class Run {

        /**
         * Upper bound shared by settle, await and Page.answer. await and answer fail once it
         * passes, while settle just gives up and answers null.
         */
        public static final long MAX_MILLIS = 30000;

        /** A screen counts as settled when its texts have not changed for this long. */
        public long quietMillis = 6000;

        public final PrintStream out;
        /**
         * The application Robolectric built for this test; every service, screen and preference
         * file used here belongs to it.
         */
        public final Application app = RuntimeEnvironment.getApplication();
        /**
         * Started by the port constructor and stopped in close; port() gives the number it bound.
         */
        public final CloudServer cloud;
        /** What the stand-in cloud serves: language packs, launch resources, products... */
        public final File folder;
        /** Every screen reached, in order. */
        public final List<Activity> screens = new ArrayList<>();
        /** What each screen showed when it was left or when the run ended. */
        public final List<List<String>> shown = new ArrayList<>();
        /** The screens' controllers, to end the screens with the run. */
        private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

        /**
         * Set by companionUser. While it is null, fromLauncher never taps the sign-in button, and
         * a request to the companion app would be answered with a null token.
         */
        public String companionToken;
        /**
         * Put into the sign-in answer as "nickname" and printed when the companion app signs in.
         */
        public String companionNickname;
        /** The server that the companion app signs in on; null for the app's current one. */
        public String companionServerId;

        /**
         * A quiet run on a fresh install: no user of an earlier test is signed in, and the camera
         * cloud knows no camera yet.
         */
        public static Run freshInstall() throws IOException {
            // Clears the account, family, home model and camera token singletons, plus the camera
            // list, so nothing left by an earlier test in this process shows up.
            BLAccountCacheHelper.mInstance = null;
            BLFamilyCacheHelper.setCurtFamilyID(null);
            HomeFamilyDataModel.mInstance = null;
            CameraAccessToken.mInstance = null;
            KnownCameras.clear();
            // Output goes nowhere, and quietMillis drops from 6000 to 2000, so each settle on a
            // still screen ends about four seconds sooner.
            Run run = new Run(new PrintStream(OutputStream.nullOutputStream()));
            run.quietMillis = 2000;
            return run;
        }

        /**
         * A run whose stand-in cloud takes a free port, and the app is pointed at it, so that runs of
         * several builds on one machine don't meet.
         */
        public Run(PrintStream out) throws IOException {
            // Port 0 leaves the choice of a free port to the cloud; the lines below read the
            // chosen port back through cloud.port().
            this(out, 0);
            // The app's server is this run's cloud, for the app and the device SDK, now and when
            // the SDKs start again for it.
            APPServerInfo server = AppServiceManager.getInstance().serverInfo(app);
            // For example, a cloud on port 50123 makes the host "localhost:50123"; the device HTTP
            // server and the setting config below take the same value.
            server.setHost("localhost:" + cloud.port());
            server.setDeviceHttpServer(server.getHost());
            APPSettingConfig.info().setHost(server.getHost());
            // Reinitialises the HTTP factory with the server's lid and the listener the factory
            // already holds, so only the host differs.
            AppServiceFactory.init(server.getLid(), server.getHost(), AppServiceFactory.mIRxHttpInterceptorListener);
            BLApiUrls.host = server.getHost();
            // Set before initEZSDK is called with the same LOCAL area, so the camera SDK starts
            // after that area points at this run's cloud.
            ZEServerAreasEnum.LOCAL.openApiServer = "https://localhost:" + cloud.port() + "/";
            BLEZOpenSDKHelper.initEZSDK(ZEServerAreasEnum.LOCAL);
        }

        /** A run whose stand-in cloud takes the given port (that of the host that the app chose at start). */
        public Run(PrintStream out, int port) throws IOException {
            this.out = out;
            // ARouter starts once a process and keeps the application it started with; each test has a new one.
            try {
                // The field is static, so it is set with a null target. A missing class or field
                // stops the run with IllegalStateException instead of letting screens start with
                // the old application.
                Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
                context.setAccessible(true);
                context.set(null, app);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // A new temporary folder for each run, so products and language packs written by an
            // earlier run are never served again.
            folder = Files.createTempDirectory("standin-cloud").toFile();
            // Started only after the folder exists, because the cloud serves from it.
            cloud = CloudServer.start(port, folder);
        }

        public void close() {
            try {
                // The screens end, so that no later test finds them alive (a change of night mode
                // recreates every live screen).
                for (int i = controllers.size() - 1; i >= 0; i--) {
                    // The newest screens end first, in the reverse of the order they were opened.
                    controllers.get(i).close();
                }
            } finally {
                // Sits in the finally, so the cloud stops even when ending a screen throws.
                cloud.stop();
                // The next test's app reads its first settings before it records itself, from this
                // app: it finds none, as on a fresh install.
                app.getSharedPreferences(BLPreferencesUtils.FILE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
            }
        }

        /**
         * What the companion app holds for its user in the cloud they share: a family with a room and
         * a camera bound to the user. The sign-in that it hands back is for this user.
         */
        public void companionUser(String nickname, String email, String family, String room, String camera,
                                  String serial, String verifyCode) throws IOException {
            // The camera's serial becomes known with its verify code before the cloud is asked to
            // add it at addysdev below.
            KnownCameras.add(serial, verifyCode);
            // The answer is the new user's access token, which fromLauncher later hands back as
            // the sign-in.
            companionToken = cloud.addUser(nickname, email);
            companionNickname = nickname;
            // Swaps the token for userid and loginsession. call throws IOException on any status
            // other than 0, so a failed step stops the setup here.
            JSONObject login = call("GET", "/oauth/v2/server/getlogindata?access_token=" + companionToken, null, null);
            // These headers gain familyId below, and every later request of the companion user
            // sends all three.
            JSONObject headers = object("userid", login.getString("userid"), "loginsession", login.getString("loginsession"));
            // The new family's id, read from data.familyId, joins the headers so the room and
            // device requests act inside that family.
            headers.put("familyId", call("POST", "/appsync/group/family/add", headers, object("name", family))
                    .getJSONObject("data").getString("familyId"));
            // One add action creates the room, and its id comes back at data.addroom[0].roomid.
            String roomId = call("POST", "/appsync/group/room/manage", headers,
                    object("manageinfo", new Object[]{object("action", "add", "name", room)}))
                    .getJSONObject("data").getJSONArray("addroom").getJSONObject(0).getString("roomid");
            // Kept so companionDevice can later add devices to the same family and room;
            // companionDevice therefore needs this method to run first.
            companionHeaders = headers;
            companionRoomId = roomId;
            // The cloud assigns the camera's endpoint id here; the manage call below then adds the
            // device to the family.
            String endpointId = call("POST", "/appfront/vtmarket/v1/addysdev", headers,
                    object("deviceserial", serial, "validatecode", verifyCode)).getString("endpointid");
            // The camera's serial and verify code travel in the extend of the endpoint's cookie.
            String cookie = object("devname", camera,
                    "extend", object("ezCameraSn", serial, "veryCode", verifyCode).toJSONString()).toJSONString();
            // The cookie is sent as Base64 of its UTF-8 JSON with NO_WRAP, which keeps the value
            // on one line. Its extend is a JSON string nested inside that JSON, so it is encoded
            // twice.
            call("POST", "/appsync/group/dev/manage?operation=add", headers, object("endpoints", new Object[]{object(
                    "endpointId", endpointId, "friendlyName", camera, "productId", AppConstants.PID_CAMERA_EZ, "roomId", roomId,
                    "cookie", Base64.encodeToString(cookie.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))}));

            // Installs a package record under the companion app's package name, with application
            // info of the same name, so the app finds the companion app installed.
            PackageInfo companion = new PackageInfo();
            companion.packageName = AccountLoginOauthRequestActivity.PACKAGE_NAME_BROADLINK;
            companion.versionCode = 60;
            companion.versionName = "stand-in";
            companion.applicationInfo = new ApplicationInfo();
            companion.applicationInfo.packageName = companion.packageName;
            shadowOf(app.getPackageManager()).installPackage(companion);
        }

        /** userid, loginsession and familyId of the companion app's user: the headers of its requests. */
        public JSONObject companionHeaders;
        /**
         * Null until companionUser runs.
         */
        private String companionRoomId;

        /**
         * A device that the companion app's user adds to the family, in the room of the camera;
         * answers its endpoint id (the did, ending in the mac).
         */
        public String companionDevice(String name, String mac, String productId) throws IOException {
            // Same as the four-argument form with devtype 0.
            return companionDevice(name, mac, productId, 0);
        }

        /** The same, for a device of the type (the devtype that it reported when it was added). */
        public String companionDevice(String name, String mac, String productId, int devtype) throws IOException {
            // Twenty zeros go before the mac; for example, mac "aabbccddeeff" gives
            // "00000000000000000000aabbccddeeff".
            String endpointId = "00000000000000000000" + mac;
            // The cookie carries the name and devtype and is Base64-encoded as for the camera.
            String cookie = object("devname", name, "devtype", devtype).toJSONString();
            // Sent with companionHeaders and companionRoomId, which only companionUser sets.
            call("POST", "/appsync/group/dev/manage?operation=add", companionHeaders, object("endpoints", new Object[]{object(
                    "endpointId", endpointId, "friendlyName", name, "productId", productId, "roomId", companionRoomId, "mac", mac,
                    "cookie", Base64.encodeToString(cookie.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))}));
            return endpointId;
        }

        /**
         * A product in the cloud: its profile (the script, as the device SDK stand-in reads it) with
         * the interfaces and the service, and its UI page unless that is null.
         */
        public void product(String pid, String intfs, String srv, String page) throws IOException {
            // Each product gets its own folder, products/<pid>, under the served folder.
            File dir = new File(folder, "products/" + pid);
            dir.mkdirs();
            // product.json holds only the pid.
            Files.writeString(new File(dir, "product.json").toPath(), object("pid", pid).toJSONString());
            // The script has the shape BLProductProfileInfo reads: desc with the pid, srvs with
            // the one service, and suids with a single suid "s". Its intfs is the given text
            // parsed, so it nests as an object; text that is not JSON throws here.
            Files.writeString(new File(dir, "script").toPath(), object("desc", object("pid", pid), "srvs", new Object[]{srv},
                    "suids", new Object[]{object("suid", "s", "intfs", JSON.parseObject(intfs))}).toJSONString());
            // A null page leaves out the ui folder, so the product has no UI page.
            if (page != null) {
                // Only an English page is written, at ui/en/app.html.
                new File(dir, "ui/en").mkdirs();
                Files.writeString(new File(dir, "ui/en/app.html").toPath(), page);
            }
        }

        /** The access token of the user that signedInWithFamily signed in. */
        public String userToken;

        /**
         * The app signed in, without the companion app, as a new user of the cloud who has a family
         * "Home", the app's current family; answers the family's id.
         */
        public String signedInWithFamily() {
            // Creates the user in the cloud and keeps the token in userToken.
            userToken = cloud.addUser("Ann", "ann@example.com");
            // blockingFirst waits for the sign-in to finish before the family is created under
            // that account.
            new BLAccountService().accessTokenLogin(userToken).blockingFirst();
            BLFamilyInfo family = new BLFamilyInfo();
            family.setName("Home");
            new BLFamilyDataManager().createFamily(family).blockingFirst();
            // The id is read from the same BLFamilyInfo after creation and made the current
            // family, so the screens that open next show it.
            BLFamilyCacheHelper.setCurtFamilyID(family.getFamilyId());
            return family.getFamilyId();
        }

        /** A language pack that the stand-in cloud serves: its texts by key, as JSON. */
        public void languagePack(String language, String texts) throws IOException {
            // Written to i18n/<language>/string.json in UTF-8, exactly as given.
            File pack = new File(folder, "i18n/" + language);
            pack.mkdirs();
            Files.write(new File(pack, "string.json").toPath(), texts.getBytes(StandardCharsets.UTF_8));
        }

        /**
         * Starts the launcher activity of the manifest and follows the app until it rests on a
         * screen. Answers the last screen.
         */
        public Activity fromLauncher() throws Exception {
            // Limited to the app's own package, so a launcher activity of another package is never
            // picked.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // The first match is taken; with no match, get(0) throws.
            String launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
            // An explicit component is required because open reads the class name from
            // getComponent().
            main.setClassName(app.getPackageName(), launcher);
            Activity current = open(main);
            // printed makes each screen print once, at its first settle; tapped limits the sign-in
            // button to a single tap per run.
            boolean printed = false;
            boolean tapped = false;
            while (true) {
                Intent next = settle(current);
                // A request to the companion app's package is not opened. Instead its result goes
                // to the current screen through receiveResult, with RESULT_OK and the token,
                // nickname and server id as extras.
                if (next != null && AccountLoginOauthRequestActivity.PACKAGE_NAME_BROADLINK.equals(next.getPackage())) {
                    out.println("-- the companion app signs in " + companionNickname);
                    Intent result = new Intent();
                    result.putExtra("access_token", companionToken);
                    result.putExtra("nickname", companionNickname);
                    // companionServerId, when set, replaces the current server's id, so a sign-in
                    // from another server can be answered.
                    result.putExtra("service_id", companionServerId != null ? companionServerId
                            : AppServiceManager.getInstance().serverInfo(app).getServerId());
                    shadowOf(current).receiveResult(next, Activity.RESULT_OK, result);
                    // The same screen then settles again, now holding the sign-in result.
                    continue;
                }
                if (!printed) {
                    print(current);
                    printed = true;
                }
                // Taps only when the screen rests on AccountLoginOauthRequestActivity, a companion
                // user exists and no tap has happened yet; the next settle then catches whatever
                // the tap starts.
                if (next == null && companionToken != null && !tapped && current instanceof AccountLoginOauthRequestActivity) {
                    TextView signIn = current.findViewById(R.id.btn_oauth_login);
                    out.println("-- tap: " + signIn.getText());
                    signIn.performClick();
                    tapped = true;
                    continue;
                }
                // A screen that opens nothing more within quietMillis ends the walk and is
                // answered.
                if (next == null) {
                    return current;
                }
                // The requested screen becomes current and is printed at its first settle.
                current = open(next);
                printed = false;
            }
        }

        /**
         * Lets the app work, its clock going with the wall clock, until the condition holds;
         * fails after MAX_MILLIS.
         */
        public static void await(BooleanSupplier condition) throws InterruptedException {
            // Each round sleeps ten milliseconds and moves the main looper's clock by ten. Once
            // MAX_MILLIS has passed, the assertion fails with "still waiting".
            long start = System.currentTimeMillis();
            while (!condition.getAsBoolean()) {
                assertTrue("still waiting", System.currentTimeMillis() - start < MAX_MILLIS);
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
        }

        /**
         * Lets the app work on the screen until it opens another one, and opens that one (null when
         * it opens none within quietMillis).
         */
        public Activity next(Activity current) throws Exception {
            // Null means the screen stayed still for quietMillis or MAX_MILLIS ran out.
            Intent next = settle(current);
            return next == null ? null : open(next);
        }

        /** Opens the screen of the intent, to end with the run. */
        public Activity open(Intent intent) throws ClassNotFoundException {
            // The screens that the app finished end before the next one starts, as on a phone.
            for (ActivityController<? extends Activity> screen : controllers) {
                // Only screens that the app finished and that are not yet destroyed are closed;
                // screens still in use stay open behind the new one.
                if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
                    screen.close();
                }
            }
            // asSubclass throws ClassCastException when the component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the screen through create, start, resume and visible, so its views
            // exist when texts reads them.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // The three lists grow together, so a screen's index in screens is also its index in
            // shown, which print relies on.
            controllers.add(controller);
            Activity activity = controller.get();
            screens.add(activity);
            shown.add(new ArrayList<>());
            return activity;
        }

        /**
         * Lets the app work until it starts another activity (answered) or the screen stays the same
         * for quietMillis (null).
         */
        private Intent settle(Activity activity) throws InterruptedException, ClassNotFoundException {
            long start = System.currentTimeMillis();
            // changed marks the last moment the texts differed; quietMillis is counted from it,
            // not from start.
            long changed = start;
            List<String> last = texts(activity);
            while (System.currentTimeMillis() - start < MAX_MILLIS) {
                // Runs every task now due on the main looper.
                shadowOf(Looper.getMainLooper()).idle();
                // Android runs each service that the app starts.
                for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                    Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                            .create().startCommand(0, 1);
                }
                // A requested activity ends the wait at once and is answered without being opened.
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
                // The 50 ms pause gives background threads time to post their results.
                Thread.sleep(50);
            }
            // Also reached when MAX_MILLIS runs out while the texts still change; no failure is
            // raised then.
            return null;
        }

        private void print(Activity activity) {
            List<String> texts = texts(activity);
            // indexOf finds the slot that open made for this screen; a screen that is never
            // printed keeps an empty list in shown.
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
            // A LinkedHashSet keeps the first-seen order and drops repeats, so two views that both
            // show "OK" give one entry.
            Set<String> texts = new LinkedHashSet<>();
            collect(activity.getWindow().getDecorView(), texts);
            return new ArrayList<>(texts);
        }

        /**
         * Taps the shown view with the text, through the nearest of it and its parents that takes
         * taps (a list row, a button).
         */
        public static void tap(View root, String text) {
            View view = find(root, text);
            if (view == null) {
                throw new AssertionError("nothing shows " + text);
            }
            // Climbs to the first ancestor with a click listener. If none has one, the climb stops
            // at the root, and performClick there has no listener to call.
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        }

        private static View find(View view, String text) {
            // Hidden views and their whole subtrees are skipped, so text behind a hidden layer
            // cannot be matched.
            if (!view.isShown()) {
                return null;
            }
            // contentEquals compares characters only, so styled text matches its plain string; the
            // first match in depth-first order wins.
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }

        private static void collect(View view, Set<String> texts) {
            if (!view.isShown()) {
                return;
            }
            // Empty texts are skipped, and line breaks become spaces so each text prints on one
            // line.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString().replace('\n', ' '));
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }

        public static JSONObject object(Object... pairs) {
            // The true argument makes the object keep its keys in insertion order, so requests and
            // files list keys in the order passed.
            JSONObject object = new JSONObject(true);
            // Arguments alternate key and value, and an odd count throws
            // ArrayIndexOutOfBoundsException on the last key. Object arrays given as values become
            // JSON arrays.
            for (int i = 0; i < pairs.length; i += 2) {
                object.put((String) pairs[i], pairs[i + 1]);
            }
            return object;
        }

        /** One request to this run's stand-in cloud, as the companion app makes it. */
        public JSONObject call(String method, String path, Map<String, Object> headers, JSONObject body) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL("https://localhost:" + cloud.port() + path).openConnection();
            connection.setRequestMethod(method);
            if (headers != null) {
                // Each header value is sent as its String form, so the familyId set by
                // companionUser goes out as text.
                headers.forEach((k, v) -> connection.setRequestProperty(k, String.valueOf(v)));
            }
            if (body != null) {
                connection.setDoOutput(true);
                // Only requests that have a body declare JSON, and the body is sent as UTF-8.
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream os = connection.getOutputStream()) {
                    os.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // getInputStream throws IOException for an HTTP error status, so those failures also
            // stop the caller.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                JSONObject answer = JSON.parseObject(bytes.toString(StandardCharsets.UTF_8));
                // getIntValue reads a missing status as 0, so an answer without a status counts as
                // success; any other status becomes an IOException naming the path.
                if (answer.getIntValue("status") != 0) {
                    throw new IOException(path + ": " + answer);
                }
                return answer;
            }
        }
    }

    /**
     * A page in the app's web view, driven as cordova.js drives it: the bridge secret from the
     * gap_init: prompt (in cordova.js's polling mode), exec through _cordovaNative, and the plugins'
     * answers from what Cordova sends back to the page, in the answer to exec or to the page's polls.
     */
    public static class Page {

        private final ExposedJsApi nativeApi;
        private final int secret;
        /** The answers of the calls by callback id; an error answer starts with "error: ". */
        private final Map<String, String> answers = new HashMap<>();
        private int calls;

        public Page(WebView view) {
            // The object the web view exposes under _cordovaNative, taken from Robolectric's
            // shadow of the view.
            nativeApi = (ExposedJsApi) shadowOf(view).getJavascriptInterface("_cordovaNative");
            // A one-element array, because the lambda below can capture only effectively final
            // locals yet must hand the secret out.
            String[] secret = new String[1];
            // Replays cordova.js's init prompt with an empty default, and the chrome client
            // answers through the JsPromptResult.
            shadowOf(view).getWebChromeClient().onJsPrompt(view, shadowOf(view).getLastLoadedUrl(), "", "gap_init:0",
                    new JsPromptResult(result -> secret[0] = ((JsPromptResult) result).getStringResult()));
            // A prompt that goes unanswered leaves null here, and parseInt then throws
            // NumberFormatException.
            this.secret = Integer.parseInt(secret[0]);
        }

        /** The page's cordova.exec of the action; answers the id of the call. */
        public String exec(String service, String action, Object... args) throws Exception {
            // One counter serves every service: a first call to "Device" gets "Device0", and a
            // following call to "Other" gets "Other1".
            String id = service + calls++;
            // The value exec returns can already hold answers, so it is read at once.
            read(nativeApi.exec(secret, service, action, id, new JSONArray(args).toString()));
            return id;
        }

        /** What the plugin answered the call, once it has. */
        public String answer(String id) throws Exception {
            long start = System.currentTimeMillis();
            // Each round runs the due main-looper tasks, polls Cordova's queue and waits 25 ms;
            // past MAX_MILLIS the assertion names the id.
            while (!answers.containsKey(id)) {
                assertTrue("no answer to " + id, System.currentTimeMillis() - start < Run.MAX_MILLIS);
                shadowOf(Looper.getMainLooper()).idle();
                read(nativeApi.retrieveJsMessages(secret, false));
                Thread.sleep(25);
            }
            return answers.get(id);
        }

        public String call(String service, String action, Object... args) throws Exception {
            return answer(exec(service, action, args));
        }

        /**
         * Cordova's messages to the page, each "LENGTH S|F KEEP STATUS CALLBACKID MESSAGE", the
         * message a string after "s", or JSON.
         */
        private void read(String messages) {
            // Messages are joined end to end, each written as its length, a space and its body.
            // Reading stops at the end of the string, at a null string, or at a '*' where a
            // message would start.
            for (int i = 0; messages != null && i < messages.length() && messages.charAt(i) != '*'; ) {
                int space = messages.indexOf(' ', i);
                // Trace: "12 S01 Dev0 sOK" finds the space at 2, moves i to 3 + 12 = 15, and cuts
                // out "S01 Dev0 sOK".
                i = space + 1 + Integer.parseInt(messages.substring(i, space));
                String[] message = messages.substring(space + 1, i).split(" ", 3);
                // Only bodies that begin with S or F, then 0 or 1, then a status number, are
                // answers; other messages are skipped. The trace above stores "OK" under Dev0, and
                // with F it would store "error: OK".
                if (message[0].matches("[SF][01]\\d+")) {
                    String text = message[2].startsWith("s") ? message[2].substring(1) : message[2];
                    answers.put(message[1], message[0].startsWith("F") ? "error: " + text : text);
                }
            }
        }
    }
}
