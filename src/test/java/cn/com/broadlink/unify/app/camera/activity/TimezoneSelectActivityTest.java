/*
 * Drives the app from a fresh install through the home list into a camera's live view, accepts the
 * time-zone tip that the live view raises, picks the fourth zone in the list and confirms it, then
 * asks the camera server for the camera's zone and compares the two. setUp forces the JVM default
 * zone to Asia/Shanghai so the phone's zone differs from the camera's present zone, which the list
 * shows first as UTC. tearDown restores the zone saved when the test object was built. Each step
 * waits for what it uses: the tip's yes button must exist before it is tapped, and the zone list
 * must be filled before index 3 is read.
 */
package cn.com.broadlink.unify.app.camera.activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.utils.CheckTimezoneHelper;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.common.camera.CameraAccessToken;
import cn.com.broadlink.unify.common.camera.ZEServerAreasEnum;
import cn.com.broadlink.unify.libs.data_logic.camera.sdk.EZRetrofit;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import com.alibaba.fastjson.JSON;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The camera's time zone, from the tip that its first live view gives when the phone is in another
 * zone than the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class TimezoneSelectActivityTest {

    /**
     * Captured when the test object is constructed, before setUp changes the default, so tearDown
     * can put back the JVM-wide zone that later tests in the same JVM would see.
     */
    private final TimeZone phoneZone = TimeZone.getDefault();
    private AppStart.Run run;

    @Before
    public void setUp() throws Exception {
        // Set before freshInstall so the app starts with the phone already in Shanghai while the
        // camera reports UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        run = AppStart.Run.freshInstall();
    }

    @After
    public void tearDown() {
        run.close();
        // Restored after the run closes, so nothing still running sees the zone switch
        // mid-shutdown.
        TimeZone.setDefault(phoneZone);
    }

    @Test
    public void theZoneChosenFromTheLiveViewsTipIsSetOnTheCamera() throws Exception {
        run.companionUser("Ann", "ann@example.com", "Home", "Living room", "Front door", "SN0001", "ABCDEF");
        HomepageActivity home = (HomepageActivity) run.fromLauncher();
        // The camera was just set up on this phone (CameraConfigActivity marks it so).
        CheckTimezoneHelper.getInstance().addConfigDevice(new BLEndpointDataManager(null).endpointCacheList().get(0).getEndpointId());
        // Position 0 of the device list is the camera that companionUser registered, so tapping it
        // opens its live view.
        home.mHomepageFragment.mRcvDeviceList.getChildAt(0).performClick();
        RealPlayActivity live = (RealPlayActivity) run.next(home);

        // Both checks are needed because the latest dialog can at first be one without a
        // dialog_yes button.
        AppStart.Run.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        TimezoneSelectActivity zones = (TimezoneSelectActivity) run.next(live);
        AppStart.Run.await(() -> !zones.mList.isEmpty());
        // The camera's present zone comes first.
        assertEquals("UTC", zones.mList.get(0).getTzValue());
        RecyclerView list = zones.findViewById(R.id.rv_timezone);
        // The value is read before the tap so the expectation is the zone bound to row 3; this
        // assumes at least four zones are listed and laid out.
        String chosen = zones.mList.get(3).getTzValue();
        list.getChildAt(3).performClick();
        // Choosing a row raises a second confirmation, whose yes sends the zone to the camera.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();

        // Polled, since the screen does not finish within the click itself.
        AppStart.Run.await(zones::isFinishing);
        // Reads the zone straight from the camera server with the app's own access token and the
        // serial set up earlier; blockingGet waits for the reply.
        String camera = EZRetrofit.getInstance(ZEServerAreasEnum.get().openApiServer).api()
                .getTimeZone(CameraAccessToken.getInstance().getAccessToken(), "SN0001", "utc").blockingGet().string();
        assertEquals(chosen, JSON.parseObject(camera).getJSONObject("data").getString("timeZone"));
    }
}
