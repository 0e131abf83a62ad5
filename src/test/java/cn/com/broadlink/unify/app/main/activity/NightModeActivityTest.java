/*
 * Opens NightModeActivity from the account screen's night mode row, then taps the on, off and
 * timing choices in turn. After each change it idles one second and fetches the newest instance
 * again, because a change of night mode recreates the screen. It checks the saved preferences and
 * AppCompatDelegate's default mode. For timing it sets an end and then a start hour that put the
 * current hour inside the period, and expects night to apply even though the saved mode is no.
 */
package cn.com.broadlink.unify.app.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatDelegate;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountInfoActivity;
import cn.com.broadlink.unify.libs.data_logic.common.BLNightModeManger;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NightModeActivityTest {

    private static void idle(long millis) {
        // Advances the Robolectric main-looper clock so recreation and delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A change of mode recreates the screen: the newest instance.
     */
    private static NightModeActivity current() {
        List<Activity> activities = BLAppUtils.getActivityList();
        // Searched from the end so the recreated instance is found rather than the one it
        // replaced.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i) instanceof NightModeActivity) {
                return (NightModeActivity) activities.get(i);
            }
        }
        throw new AssertionError("no night mode screen");
    }

    @Test
    public void aChosenModeAndAPeriodAreSavedAndApplied() {
        AccountInfoActivity account = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        account.findViewById(R.id.siv_night_mode).performClick();
        Intent intent = shadowOf(account).getNextStartedActivity();
        assertEquals(NightModeActivity.class.getName(), intent.getComponent().getClassName());

        Robolectric.buildActivity(NightModeActivity.class, intent).setup();
        current().mRbOn.performClick();
        idle(1000);
        // Choosing on saves NIGHT_MODE_YES and switches the whole app to night at once.
        assertEquals(BLNightModeManger.NIGHT_MODE_YES, BLPreferencesUtils.getString(current(), BLNightModeManger.NIGHT_MODE));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(current().mRbOn.isChecked());

        current().mRbOff.performClick();
        idle(1000);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertTrue(current().mRbOff.isChecked());

        // A period from an hour ago to two hours on holds now: night, although the mode outside it is day.
        current().mRbTiming.performClick();
        assertEquals(View.VISIBLE, current().mSivStart.getVisibility());
        // Read from the default Calendar, the same clock the period is judged against.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // For example, at hour 23 the end is (23+2)%24 = 1 and the start (23+23)%24 = 22, giving a
        // period that wraps past midnight; at hour 10 they are 12 and 9.
        pickTime(current().mSivEnd, (hour + 2) % 24);
        idle(1000);
        pickTime(current().mSivStart, (hour + 23) % 24);
        idle(1000);
        NightModeActivity activity = current();
        // %02d pads single digits, so hour 9 to 12 reads "09:00-12:00".
        String period = String.format("%02d:00-%02d:00", (hour + 23) % 24, (hour + 2) % 24);
        assertEquals(period, BLPreferencesUtils.getString(activity, BLNightModeManger.NIGHT_TIMER_PERIOD));
        // Timing does not change the saved mode, which stays at no from the off choice.
        assertEquals(BLNightModeManger.NIGHT_MODE_NO, BLPreferencesUtils.getString(activity, BLNightModeManger.NIGHT_MODE));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(activity.mRbTiming.isChecked());
        // The first five characters are the start, for example "09:00".
        assertEquals(period.substring(0, 5), activity.mSivStart.getValue());
    }

    /**
     * Opens the row's time dialog, sets the wheel_min wheel to the hour and wheel_second to 0,
     * then confirms with btn_sure.
     */
    private static void pickTime(View row, int hour) {
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((NumberPicker) dialog.findViewById(R.id.wheel_min)).setValue(hour);
        ((NumberPicker) dialog.findViewById(R.id.wheel_second)).setValue(0);
        dialog.findViewById(R.id.btn_sure).performClick();
    }
}
