/*
 * Opens the camera settings screen with the same extras the live view passes, changes each
 * setting, and checks that the camera itself kept the changes. setUp creates a companion user
 * owning camera SN1, fetches a camera access token from the cloud and stores it in the
 * CameraAccessToken singleton, where the SDK lookup in open() takes it from. open() waits until
 * the switches, storage state and time zone have loaded asynchronously. The test toggles light and
 * voice, flips the picture, formats the card and opens the time-zone picker. It then destroys the
 * screen and reopens it to read the settings back from the camera.
 */
package cn.com.broadlink.unify.app.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.common.camera.BLEZOpenSDKHelper;
import cn.com.broadlink.unify.common.camera.CameraAccessToken;

import com.videogo.openapi.bean.EZDeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingActivityTest {

    private AppStart.Run run;

    /**
     * An account that owns camera SN1, and its camera access token.
     */
    @Before
    public void setUp() throws Exception {
        run = AppStart.Run.freshInstall();
        run.companionUser("Ann", "ann@example.com", "Home", "Living room", "Front door", "SN1", "VCODE");
        // Written straight into the singleton's field, before any screen opens, so that open()
        // finds a token already in place.
        CameraAccessToken.getInstance().mAccessToken = run.call("POST", "/oauthskillfront/v1/ys/token/get", run.companionHeaders, null)
                .getJSONObject("data").getString("accessToken");
    }

    @After
    public void tearDown() {
        run.close();
    }

    /**
     * As the live view's "Settings" opens it.
     */
    private static ActivityController<CameraSettingActivity> open() throws InterruptedException {
        // Extras match the live view's: the device info, plus its first camera info.
        EZDeviceInfo deviceInfo = BLEZOpenSDKHelper.getOpenSDK().getDeviceInfo("SN1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraSettingActivity.class)
                .putExtra("intent_key_ez_device", deviceInfo)
                .putExtra("intent_key_camera_info", deviceInfo.getCameraInfoList().get(0));
        ActivityController<CameraSettingActivity> controller = Robolectric.buildActivity(CameraSettingActivity.class, intent).setup();
        CameraSettingActivity activity = controller.get();
        // Each of these fields is filled only after an asynchronous read from the camera, so the
        // screen is usable only once all four have loaded.
        AppStart.Run.await(() -> activity.mSwLight.getVisibility() == View.VISIBLE && activity.mSwVoice.getVisibility() == View.VISIBLE
                && activity.getString(R.string.camera_setting_storage_card_normal).equals(activity.mSivStorage.getValue())
                && !activity.mSivTimezone.getValue().isEmpty());
        return controller;
    }

    @Test
    public void eachSettingReachesTheCamera() throws Exception {
        ActivityController<CameraSettingActivity> controller = open();
        CameraSettingActivity activity = controller.get();
        assertTrue(activity.mSwLight.isChecked());
        assertTrue(activity.mSwVoice.isChecked());
        // The time zone comes back from the camera as UTC.
        assertEquals("UTC", activity.mSivTimezone.getValue());

        activity.mSwLight.performClick();
        activity.mSwVoice.performClick();
        activity.mSivFlip.performClick();
        // Only the flip reports back with a toast; the two switches are checked after reopening.
        AppStart.Run.await(() -> activity.getString(R.string.camera_setting_flip_pic_success).equals(ShadowToast.getTextOfLatestToast()));

        activity.mSivFormat.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Formatting asks for confirmation, and the card reads "formatting" once it has been
        // confirmed.
        confirm.findViewById(R.id.dialog_yes).performClick();
        AppStart.Run.await(() -> activity.getString(R.string.camera_setting_storage_card_formatting).equals(activity.mSivStorage.getValue()));
        // The camera formats for 5 s; the screen asks again every 10 s, from 2 s on.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        // The card returns to normal and an erase-success toast is shown.
        AppStart.Run.await(() -> activity.getString(R.string.camera_setting_storage_card_normal).equals(activity.mSivStorage.getValue()));
        assertEquals(activity.getString(R.string.camera_setting_storage_card_erase_success), ShadowToast.getTextOfLatestToast());

        activity.mSivTimezone.performClick();
        // The time-zone picker is only started and never run; the test checks that it carries this
        // camera's device info.
        Intent timezone = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimezoneSelectActivity.class.getName(), timezone.getComponent().getClassName());
        assertEquals("SN1", timezone.<EZDeviceInfo>getParcelableExtra("intent_key_ez_device").getDeviceSerial());
        // Destroying the screen means the reopened one cannot reuse any in-memory switch state.
        controller.pause().stop().destroy();

        // The camera kept what was set.
        CameraSettingActivity again = open().get();
        // Both switches read off here, so the earlier clicks reached the camera rather than just
        // changing the switches.
        assertFalse(again.mSwLight.isChecked());
        assertFalse(again.mSwVoice.isChecked());
    }
}
