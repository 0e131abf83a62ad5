/*
 * Checks, through Wifi5GHintActivity, the title-bar base that screens build on. The screen's own
 * layout sits inside the bar's content area, and its @BLViewInject fields are bound to the views
 * there. The bar's back view closes the screen without setting a result.
 */
package cn.com.broadlink.unify.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.app.product.view.activity.Wifi5GHintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {

    @Test
    public void screenShowsItsLayoutUnderTheTitleBarAndTheBarsBackButtonLeavesWithoutResult() {
        // A network with a 5 GHz-style SSID is passed in so that the hint text can be checked to
        // contain it.
        BLWifiInfo wifiInfo = new BLWifiInfo();
        wifiInfo.setSsid("Home-5G");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Wifi5GHintActivity.class)
                .putExtra("INTENT_WIFI", wifiInfo);
        // setup() takes the activity through create, start and resume, so the views are inflated
        // and the fields injected before the checks.
        Wifi5GHintActivity activity = Robolectric.buildActivity(Wifi5GHintActivity.class, intent).setup().get();

        // The layout sits in the bar's content area and its @BLViewInject fields are filled.
        View content = activity.findViewById(R.id.title_content_layout);
        // assertSame shows the field is the very view inside the content area, not a copy found
        // elsewhere.
        assertSame(activity.mTVTitle, content.findViewById(R.id.tv_title));
        assertEquals(activity.getString(R.string.add_device_wifi_connect_error_5g_title), activity.mTVTitle.getText().toString());
        assertTrue(activity.mTVHint1.getText().toString().contains("Home-5G"));

        View back = activity.findViewById(R.id.title_bar_back_view);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        // Back only finishes the screen, so the result stays RESULT_CANCELED.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
