/*
 * Signs a fresh install in with one camera, pulls to refresh the home screen and waits until the
 * camera's card shows its room, the state Online and a bitmap cover. The run is created inside the
 * test, so tearDown closes whatever the test started.
 */
package cn.com.broadlink.unify.common.camera;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.uiwidget.pull.PtrFrameLayout;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraCoverCaptureTest {

    private AppStart.Run run;

    @After
    public void tearDown() {
        run.close();
    }

    /**
     * On a first sign-in the token for the camera comes after the home screen's first look at it,
     * so its card says "Loading…" until the next look, 15 s on, or a pull.
     */
    @Test
    public void aPullOnHomeShowsTheCameraPictureAndThatItIsOnline() throws Exception {
        // Each test here builds its own run, so this one is assigned before use.
        run = AppStart.Run.freshInstall();
        run.companionUser("Ann", "ann@example.com", "Home", "Living room", "Front door", "SN1500", "ABCDEF");
        Activity home = run.fromLauncher();

        ((PtrFrameLayout) home.findViewById(R.id.pull_refresh_view)).autoRefresh();

        // The card is looked up again on every poll, because the list can rebind its rows while
        // the refresh runs. Success needs both the text "Living room | Online", which is room and
        // state joined by " | ", and a cover that is a BitmapDrawable.
        RecyclerView cameras = home.findViewById(R.id.rcv_device_list);
        AppStart.Run.await(() -> {
            View card = cameras.getChildAt(0);
            return "Living room | Online".equals(((TextView) card.findViewById(R.id.tv_position_state)).getText().toString())
                    && ((ImageView) card.findViewById(R.id.iv_device_cover)).getDrawable() instanceof BitmapDrawable;
        });
    }
}
