/*
 * Drives the camera's properties screen the way a user reaches it, then checks that each change
 * shows up in three places: the screen's own fields, the app's local endpoint cache and the
 * cloud's copy as the companion account queries it. setUp creates a fresh install whose family
 * holds exactly one camera. properties() walks from the home screen through the live view and its
 * more-menu, then builds the properties activity from the intent the menu started. It keeps that
 * activity's controller in screen, so that tests can cycle its lifecycle and tearDown can close
 * it. stored() and inCloud() read the endpoint back afterwards, and both take index 0 to be the
 * camera because the family holds nothing else.
 */
package cn.com.broadlink.unify.app.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.activity.DeviceFirmwareActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceInfoActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.product.view.activity.AddCustomRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import com.alibaba.fastjson.JSONArray;
import com.videogo.openapi.KnownCameras;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The camera's properties as a new user reaches them: home screen, the camera's live view, its
 * more-menu "Properties"; on the stand-in cloud and camera.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraDeviceAttrActivityTest {

    /**
     * One app session per test; tearDown closes it after the screen.
     */
    private AppStart.Run run;
    /**
     * Set only by properties(), so it stays null in a test that fails before reaching that call,
     * which is why tearDown checks it.
     */
    private ActivityController<CameraDeviceAttrActivity> screen;

    @Before
    public void setUp() throws Exception {
        run = AppStart.Run.freshInstall();
        // The device name and room given here are the values the first test expects the screen to
        // show. The serial is the key the firmware tests use to reach the camera's record in
        // KnownCameras.
        run.companionUser("Ann", "ann@example.com", "Home", "Living room", "Front door", "SN0001", "ABCDEF");
    }

    @After
    public void tearDown() {
        // Closed before run, so the activity goes down while the app session it was built in is
        // still open.
        if (screen != null) {
            screen.close();
        }
        run.close();
    }

    private CameraDeviceAttrActivity properties() throws Exception {
        HomepageActivity home = (HomepageActivity) run.fromLauncher();
        // The first card in the device list is the camera, since the family holds no other device.
        home.mHomepageFragment.mRcvDeviceList.getChildAt(0).performClick();
        RealPlayActivity live = (RealPlayActivity) run.next(home);
        ViewGroup topBar = live.findViewById(R.id.cl_group_small_top);
        // The more-menu button is taken to be the top bar's last child, so adding a view after it
        // would make this click hit something else.
        topBar.getChildAt(topBar.getChildCount() - 1).performClick();
        ListView menu = live.mPopupWindow.getContentView().findViewById(R.id.more_list_view);
        // Robolectric does not lay out the popup's list, so its item views must be created first;
        // clickFirstItemContainingText can only click items that exist.
        shadowOf(menu).populateItems();
        shadowOf(menu).clickFirstItemContainingText(live.getString(R.string.camera_property));
        // The menu starts the screen through the application, so the test takes that started
        // intent and builds the activity from it with setup(), which runs it through to resumed.
        Intent started = shadowOf(run.app).getNextStartedActivity();
        assertEquals(CameraDeviceAttrActivity.class.getName(), started.getComponent().getClassName());
        screen = Robolectric.buildActivity(CameraDeviceAttrActivity.class, started).setup();
        return screen.get();
    }

    /** The camera as the app's DB holds it. */
    private static BLEndpointInfo stored() {
        // Returns null rather than throwing when the cache is empty; the delete test relies on
        // this to assert that the camera is gone.
        List<BLEndpointInfo> endpoints = new BLEndpointDataManager(null).endpointCacheList();
        return endpoints.isEmpty() ? null : endpoints.get(0);
    }

    /** The family's endpoints as the cloud holds them, seen by the companion app. */
    private JSONArray inCloud() throws Exception {
        // Queries the cloud directly with the companion user's headers and an empty body, so the
        // answer does not depend on what the app has cached.
        return run.call("POST", "/appsync/group/dev/query?action=select", run.companionHeaders, AppStart.Run.object())
                .getJSONObject("data").getJSONArray("endpoints");
    }

    @Test
    public void propertiesShowTheCameraAndStoreAPickedIcon() throws Exception {
        CameraDeviceAttrActivity properties = properties();
        assertEquals("Front door", properties.mSivDeviceName.getValue());
        assertEquals("Living room", properties.mSivDevicePosition.getValue());

        // The icon click starts the library screen for a result; the test never runs that screen
        // and hands the answer straight back to the properties screen.
        properties.mIVDeivceIcon.performClick();
        Intent library = shadowOf(properties).getNextStartedActivityForResult().intent;
        // The icon library answers the picked icon's URL (DevicePhotoLibraryActivityTest).
        shadowOf(properties).receiveResult(library, Activity.RESULT_OK, new Intent().putExtra("INTENT_ICON_PATH", "https://localhost/lamp.png"));

        // Saving is asynchronous, so the test waits for the local cache to change before it checks
        // the in-memory endpoint and the cloud.
        AppStart.Run.await(() -> "https://localhost/lamp.png".equals(stored().getIcon()));
        assertEquals("https://localhost/lamp.png", properties.mBLEndpointInfo.getIcon());
        assertEquals("https://localhost/lamp.png", inCloud().getJSONObject(0).getString("icon"));
    }

    @Test
    public void aNewNameIsStoredAndShown() throws Exception {
        CameraDeviceAttrActivity properties = properties();
        properties.mSivDeviceName.performClick();
        FindDeviceSetNameActivity rename = (FindDeviceSetNameActivity) run.next(properties);
        // The rename screen opens prefilled with the current name.
        assertEquals("Front door", rename.mInputName.getText());

        // The trailing space is deliberate: every assertion below expects "Back door" without it,
        // so the name must be trimmed before it is shown or stored.
        rename.mInputName.setText("Back door ");
        rename.mSave.performClick();
        AppStart.Run.await(rename::isFinishing);
        // Restarting and resuming the properties screen mimics a return from the rename screen, so
        // the screen re-reads the endpoint before the name is checked.
        screen.pause().stop().restart().start().resume();

        assertEquals("Back door", properties.mSivDeviceName.getValue());
        assertEquals("Back door", stored().getFriendlyName());
        assertEquals("Back door", inCloud().getJSONObject(0).getString("friendlyName"));
    }

    @Test
    public void aRoomCreatedFromTheRoomListTakesTheCamera() throws Exception {
        CameraDeviceAttrActivity properties = properties();
        properties.mSivDevicePosition.performClick();
        FindDeviceChooseRoomActivity rooms = (FindDeviceChooseRoomActivity) run.next(properties);
        // The custom-room entry opens the add-room screen on top of the room list.
        rooms.mTxtCustom.performClick();
        AddCustomRoomActivity newRoom = (AddCustomRoomActivity) run.next(rooms);
        newRoom.mInputRoomname.setText("Attic");
        newRoom.mSaveBtn.performClick();
        AppStart.Run.await(newRoom::isFinishing);
        // Results are not passed between activities the test drove by hand, so the add-room
        // screen's result code and intent are delivered manually to the room list, matched against
        // the intent the list started for result.
        shadowOf(rooms).receiveResult(shadowOf(rooms).getNextStartedActivityForResult().intent,
                shadowOf(newRoom).getResultCode(), shadowOf(newRoom).getResultIntent());

        // Confirming now assigns the newly created room, as the assertions below show.
        rooms.mBtnNext.performClick();
        AppStart.Run.await(rooms::isFinishing);
        screen.pause().stop().restart().start().resume();

        assertEquals("Attic", properties.mSivDevicePosition.getValue());
        // The room id is read from the camera's cached endpoint, then checked both by name in the
        // local room data and by id against the cloud's copy.
        String attic = stored().getRoomId();
        assertEquals("Attic", new BLRoomDataManager().roomInfo(attic).getName());
        assertEquals(attic, inCloud().getJSONObject(0).getString("roomId"));
    }

    @Test
    public void deviceInformationShowsModelSerialAndFirmware() throws Exception {
        CameraDeviceAttrActivity properties = properties();
        properties.mSivDeviceInformation.performClick();
        DeviceInfoActivity info = (DeviceInfoActivity) run.next(properties);

        // The serial is filled in asynchronously; once it appears, the model and firmware fields
        // are checked as well.
        AppStart.Run.await(() -> !info.mSivSn.getValue().isEmpty());
        assertEquals("IPC", info.mSivModel.getValue());
        assertEquals("SN0001", info.mSivSn.getValue());
        assertEquals("1.0.0", info.mSivFVersion.getValue());
    }

    @Test
    public void aFirmwareUpgradeShowsItsProgressUntilTheNewVersion() throws Exception {
        CameraDeviceAttrActivity properties = properties();
        // Raising the newest version before the firmware screen opens lets that screen's check
        // find an update, which makes the update section visible.
        KnownCameras.get("SN0001").newestVersion = "2.0.0";
        properties.mSivDeviceFirmwareUpdate.performClick();
        DeviceFirmwareActivity firmware = (DeviceFirmwareActivity) run.next(properties);
        AppStart.Run.await(() -> firmware.mCLUpdate.getVisibility() == View.VISIBLE);

        firmware.mTVUpdate.performClick();
        // Waiting for progress above zero confirms the upgrade has started before the clock is
        // advanced.
        AppStart.Run.await(() -> firmware.mFwUpdateProgress.mProgress > 0);
        assertEquals(View.VISIBLE, firmware.mFirmwareUpdateLayout.getVisibility());
        // The camera takes ten seconds to upgrade; the screen asks every two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The result layout replaces the progress once the camera reports the new version.
        AppStart.Run.await(() -> firmware.mUpgradeResultLayout.getVisibility() == View.VISIBLE);

        assertEquals(firmware.getString(R.string.firmware_upgrade_success), firmware.mTvResultStatus.getText().toString());
        assertTrue(firmware.mTvSuccessVersion.getText().toString().endsWith("2.0.0"));
        // The camera's own record now carries the new version, not just the screen.
        assertEquals("2.0.0", KnownCameras.get("SN0001").version);
    }

    @Test
    public void anOfflineCameraIsToldSoInsteadOfOpeningItsFirmware() throws Exception {
        CameraDeviceAttrActivity properties = properties();
        // Taken offline after the properties screen has opened, so it is the firmware click itself
        // that notices.
        KnownCameras.get("SN0001").online = false;

        properties.mSivDeviceFirmwareUpdate.performClick();
        // No activity starts; an alert dialog shows the offline title instead.
        assertNull(run.next(properties));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg);
        assertEquals(properties.getString(R.string.device_offline_title), message.getText().toString());
    }

    @Test
    public void deletingTheCameraRemovesItAndGoesHome() throws Exception {
        CameraDeviceAttrActivity properties = properties();
        properties.mSivDeviceDeleteDevice.performClick();
        // The delete asks for confirmation first; only the dialog's yes button goes ahead.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();

        AppStart.Run.await(properties::isFinishing);
        // After deleting, the screen finishes and starts the home screen.
        assertEquals(HomepageActivity.class.getName(), shadowOf(run.app).getNextStartedActivity().getComponent().getClassName());
        // The camera is gone from both the local cache and the cloud.
        assertNull(stored());
        assertTrue(inCloud().isEmpty());
    }
}
