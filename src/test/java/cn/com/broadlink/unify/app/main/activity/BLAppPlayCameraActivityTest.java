/*
 * Exercises the entry through which another app asks this one to play a camera, passing its user
 * id, login session, family and endpoint in the intent. The first test looks up the companion's
 * first endpoint through the sync API, launches the entry, and checks that the live view opens on
 * that endpoint, that the cached user becomes the companion's user, and that the entry screen
 * finishes. The second passes an id the account does not have and checks that confirming the alert
 * sends the id back with RESULT_OK.
 */
package cn.com.broadlink.unify.app.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.activity.RealPlayActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BLAppPlayCameraActivityTest {

    private AppStart.Run run;

    @Before
    public void setUp() throws Exception {
        run = AppStart.Run.freshInstall();
        // Every test starts with a companion user whose family holds one room and one camera.
        run.companionUser("Ann", "ann@example.com", "Home", "Living room", "Front door", "SN0001", "ABCDEF");
    }

    @After
    public void tearDown() {
        run.close();
    }

    /** What the other app hands over to play a camera of its user. */
    private Intent play(String endpointId) {
        // The user, session and family come from the companion's own headers, while service_id is
        // always "local".
        return new Intent().setClassName(run.app, BLAppPlayCameraActivity.class.getName())
                .putExtra("user_id", run.companionHeaders.getString("userid"))
                .putExtra("login_session", run.companionHeaders.getString("loginsession"))
                .putExtra("service_id", "local")
                .putExtra("family_id", run.companionHeaders.getString("familyId"))
                .putExtra("endpoint_id", endpointId);
    }

    @Test
    public void theOtherAppsCameraPlaysForItsUser() throws Exception {
        // The select action answers with data.endpoints; index 0 is the camera created in setUp.
        String camera = run.call("POST", "/appsync/group/dev/query?action=select", run.companionHeaders, null)
                .getJSONObject("data").getJSONArray("endpoints").getJSONObject(0).getString("endpointId");

        Activity play = Robolectric.buildActivity(BLAppPlayCameraActivity.class, play(camera)).setup().get();

        Activity live = run.next(play);
        assertTrue(live instanceof RealPlayActivity);
        // The live view receives the device as a parcelable BLEndpointInfo under
        // intent_key_bl_device.
        assertEquals(camera, live.getIntent().<BLEndpointInfo>getParcelableExtra("intent_key_bl_device").getEndpointId());
        // Playing switches the app's cached user to the one the other app named.
        assertEquals(run.companionHeaders.getString("userid"), BLAccountCacheHelper.userInfo().getUserId());
        assertTrue(play.isFinishing());
    }

    @Test
    public void aCameraThatIsGoneIsReportedBackToTheOtherApp() throws Exception {
        Activity play = Robolectric.buildActivity(BLAppPlayCameraActivity.class, play("00000000000000000000780f770000ff")).setup().get();
        // The alert follows the progress dialog.
        AppStart.Run.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes) != null);

        Dialog gone = ShadowDialog.getLatestDialog();
        gone.findViewById(R.id.dialog_yes).performClick();
        // Confirming the alert returns RESULT_OK with the missing endpoint's id echoed under
        // intent_endpoint_id.
        assertEquals(Activity.RESULT_OK, shadowOf(play).getResultCode());
        assertEquals("00000000000000000000780f770000ff", shadowOf(play).getResultIntent().getStringExtra("intent_endpoint_id"));
        assertTrue(play.isFinishing());
    }
}
