/*
 * Starts a signed-in fresh install whose family holds one camera, "Front door", serial SN1600, and
 * taps its card on the home screen. When the camera is known, the tap opens its live view with the
 * camera and the endpoint passed along. After KnownCameras is cleared, the tap raises a dialog
 * instead; confirming it deletes the camera from the family. The deletion is checked both on the
 * home screen and in the cloud.
 */
package cn.com.broadlink.unify.common.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.activity.RealPlayActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import com.videogo.openapi.KnownCameras;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CameraControllerTest {

    private AppStart.Run run;
    /**
     * The home screen returned by fromLauncher; tapCamera clicks on it and waits on it.
     */
    private Activity     home;

    /**
     * A user whose family has the camera "Front door", signed in on a fresh install: the home screen.
     */
    @Before
    public void setUp() throws Exception {
        run = AppStart.Run.freshInstall();
        run.companionUser("Ann", "ann@example.com", "Home", "Living room", "Front door", "SN1600", "ABCDEF");
        home = run.fromLauncher();
    }

    @After
    public void tearDown() {
        run.close();
    }

    /**
     * Taps the camera's card and lets the app open what it opens.
     */
    private Activity tapCamera() throws Exception {
        ((RecyclerView) home.findViewById(R.id.rcv_device_list)).getChildAt(0).performClick();
        // Answers the activity started from home. When the tap raises a dialog instead, the caller
        // ignores this value.
        return run.next(home);
    }

    @Test
    public void aTapOnTheCameraOpensItsLiveView() throws Exception {
        Activity live = tapCamera();

        assertTrue(live instanceof RealPlayActivity);
        // The live view gets the camera serial and the family's endpoint with its name.
        assertEquals("SN1600", live.getIntent().<EZDeviceInfo>getParcelableExtra("intent_key_ez_device").getDeviceSerial());
        assertEquals("Front door", live.getIntent().<BLEndpointInfo>getParcelableExtra("intent_key_bl_device").getFriendlyName());
    }

    @Test
    public void aCameraThatLeftTheCameraAccountIsDeletedFromTheFamily() throws Exception {
        // With no known cameras, the family's camera no longer belongs to the camera account.
        KnownCameras.clear();

        tapCamera();
        // The tap shows a dialog rather than opening a screen, so the test reads the latest
        // dialog.
        Dialog delete = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.error_device_deleted_failed),
                ((TextView) delete.findViewById(R.id.dialog_msg)).getText().toString());
        // Confirming is what starts the deletion; the message alone removes nothing.
        delete.findViewById(R.id.dialog_yes).performClick();

        // The empty-list view appears once the only device is gone.
        AppStart.Run.await(() -> home.findViewById(R.id.ll_no_content).getVisibility() == View.VISIBLE);
        // The cloud's endpoint query for the signed-in user returns an empty array, so the
        // deletion reached the server and not just the screen.
        assertTrue(run.call("POST", "/appsync/group/dev/query?action=select", run.companionHeaders, AppStart.Run.object())
                .getJSONObject("data").getJSONArray("endpoints").isEmpty());
    }
}
