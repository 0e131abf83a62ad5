/*
 * Walks a camera through being added, opening each screen with the Intent that the screen before
 * it started. configure opens the set-up screen with the extras the Wi-Fi screen would pass.
 * registered takes a successful set-up through the result screen's Next. The room test then goes
 * on through naming, the finish screen and the live view. setUp signs a fresh install in as the
 * owner of a family that has only a living room and writes the camera product into the run's
 * folder. It also registers camera SN2 with code VCODE2 as offline, so the camera comes online
 * only through the set-up. mConfig keeps the last set-up screen so that its step texts can be
 * checked after it has handed on.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static cn.com.broadlink.unify.app.product.view.activity.CameraAddStepsTest.next;
import static cn.com.broadlink.unify.app.product.view.activity.CameraAddStepsTest.open;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.activity.RealPlayActivity;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.common.app.AppConstants;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataEndpointList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamQueryEndpointList;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import com.videogo.openapi.KnownCameras;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Adding a camera, its Wi-Fi set-up and binding (J38), then its room, name and live view (J24 and
 * J23 in add mode, J40), in the app signed in as a family's owner. Each screen starts with the
 * extras that the screen before it passes on.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraAddToFamilyTest {

    /**
     * Used both to build the Intents and to resolve the string resources that the assertions
     * compare against.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();
    private AppStart.Run mRun;
    /**
     * Set by every configure call; the first test reads its step label and account hint after the
     * set-up finishes.
     */
    private CameraConfigActivity mConfig;

    /** The set-up screen as the Wi-Fi screen opens it for the camera's QR code; answers the screen it opens. */
    private Intent configure(String configType, String verifyCode) throws InterruptedException {
        // The home network is handed over as INTENT_WIFI, just as the Wi-Fi screen passes it.
        BLWifiInfo home = new BLWifiInfo();
        home.setSsid("HomeWiFi");
        home.setPassword("secret");
        // The serial SN2 matches the camera registered in setUp. The verify code decides the
        // outcome: VCODE2 binds the camera, and "WRONG" makes the binding fail.
        Intent intent = new Intent(mApp, CameraConfigActivity.class).putExtra("INTENT_DEV_SN", "SN2")
                .putExtra("INTENT_DEV_VCODE", verifyCode).putExtra("INTENT_DEV_TYPE", "CS-C6N")
                .putExtra("INTENT_CONFIG_TYPE", configType).putExtra("INTENT_WIFI", home);
        // open and next are CameraAddStepsTest's helpers. In these tests the Intent that next
        // answers is always the one for the result screen, on success and on failure alike.
        mConfig = open(CameraConfigActivity.class, intent);
        return next();
    }

    /** The room screen, as the result screen's "Next" opens it. */
    private Intent registered() throws InterruptedException {
        // Needs a successful set-up: after a refused binding the result screen hides Next, so this
        // click would start nothing.
        open(ConfigDeviceResultActivity.class, configure("FULL_SDK_SMART_CONFIG", "VCODE2")).mBtnNext.performClick();
        return next();
    }

    /** The product that the app registers added cameras as, in the stand-in cloud's catalogue. */
    static void cameraProduct(AppStart.Run run) throws IOException {
        // The file goes under run.folder/products/<PID_CAMERA_EZ2>/. Its name "Camera" is the name
        // the naming screen proposes later.
        File product = new File(run.folder, "products/" + AppConstants.PID_CAMERA_EZ2 + "/product.json");
        // Files.writeString fails when the parent folder is missing, so the folders are made
        // first.
        product.getParentFile().mkdirs();
        Files.writeString(product.toPath(), "{\"pid\":\"" + AppConstants.PID_CAMERA_EZ2 + "\",\"name\":\"Camera\",\"shortcuticon\":\"/files/camera.png\"}");
    }

    @Before
    public void setUp() throws Exception {
        // The user and the camera product are set up before fromLauncher, so the app starts with
        // both already in place.
        mRun = AppStart.Run.freshInstall();
        mRun.quietMillis = 3000;
        // The family "Home" starts with a single room, "Living room", and the device "Front door",
        // serial SN0001.
        mRun.companionUser("Ann", "ann@example.com", "Home", "Living room", "Front door", "SN0001", "ABCDEF");
        cameraProduct(mRun);
        mRun.fromLauncher();
        // Reset, it waits for the Wi-Fi that the set-up gives it.
        KnownCameras.add("SN2", "VCODE2").online = false;
    }

    @After
    public void tearDown() {
        // Each test starts its own run, so each one is closed here.
        mRun.close();
    }

    @Test
    public void theSetUpPutsTheCameraOnTheWifiAndBindsItToTheAccount() throws Exception {
        Intent result = configure("FULL_SDK_SMART_CONFIG", "VCODE2");

        // Even a full success leads to the result screen, with the outcome carried in its extras.
        assertEquals(ConfigDeviceResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("INTENT_CONFIG_RESULT", false));
        // 4 is the step reached on success; the failed hotspot attempt in the next test stops at
        // 1.
        assertEquals(4, result.getIntExtra("INTENT_CONFIG_STEP", 0));
        assertNotNull(result.getStringExtra("INTENT_BL_ENDPOINT_ID"));
        assertEquals(mApp.getString(R.string.add_device_link_account_content3), mConfig.mTVStep3.getText().toString());
        // The hint about adding the camera to the account stays hidden because the binding worked.
        assertEquals(View.GONE, mConfig.mTVAddAccount.getVisibility());
        KnownCameras.Camera camera = KnownCameras.get("SN2");
        assertTrue(camera.online);
        // The binding is checked on the camera's side: it now belongs to the signed-in user's id.
        assertEquals(BLAccountCacheHelper.userInfo().getUserId(), camera.account);
    }

    @Test
    public void aRefusedBindingCanBeRetriedAndAHotspotThatFailsCannot() throws Exception {
        // The QR code's verify code is not the camera's.
        ConfigDeviceResultActivity bindingFailed = open(ConfigDeviceResultActivity.class, configure("FULL_SDK_SMART_CONFIG", "WRONG"));
        // Over smart config a wrong code lets the Wi-Fi step through, and only the binding is
        // refused, so the screen offers Retry instead of Next.
        assertFalse(bindingFailed.mIsAddSuccess);
        assertEquals(View.VISIBLE, bindingFailed.mBtnRetry.getVisibility());
        assertEquals(View.GONE, bindingFailed.mBtnNext.getVisibility());
        bindingFailed.mBtnRetry.performClick();
        // Retry goes back to the set-up screen for the same camera serial.
        Intent retry = next();
        assertEquals(CameraConfigActivity.class.getName(), retry.getComponent().getClassName());
        assertEquals("SN2", retry.getStringExtra("INTENT_DEV_SN"));

        // Over the hotspot the camera itself checks the code, so it never joins the Wi-Fi.
        KnownCameras.get("SN2").online = false;
        // The camera was set offline again just above, so the final check concerns only this
        // hotspot attempt.
        ConfigDeviceResultActivity hotspotFailed = open(ConfigDeviceResultActivity.class, configure("FULL_SDK_AP", "WRONG"));
        // The hotspot attempt ends at step 1, against step 4 for a full success.
        assertEquals(1, hotspotFailed.getIntent().getIntExtra("INTENT_CONFIG_STEP", 0));
        assertEquals(mApp.getString(R.string.add_device_fail_result_content), hotspotFailed.mTextTipSecond.getText().toString());
        // A hotspot failure offers no Retry, unlike a refused binding.
        assertEquals(View.GONE, hotspotFailed.mBtnRetry.getVisibility());
        assertFalse(KnownCameras.get("SN2").online);
    }

    @Test
    public void theNamedCameraJoinsTheFamilyInANewRoomAndUseNowOpensItsLiveView() throws Exception {
        // The room screen is reached only through a real successful set-up and the result screen's
        // Next.
        FindDeviceChooseRoomActivity rooms = open(FindDeviceChooseRoomActivity.class, registered());
        ListView list = rooms.mRoomListview;
        // The kitchen row is found by its localized name. The family has only a living room, so
        // this is a room the app offers rather than one it already has. If no row matches, nothing
        // is clicked and the room check further down fails.
        for (int i = 0; i < rooms.mRoomList.size(); i++) {
            if (mApp.getString(R.string.room_kitchen).equals(rooms.mRoomList.get(i).getName())) {
                // The row view comes straight from the adapter, and its position doubles as the
                // item id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        rooms.mBtnNext.performClick();

        FindDeviceSetNameActivity name = open(FindDeviceSetNameActivity.class, next());
        // The proposed name comes from the product.json that cameraProduct wrote.
        assertEquals("Camera", name.mInputName.getText());
        name.mInputName.setText("Garden camera");
        name.mSave.performClick();

        AddDeviceFinishActivity finish = open(AddDeviceFinishActivity.class, next());
        BLEndpointInfo added = finish.mEndpointInfo;
        // The room is looked up by the id stored on the new endpoint, which shows the kitchen was
        // created and assigned.
        BLRoomInfo kitchen = new BLRoomDataManager().roomInfo(added.getRoomId());
        assertEquals(mApp.getString(R.string.room_kitchen), kitchen.getName());
        // The finish screen's device-page button leads straight to the live view.
        finish.mBtnDevicePage.performClick();

        Intent live = next();
        assertEquals(RealPlayActivity.class.getName(), live.getComponent().getClassName());
        // The live view receives both the camera's EZDeviceInfo and the app's endpoint, which
        // already carries the new name.
        assertEquals("SN2", live.<EZDeviceInfo>getParcelableExtra("intent_key_ez_device").getDeviceSerial());
        assertEquals("Garden camera", live.<BLEndpointInfo>getParcelableExtra("intent_key_bl_device").getFriendlyName());
        // The new name is checked both in the local endpoint cache and in the cloud's list for the
        // current family.
        assertTrue(names(new BLEndpointDataManager(null).endpointCacheList()).contains("Garden camera"));
        DataEndpointList cloud = new EndpointServiceAPI().endpointList(BLFamilyCacheHelper.curtFamilyID(), new ParamQueryEndpointList(), false)
                .blockingFirst().dataInfo(DataEndpointList.class);
        assertTrue(names(cloud.getEndpoints()).contains("Garden camera"));
    }

    /**
     * Joins the friendly names one per line; an empty list gives an empty string.
     */
    private static String names(List<BLEndpointInfo> endpoints) {
        StringBuilder names = new StringBuilder();
        for (BLEndpointInfo endpoint : endpoints) {
            names.append(endpoint.getFriendlyName()).append('\n');
        }
        return names.toString();
    }
}
