/*
 * Hosts DeviceListShortcutView in a bare FragmentActivity and simulates a pull-down on its refresh
 * layout. It checks that the refresh stays on until notifyDeviceListChanged delivers a list, and
 * that an empty list hides the grid and shows the no-data group.
 */
package cn.com.broadlink.unify.app.camera.activity.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceListShortcutViewTest {

    /**
     * Builds one event with equal down and event times at a fixed x of 100, dispatches it through
     * the view's normal touch path, then recycles it back to the event pool.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullPastTheHeaderRefreshesUntilTheNewDeviceListArrives() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DeviceListShortcutView shortcutView = new DeviceListShortcutView(activity);
        FrameLayout container = new FrameLayout(activity);
        container.addView(shortcutView.getView(container));
        activity.setContentView(container);
        // Runs pending main-looper work so the view is attached and laid out before any touch
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();

        View refreshLayout = shortcutView.mRefreshLayout;
        touch(refreshLayout, MotionEvent.ACTION_DOWN, 10);
        // Thirty moves in 20-pixel steps, from 30 to 610, drag the finger 600 pixels below the
        // down point at 10, gradually as a real finger would; the assertion below shows this is
        // past the refresh threshold.
        for (int y = 30; y <= 610; y += 20) {
            touch(refreshLayout, MotionEvent.ACTION_MOVE, y);
        }
        touch(refreshLayout, MotionEvent.ACTION_UP, 610);
        assertTrue(shortcutView.mRefreshLayout.isRefreshing());

        shortcutView.notifyDeviceListChanged(new ArrayList<>());
        // Advances the main looper's clock by two seconds so any delayed work, such as hiding the
        // indicator, runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertFalse(shortcutView.mRefreshLayout.isRefreshing());
        // An empty list replaces the refreshable grid with the no-device hint.
        assertEquals(View.GONE, refreshLayout.getVisibility());
        assertEquals(View.VISIBLE, shortcutView.mGroupNoData.getVisibility());
    }
}
