/*
 * Steps through the camera-adding screens one at a time, opening each with the Intent the previous
 * screen started rather than following a live flow. KnownCameras is cleared before every test and
 * holds the cameras the search can find, with flags such as online, account, supportAP and
 * supportWifi. These flags decide which set-up type the screens pass on: FULL_SDK_SMART_CONFIG,
 * FULL_SDK_AP or FULL_SDK_ADD_ACCOUNT. Phone state is faked through Robolectric shadows: wifi sets
 * the connected network and its frequency, and locating sets the GPS provider and the location
 * permissions. next collects started Intents, dialogMessage reads the newest dialog, and
 * clickAgain waits out the button's click limit.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.common.app.AppConstants;
import cn.com.broadlink.unify.common.camera.EndpointCameraSNHelper;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import com.alibaba.fastjson.JSON;
import com.videogo.openapi.KnownCameras;

import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Adding a camera: the search (J35), the tips (J36), the Wi-Fi it is to join (J37) and the result
 * of its set-up (J39). Each screen starts with the extras that the screen before it passes on.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraAddStepsTest {

    /**
     * The Robolectric application, used for Intents, string resources and system services.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /** What the scanner passes on for the camera's QR code. */
    private Intent scanned(Class<? extends Activity> screen, String serial, String verifyCode) {
        // The extras the scanner gives every screen here: serial, verify code and a fixed model
        // type.
        return new Intent(mApp, screen).putExtra("INTENT_DEV_SN", serial).putExtra("INTENT_DEV_VCODE", verifyCode)
                .putExtra("INTENT_DEV_TYPE", "CS-C6N");
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible, so its
        // clicks can start other screens.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the app work until it starts another screen; null after five seconds. */
    static Intent next() throws InterruptedException {
        // Up to 100 rounds, each of 200 ms looper time and 50 ms real sleep: 5 s of real waiting
        // and 20 s of looper time in all.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Taking the Intent removes it from the queue, so each call returns the next screen
            // started.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** A button takes one click each 600 ms of real time. */
    private static void clickAgain(View button) throws InterruptedException {
        // Sleeping 700 ms keeps a margin over the limit, and the idle then runs whatever was
        // posted in the meantime.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
    }

    /** The message of the next dialog that the app shows. */
    private static String dialogMessage() throws InterruptedException {
        AppStart.Run.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog record is cleared so the next call waits for a new dialog, not this one.
        ShadowDialog.reset();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString();
    }

    /** The phone on the Wi-Fi network ssid at the frequency (MHz), or on none for null. */
    private void wifi(String ssid, int frequency) {
        WifiManager wifi = (WifiManager) mApp.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi stays enabled even for a null ssid; only the connection changes.
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
        }
        // COMPLETED counts as joined to the network, and DISCONNECTED as joined to none.
        shadowOf(info).setSupplicantState(ssid == null ? SupplicantState.DISCONNECTED : SupplicantState.COMPLETED);
        // The tests use 2437 MHz, which is 2.4 GHz channel 6, and 5180 MHz, which is 5 GHz channel
        // 36.
        shadowOf(info).setFrequency(frequency);
        shadowOf(wifi).setConnectionInfo(info);
        // Availability is true in both cases, so only the state tells connected from not.
        NetworkInfo network = ShadowNetworkInfo.newInstance(ssid == null ? NetworkInfo.DetailedState.DISCONNECTED : NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, ssid == null ? NetworkInfo.State.DISCONNECTED : NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
    }

    private void locating(boolean gps, boolean permitted) {
        shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        if (permitted) {
            // Both location permissions always change together.
            shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            shadowOf(mApp).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    @Before
    public void setUp() {
        // KnownCameras is static, so cameras added by one test would otherwise show up in the
        // next.
        KnownCameras.clear();
    }

    @Test
    public void theSearchFindsTheNewCameraAndItsScreenLeadsToTheResetTips() throws Exception {
        // Reset and waiting for its Wi-Fi, so not online yet.
        KnownCameras.add("SN2", "VCODE2").online = false;

        FindDeviceActivity search = open(FindDeviceActivity.class, scanned(FindDeviceActivity.class, "SN2", "VCODE2"));
        // The offline camera is found and goes on to its info screen with smart set-up.
        Intent info = next();
        assertEquals(CameraInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("FULL_SDK_SMART_CONFIG", info.getStringExtra("INTENT_CONFIG_TYPE"));
        // The search screen closes once it hands over.
        assertTrue(search.isFinishing());

        CameraInfoActivity camera = open(CameraInfoActivity.class, info);
        assertTrue(camera.mTvCameraTip.getText().toString().contains("SN2"));
        // The connect text stays hidden for a camera that still needs Wi-Fi.
        assertEquals(View.GONE, camera.mTvCameraConnect.getVisibility());
        camera.mBtnNext.performClick();
        Intent tips = next();
        assertEquals(CameraAddTipsActivity.class.getName(), tips.getComponent().getClassName());
        assertEquals("VCODE2", tips.getStringExtra("INTENT_DEV_VCODE"));
    }

    @Test
    public void theSearchTellsAnUnknownCameraAndAnotherAccountsCameraAndSendsAWiredOneStraightToBinding() throws Exception {
        open(FindDeviceActivity.class, scanned(FindDeviceActivity.class, "SN9", "VCODE9"));
        // SN9 was never added, so the search finds nothing.
        assertEquals(mApp.getString(R.string.add_device_search_pop_up_content_no_result), dialogMessage());

        // This camera is found but is bound to another account.
        KnownCameras.add("SN3", "VCODE3").account = "another account";
        open(FindDeviceActivity.class, scanned(FindDeviceActivity.class, "SN3", "VCODE3"));
        assertEquals(mApp.getString(R.string.add_device_search_pop_up_content_added), dialogMessage());

        // The camera is offline and supports a hotspot, so the hotspot set-up is chosen instead of
        // smart set-up.
        KnownCameras.add("SN4", "VCODE4").supportAP = 1;
        KnownCameras.get("SN4").online = false;
        open(FindDeviceActivity.class, scanned(FindDeviceActivity.class, "SN4", "VCODE4"));
        assertEquals("FULL_SDK_AP", next().getStringExtra("INTENT_CONFIG_TYPE"));

        // On the network by cable: it has no Wi-Fi set-up and only needs binding.
        KnownCameras.add("SN5", "VCODE5").supportWifi = 0;
        open(FindDeviceActivity.class, scanned(FindDeviceActivity.class, "SN5", "VCODE5"));
        // With no Wi-Fi support the bind-only type is chosen, and the info screen then shows the
        // connect text.
        CameraInfoActivity camera = open(CameraInfoActivity.class, next());
        assertEquals("FULL_SDK_ADD_ACCOUNT", camera.mConfigType);
        assertEquals(View.VISIBLE, camera.mTvCameraConnect.getVisibility());
        camera.mBtnNext.performClick();
        // The bind-only camera skips the tips and the Wi-Fi screen and goes straight to the set-up
        // screen.
        assertEquals(CameraConfigActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theTipsAskForWifiLocationAndItsPermissionBeforeTheWifiScreen() throws Exception {
        // No Wi-Fi, GPS off and no permission: the tips check these in that order, one failure per
        // click.
        wifi(null, 0);
        locating(false, false);
        CameraAddTipsActivity tips = open(CameraAddTipsActivity.class,
                scanned(CameraAddTipsActivity.class, "SN2", "VCODE2").putExtra("INTENT_CONFIG_TYPE", "FULL_SDK_SMART_CONFIG"));

        tips.mBtnNext.performClick();
        assertEquals(mApp.getString(R.string.device_congfig_sure_homewifi_notice), dialogMessage());
        // Confirming the Wi-Fi notice opens the system Wi-Fi settings.
        tips.mDialog.getConfimButton().performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next().getAction());

        wifi("HomeWiFi", 2437);
        // Wi-Fi is now connected, so the next check, GPS, is the one that fails.
        clickAgain(tips.mBtnNext);
        assertEquals(mApp.getString(R.string.device_configure_open_location_service_gps), dialogMessage());

        locating(true, false);
        clickAgain(tips.mBtnNext);
        // The tips now request location permission, and its request code is read back so the test
        // can answer as the system would.
        int request = shadowOf(tips).getLastRequestedPermission().requestCode;
        locating(true, true);
        // 0 is PERMISSION_GRANTED, given here for both permissions.
        tips.onRequestPermissionsResult(request, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{0, 0});
        Intent wifiScreen = next();
        assertEquals(CameraSmartConfigActivity.class.getName(), wifiScreen.getComponent().getClassName());
        assertEquals("SN2", wifiScreen.getStringExtra("INTENT_DEV_SN"));
    }

    @Test
    public void aCameraThatWasOnlyToBeBoundIsProbedAgainAfterItsReset() throws Exception {
        wifi("HomeWiFi", 2437);
        locating(true, true);
        // No Wi-Fi set-up while it is on the cable; after the reset it offers smart set-up.
        KnownCameras.add("SN5", "VCODE5").supportWifi = 0;
        Intent intent = scanned(CameraAddTipsActivity.class, "SN5", "VCODE5").putExtra("INTENT_CONFIG_TYPE", "FULL_SDK_ADD_ACCOUNT");
        // A bind-only camera that goes through the tips is sent to have its set-up probed again.
        open(CameraAddTipsActivity.class, intent).mBtnNext.performClick();
        Intent query = next();
        assertEquals(QueryDeviceConfigActivity.class.getName(), query.getComponent().getClassName());

        // After the reset the camera reports Wi-Fi support, so the probe picks smart set-up.
        KnownCameras.get("SN5").supportWifi = 1;
        open(QueryDeviceConfigActivity.class, query);
        Intent wifiScreen = next();
        assertEquals(CameraSmartConfigActivity.class.getName(), wifiScreen.getComponent().getClassName());
        assertEquals("FULL_SDK_SMART_CONFIG", wifiScreen.getStringExtra("INTENT_CONFIG_TYPE"));
    }

    @Test
    public void theWifiScreenTakesTheHomeWifiAndSendsAHotspotCameraThroughItsHotspot() throws Exception {
        wifi("HomeWiFi", 2437);
        locating(true, true);
        KnownCameras.add("SN4", "VCODE4").supportAP = 1;
        CameraSmartConfigActivity credentials = open(CameraSmartConfigActivity.class,
                scanned(CameraSmartConfigActivity.class, "SN4", "VCODE4").putExtra("INTENT_CONFIG_TYPE", "FULL_SDK_AP"));
        // The home SSID is filled in from the current connection, and there is no error at 2437
        // MHz.
        assertEquals("HomeWiFi", credentials.mSsidText.getText().toString());
        assertEquals(View.GONE, credentials.mTvError.getVisibility());
        credentials.mInputPwd.setText("secret");
        credentials.mBtnNext.performClick();

        Intent hotspot = next();
        assertEquals(CameraApConfigConfirmActivity.class.getName(), hotspot.getComponent().getClassName());
        CameraApConfigConfirmActivity join = open(CameraApConfigConfirmActivity.class, hotspot);
        // The hotspot name and password are the expected prefix followed by the serial and the
        // verify code.
        assertEquals("OBLATIX_SN4", join.mTVApName.getText().toString());
        assertEquals("OBLATIX_VCODE4", join.mTVPassword.getText().toString());
        join.mNext.performClick();

        Intent config = next();
        assertEquals(CameraConfigActivity.class.getName(), config.getComponent().getClassName());
        WifiManager wifi = (WifiManager) mApp.getSystemService(Context.WIFI_SERVICE);
        // The phone has joined the camera's hotspot; SSIDs come back in quotes.
        assertEquals("\"OBLATIX_SN4\"", wifi.getConnectionInfo().getSSID());
        // The home network and its password still travel on to set-up, to be given to the camera.
        BLWifiInfo home = (BLWifiInfo) config.getSerializableExtra("INTENT_WIFI");
        assertEquals("HomeWiFi", home.getSsid());
        assertEquals("secret", home.getPassword());
    }

    @Test
    public void aFiveGigahertzWifiIsWarnedOfAndItsPasswordIsRememberedForNextTime() throws Exception {
        wifi("HomeWiFi-5G", 5180);
        locating(true, true);
        KnownCameras.add("SN2", "VCODE2");
        Intent intent = scanned(CameraSmartConfigActivity.class, "SN2", "VCODE2").putExtra("INTENT_CONFIG_TYPE", "FULL_SDK_SMART_CONFIG");
        // Each screen gets its own copy of the Intent, so the second open starts from the same
        // extras.
        CameraSmartConfigActivity credentials = open(CameraSmartConfigActivity.class, new Intent(intent));
        // 5180 MHz is in the 5 GHz band, so the error text shows at once.
        assertEquals(View.VISIBLE, credentials.mTvError.getVisibility());
        credentials.mInputPwd.setText("secret");
        credentials.mBtnNext.performClick();

        Intent warning = next();
        assertEquals(Wifi5GHintActivity.class.getName(), warning.getComponent().getClassName());
        Wifi5GHintActivity hint = open(Wifi5GHintActivity.class, warning);
        hint.mTVNext.performClick();
        // The hint's result is fed back to the Wi-Fi screen by hand, since the hint screen was
        // opened apart from it.
        shadowOf(credentials).receiveResult(warning, shadowOf(hint).getResultCode(), shadowOf(hint).getResultIntent());
        assertEquals(CameraConfigActivity.class.getName(), next().getComponent().getClassName());

        // A new Wi-Fi screen on the same network fills in the password that was saved for it.
        assertEquals("secret", open(CameraSmartConfigActivity.class, new Intent(intent)).mInputPwd.getText());
    }

    @Test
    public void theResultsNextMakesTheCameraADeviceOfTheCameraProductForTheRoomChoice() throws Exception {
        // The run's output goes to a null stream, and the run is closed in the finally block.
        AppStart.Run run = new AppStart.Run(new PrintStream(OutputStream.nullOutputStream()));
        try {
            // Sets up the camera product, named Camera, that the new device is to carry.
            CameraAddToFamilyTest.cameraProduct(run);
            BLWifiInfo home = new BLWifiInfo();
            home.setSsid("HomeWiFi");
            // As the set-up screen passes on a camera that it bound to the account.
            Intent result = scanned(ConfigDeviceResultActivity.class, "SN2", "VCODE2").putExtra("INTENT_CONFIG_TYPE", "FULL_SDK_SMART_CONFIG")
                    .putExtra("INTENT_WIFI", home).putExtra("INTENT_CONFIG_RESULT", true).putExtra("INTENT_CONFIG_STEP", 4)
                    .putExtra("INTENT_BL_ENDPOINT_ID", "00000000000000000000a1b2c3d4e5f6");
            ConfigDeviceResultActivity page = open(ConfigDeviceResultActivity.class, result);
            // The result page names the home Wi-Fi that the camera joined.
            assertTrue(page.mTextTip.getText().toString().contains("HomeWiFi"));
            page.mBtnNext.performClick();

            Intent rooms = next();
            assertEquals(FindDeviceChooseRoomActivity.class.getName(), rooms.getComponent().getClassName());
            // The device handed to the room choice is built from the endpoint id, the camera
            // product's pid and an extend JSON that holds the serial.
            BLDNADevice device = rooms.getParcelableExtra("INTENT_DEVICE");
            assertEquals("00000000000000000000a1b2c3d4e5f6", device.getDid());
            assertEquals(AppConstants.PID_CAMERA_EZ2, device.getPid());
            assertEquals("SN2", JSON.parseObject(device.getExtend()).getString(EndpointCameraSNHelper.DEVICE_EXTEND_SN));
            BLProductInfo product = rooms.getParcelableExtra("mProductInfo");
            assertEquals("Camera", product.getName());
        } finally {
            run.close();
        }
    }
}
