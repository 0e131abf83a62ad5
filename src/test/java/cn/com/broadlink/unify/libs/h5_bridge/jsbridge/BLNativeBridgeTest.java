/*
 * Drives the web container's JavaScript bridge plugins the way a page would, and checks what the
 * app returns or does for each. setUp prepares a fresh install with a companion user, a socket
 * product whose UI keeps its loading overlay, two devices of that product with different type
 * numbers, and two scenes. It then opens a general web screen. Cases run plugin actions through an
 * AppStart.Page bound to a screen's web view, either on that general screen or on a device page
 * that it opens. Results are read as JSON, while side effects are checked through started
 * activities, toasts, the SDK controller and the cloud.
 */
package cn.com.broadlink.unify.libs.h5_bridge.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity;
import cn.com.broadlink.unify.app.main.activity.web.BaseCordovaActivity;
import cn.com.broadlink.unify.app.product.view.activity.AddDeviceFinishActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataEndpointList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamQueryEndpointList;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.ircode.IRAcCodeFileManager;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Pages in the web container call the app through the plugins, signed in as the companion app's
 * user whose family has two sockets in the camera's room.
 */
@RunWith(RobolectricTestRunner.class)
public class BLNativeBridgeTest {

    /**
     * Product id of both family sockets and of the device handed on in the add-device case.
     */
    private static final String SOCKET = "000000000000000000000000a0270000";

    private AppStart.Run run;
    private String socket;
    private String heater;
    private BaseCordovaActivity web;

    @Before
    public void setUp() throws Exception {
        run = AppStart.Run.freshInstall();
        run.companionUser("Ann", "ann@example.com", "Home", "Living room", "Front door", "SN0001", "ABCDEF");
        // The product profile declares a pwr interface, which is the parameter the control cases
        // set and read.
        run.product(SOCKET, "{\"pwr\":[]}", "2.1.50", "<html>socket</html>");
        // The device pages keep the loading overlay up until they have loaded.
        Files.writeString(new File(run.folder, "products/" + SOCKET + "/ui/en/navbar.json").toPath(), "{\"cordovaLoading\":true}");
        // The two devices share the product but have different type numbers, 10144 and 10145; the
        // firmware case publishes an update only for 10145, the heater's.
        socket = run.companionDevice("Lamp socket", "a1b2c3d4e5f9", SOCKET, 10144);
        heater = run.companionDevice("Heater socket", "a1b2c3d4e5fb", SOCKET, 10145);
        // Scenes are added through the sync API with the companion user's headers, so they exist
        // in the family before the app starts.
        for (String scene : new String[]{"Evening", "Away"}) {
            run.call("POST", "/appsync/group/scene/manage?operation=add", run.companionHeaders,
                    AppStart.Run.object("sceneInfo", AppStart.Run.object("friendlyName", scene)));
        }
        run.fromLauncher();
        ARouter.getInstance().build("/common/web").withString("url", "https://support.test/page").navigation();
        // Navigating the /common/web route starts a web screen, and the started intent is opened
        // here as the general page used by most cases.
        web = (BaseCordovaActivity) run.open(shadowOf(run.app).getNextStartedActivity());
    }

    @After
    public void tearDown() {
        run.close();
    }

    /** Each screen's page, as cordova.js drives it. */
    private final Map<BaseCordovaActivity, AppStart.Page> pages = new HashMap<>();

    private AppStart.Page page(BaseCordovaActivity screen) {
        return pages.computeIfAbsent(screen, s -> new AppStart.Page(s.mWebView));
    }

    private String call(BaseCordovaActivity screen, String service, String action, Object... args) throws Exception {
        return page(screen).call(service, action, args);
    }

    private String exec(BaseCordovaActivity screen, String service, String action, Object... args) throws Exception {
        return page(screen).exec(service, action, args);
    }

    /** The device page that the web page opens for the device. */
    private DeviceH5Activity devicePage(String did) throws Exception {
        // The page asks the app to open the device's control page; it is started for a result, so
        // it is taken from the started-for-result intent.
        exec(web, "BLNativeBridge", "openDeviceControlPage", new JSONObject().put("did", did).toString());
        Intent intent = shadowOf(web).getNextStartedActivityForResult().intent;
        return (DeviceH5Activity) run.open(intent);
    }

    private static String device(String did, String command) throws Exception {
        // Reads the device through the SDK controller and keeps only the "data" object, so a state
        // can be compared with the exact JSON that was set.
        return new JSONObject(BLLet.Controller.dnaControl(did, null, command, "dev_ctrl", null)).getJSONObject("data").toString();
    }

    @Test
    public void theDevicePageShowsItsProductsUiAndReadsAndControlsItsDevice() throws Exception {
        DeviceH5Activity page = devicePage(socket);
        // The device page loads the product's English app.html from the product's own UI folder.
        assertTrue(shadowOf(page.mWebView).getLastLoadedUrl(), shadowOf(page.mWebView).getLastLoadedUrl().endsWith("/" + SOCKET + "/en/app.html"));
        // The page side of the bridge, beside the products' UI folders.
        assertTrue(Files.readString(Paths.get(EndpointResPathProvider.uiBaseFolder(), "cordova.js")).contains("PLATFORM_VERSION_BUILD_LABEL"));
        assertTrue(new File(EndpointResPathProvider.uiBaseFolder(), "cordova_plugins.js").isFile());

        JSONObject info = new JSONObject(call(page, "BLNativeBridge", "deviceinfo"));
        assertEquals(socket, info.getString("deviceID"));
        assertEquals(SOCKET, info.getString("productID"));
        // A deviceStatus of 1 is the value the freshly added companion device reports.
        assertEquals(1, info.getInt("deviceStatus"));

        // The arguments are the device id, an empty second field, the command to set pwr to 1, and
        // the dev_ctrl command type.
        JSONObject control = new JSONObject(call(page, "BLNativeBridge", "devicecontrol", socket, "",
                "{\"act\":\"set\",\"params\":[\"pwr\"],\"vals\":[[{\"val\":1}]]}", "dev_ctrl"));
        assertEquals(0, control.getInt("status"));
        // The device itself now reports pwr 1, so the control reached it and did not only return a
        // status.
        assertEquals("{\"params\":[\"pwr\"],\"vals\":[[{\"val\":1}]]}", device(socket, "{\"act\":\"get\",\"params\":[\"pwr\"]}"));
    }

    @Test
    public void aPageReadsTheSignedInUserAndTheFamilysRoomsDevicesAndScenes() throws Exception {
        assertEquals("Ann", new JSONObject(call(web, "BLNativeBridge", "getUserInfo")).getString("nickName"));
        JSONObject family = new JSONObject(call(web, "BLNativeBridge", "getFamilyInfo"));
        assertEquals("Home", family.getString("familyName"));
        // The companion user created the family, so the page sees them as its admin.
        assertTrue(family.getBoolean("isAdmin"));
        JSONArray devices = new JSONObject(call(web, "BLNativeBridge", "getDeviceList")).getJSONArray("deviceList");
        // Three devices: the two sockets plus the one companionUser set up with the user.
        assertEquals(3, devices.length());
        String room = call(web, "BLNativeBridge", "getDeviceRoom", new JSONObject().put("did", socket).toString());
        assertEquals("Living room", new JSONObject(room).getString("name"));
        JSONArray scenes = new JSONObject(call(web, "BLNativeBridge", "getFamilySceneList")).getJSONArray("scenes");
        assertEquals(2, scenes.length());
        // Neither scene has an order, so the cache may give them either way round.
        assertEquals(Set.of("Evening", "Away"), Set.of(scenes.getJSONObject(0).getString("name"), scenes.getJSONObject(1).getString("name")));
    }

    @Test
    public void anAcCodeOfAPageKeepsItsWindSpeedBesideTheSleepMode() throws Exception {
        // An empty JSON code file under the AC code folder, named after the IR id, that the bridge
        // reads by path.
        File codeFile = new File(IRAcCodeFileManager.AC_CODE_PATH, "ir-7");
        Files.writeString(codeFile.toPath(), "{}");
        // Power on, mode 1, 26 degrees, wind speed 2 and sleep mode 1.
        String code = new JSONObject(call(web, "BLNativeBridge", "cloudAcIrCode", new JSONObject().put("path", codeFile.getPath())
                .put("pwr", 1).put("mode", 1).put("temp", 26).put("wind", 2).put("sleep", 1).toString())).getString("ircode");
        // The stand-in frame: key, frequency, power, mode, temperature, wind speed...
        assertEquals("00260101" + "1a02", code.substring(0, 12));
    }

    @Test
    public void aPageCallsTheCloudThroughTheAppAndKeepsItsOwnData() throws Exception {
        // The family id goes into the request header so the room query answers for this family.
        JSONObject header = new JSONObject().put("familyId", BLFamilyCacheHelper.curtFamilyID());
        String rooms = call(web, "BLNativeBridge", "httpRequest", new JSONObject().put("method", "post")
                .put("url", AppServiceFactory.BASE_URL + "/appsync/group/room/query").put("headerJson", header)
                .put("bodys", new JSONArray().put('{').put('}')).toString());
        assertEquals("Living room", new JSONObject(rooms).getJSONObject("data").getJSONArray("roomList").getJSONObject(0).getString("name"));

        String service = call(web, "BLNativeBridge", "cloudServices", new JSONObject().put("method", "post")
                .put("interfaceName", "appsync/group/room/query").put("httpBody", "{}").put("header", header.toString()).toString());
        // Naming the interface relative to the cloud gives the same answer as the full URL through
        // httpRequest.
        assertEquals(rooms, service);

        // A page's private data is written under a file name and read back by the same name.
        call(web, "BLNativeBridge", "h5PrivateData", "{\"action\":\"w\",\"fileName\":\"timer\",\"fileData\":\"8:00\"}");
        JSONObject read = new JSONObject(call(web, "BLNativeBridge", "h5PrivateData", "{\"action\":\"r\",\"fileName\":\"timer\"}"));
        assertEquals(0, read.getInt("status"));
        assertEquals("8:00", read.getString("fileData"));
        // Reading a name never written gives status -1 rather than empty data.
        assertEquals(-1, new JSONObject(call(web, "BLNativeBridge", "h5PrivateData", "{\"action\":\"r\",\"fileName\":\"none\"}")).getInt("status"));
    }

    @Test
    public void theDevicePageAuthorisesItsDeviceAndChecksTheTicket() throws Exception {
        DeviceH5Activity page = devicePage(socket);
        // A ticket the page kept from before, while the cloud has none for the device.
        assertEquals(2, new JSONObject(call(page, "BLNativeBridge", "checkDeviceAuth", "{\"ticket\":\"old\"}")).getInt("status"));

        String ticket = new JSONObject(call(page, "BLNativeBridge", "deviceAuth", "{\"servicelist\":{\"voice\":{}}}")).getString("ticket");
        // The ticket just issued checks out with status 0.
        JSONObject same = new JSONObject(call(page, "BLNativeBridge", "checkDeviceAuth", new JSONObject().put("ticket", ticket).toString()));
        assertEquals(0, same.getInt("status"));
        // Once a ticket exists, a different one gives status 1.
        assertEquals(1, new JSONObject(call(page, "BLNativeBridge", "checkDeviceAuth", "{\"ticket\":\"old\"}")).getInt("status"));
    }

    @Test
    public void theDevicePageTellsOfANewerFirmwareOfItsDeviceTypeAndShowsLoadingUntilItHasLoaded() throws Exception {
        // The heater's type has a newer firmware.
        new File(run.folder, "firmware").mkdirs();
        // Publishes version 2 for type 10145 only, so just the heater's page should offer an
        // update.
        Files.writeString(new File(run.folder, "firmware/10145.json").toPath(), "[{\"version\":\"2\",\"date\":\"2026-11-30\"}]");
        // Counts toasts from here, since earlier screens may already have shown some.
        int toasts = ShadowToast.shownToastCount();
        DeviceH5Activity current = devicePage(socket);
        AppStart.Run.await(() -> current.mPresenter.mCurDeveVersionResult != null);
        // The socket runs version 1, and no newer firmware is published for its type.
        assertEquals("1", current.mPresenter.mCurDeveVersionResult.getVersion());

        DeviceH5Activity old = devicePage(heater);
        AppStart.Run.await(() -> shadowOf(old.mWebView).getLastLoadedUrl() != null);
        // The overlay stays up while the page loads, because the product's navbar.json asks for
        // cordovaLoading.
        assertEquals(View.VISIBLE, old.mLoadingView.getVisibility());
        AppStart.Run.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("New version: 2", ShadowToast.getTextOfLatestToast());
        // Nothing was told of the socket that runs the newest firmware.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        exec(old, "BLNativeBridge", "cordovaLoading", "{\"loadCompleted\":true}");
        // The page reporting loadCompleted through cordovaLoading takes the overlay down.
        assertEquals(View.GONE, old.mLoadingView.getVisibility());
    }

    @Test
    public void aDeviceThatAPageHandsOnJoinsTheFamilyInTheRoomAndWithTheNameChosen() throws Exception {
        String did = "00000000000000000000a1b2c3d4e5fa";
        // A device not yet in the family, of the same socket product, with a name it reports
        // itself.
        String device = new JSONObject().put("did", did).put("mac", "a1:b2:c3:d4:e5:fa").put("pid", SOCKET).put("name", "Socket").toString();
        String product = new JSONObject().put("pid", SOCKET).put("name", "Smart socket").put("profile",
                "{\"desc\":{\"pid\":\"" + SOCKET + "\"},\"srvs\":[\"2.1.50\"],\"suids\":[{\"suid\":\"s\",\"intfs\":{\"pwr\":[]}}]}").toString();
        // Handing the device on starts the add flow at the room chooser.
        exec(web, "BLNativeBridge", "addDeviceToFamily", device, product);

        FindDeviceChooseRoomActivity rooms = (FindDeviceChooseRoomActivity) run.open(shadowOf(run.app).getNextStartedActivity());
        // Finds the row named Living room by name and taps it, since the list order is not fixed.
        for (int i = 0; i < rooms.mRoomList.size(); i++) {
            if ("Living room".equals(rooms.mRoomList.get(i).getName())) {
                rooms.mRoomListview.performItemClick(rooms.mRoomListview.getAdapter().getView(i, null, rooms.mRoomListview), i, i);
            }
        }
        rooms.mBtnNext.performClick();
        FindDeviceSetNameActivity name = (FindDeviceSetNameActivity) run.next(rooms);
        // The name field starts with the product's name rather than the device's own.
        assertEquals("Smart socket", name.mInputName.getText());
        name.mInputName.setText("Desk socket");
        // The app takes one tap each 600 ms.
        Thread.sleep(700);
        name.mSave.performClick();

        assertEquals(AddDeviceFinishActivity.class, run.next(name).getClass());
        BLEndpointInfo added = null;
        // Queries the cloud's endpoint list directly and keeps the entry whose id matches the
        // handed-on device.
        for (BLEndpointInfo endpoint : new EndpointServiceAPI().endpointList(BLFamilyCacheHelper.curtFamilyID(), new ParamQueryEndpointList(), false)
                .blockingFirst().dataInfo(DataEndpointList.class).getEndpoints()) {
            added = did.equals(endpoint.getEndpointId()) ? endpoint : added;
        }
        assertEquals("Desk socket", added.getFriendlyName());
        assertEquals("Living room", new BLRoomDataManager().roomInfo(added.getRoomId()).getName());
        // The SDK controller reports state 1 for the added device.
        assertEquals(1, BLLet.Controller.queryDeviceState(did));
    }

    @Test
    public void aPageReadsThePhoneAndAppSettingsAndTheDevicePageHandsBackWhatItSelects() throws Exception {
        JSONObject settings = new JSONObject(call(web, "BLNativeBridge", "getAppSettings"));
        assertTrue(settings.has("tempUnit"));
        assertTrue(settings.has("vibrateEnable"));
        assertTrue(new JSONObject(call(web, "BLNativeBridge", "getSystemSettings")).has("timeZone"));

        DeviceH5Activity page = devicePage(socket);
        // On a device page, saveIfttt ends the page and hands the given JSON back to the opener as
        // INTENT_DATA with RESULT_OK.
        exec(page, "BLIftttBridge", "saveIfttt", "{\"pwr\":1}");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("{\"pwr\":1}", shadowOf(page).getResultIntent().getStringExtra("INTENT_DATA"));

        // closeWebView finishes the general web screen.
        exec(web, "BLNativeBridge", "closeWebView");
        assertTrue(web.isFinishing());
    }
}
