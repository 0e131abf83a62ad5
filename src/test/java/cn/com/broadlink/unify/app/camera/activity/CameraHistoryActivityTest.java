/*
 * Plays a camera's recorded clips for a picked day, then seeks within a clip and pauses it. setUp
 * gives the camera's record in KnownCameras two clips: one of one minute today at 8:00 and one of
 * ten minutes yesterday at 10:00. The single test opens history from the live view, expects
 * today's clip to load first, and picks yesterday in the calendar dialog. It then seeks to the
 * middle of that clip and pauses. clip() builds both the records and, later, the expected start
 * time, so the two always agree.
 */
package cn.com.broadlink.unify.app.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.uiwidget.calendar.dialog.BLCalendarViewDialog;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.R;

import com.videogo.openapi.KnownCameras;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraHistoryActivityTest {

    private AppStart.Run run;
    /**
     * Both start as the current moment; setUp moves mYesterday back one day, and clip() clones
     * rather than changing either.
     */
    private Calendar     mToday     = Calendar.getInstance();
    private Calendar     mYesterday = Calendar.getInstance();

    /**
     * The camera's card holds a one-minute clip of today at 8:00 and a ten-minute clip of
     * yesterday at 10:00.
     */
    @Before
    public void setUp() throws Exception {
        run = AppStart.Run.freshInstall();
        run.companionUser("Ann", "ann@example.com", "Home", "Living room", "Front door", "SN1900", "ABCDEF");
        // Calendar rolls the month and year over, so on 1 March this becomes the last day of
        // February; the test opens the calendar's previous month in that case.
        mYesterday.add(Calendar.DAY_OF_MONTH, -1);
        KnownCameras.get("SN1900").records.add(clip(mToday, 8, 60));
        KnownCameras.get("SN1900").records.add(clip(mYesterday, 10, 600));
    }

    @After
    public void tearDown() {
        run.close();
    }

    /**
     * Starts at hour:00:00.000 on the day's date and stops the given number of seconds later; for
     * example, clip(mYesterday, 10, 600) runs from 10:00:00 to 10:10:00.
     */
    private static EZDeviceRecordFile clip(Calendar day, int hour, int seconds) {
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, hour);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar stop = (Calendar) start.clone();
        stop.add(Calendar.SECOND, seconds);
        return new EZDeviceRecordFile(start, stop);
    }

    @Test
    public void historyPlaysTheClipsOfAPickedDayAndSeeksAndPauses() throws Exception {
        Activity home = run.fromLauncher();
        ((RecyclerView) home.findViewById(R.id.rcv_device_list)).getChildAt(0).performClick();
        Activity live = run.next(home);
        live.findViewById(R.id.tv_video_history).performClick();
        CameraHistoryActivity history = (CameraHistoryActivity) run.next(live);
        TextView length = history.findViewById(R.id.tv_time_end);
        // The first view shows today's clip: the title contains "8:00" and the length reads 01:00
        // from its 60 s.
        AppStart.Run.await(() -> AppStart.Run.texts(history).contains("8:00") && "01:00".equals(length.getText().toString())
                && history.mVideoView.getPlayStatus() == 3);

        ((ViewGroup) history.findViewById(R.id.ll_history_play_group)).getChildAt(1).performClick();
        // Runs pending main-thread work so the calendar dialog fragment is attached before its
        // view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View calendar = ((BLCalendarViewDialog) history.getSupportFragmentManager().findFragmentByTag(BLCalendarViewDialog.TAG)).getView();
        // Yesterday lies in the previous month only when today is the 1st, and then the calendar
        // must step back a month.
        if (mYesterday.get(Calendar.MONTH) != mToday.get(Calendar.MONTH)) {
            calendar.findViewById(R.id.tv_bl_calendar_prev).performClick();
        }
        GridView days = calendar.findViewById(R.id.gv_bl_calendar_days);
        // Grid items are Integer day numbers; every cell equal to yesterday's day is clicked.
        for (int i = 0; i < days.getCount(); i++) {
            if ((Integer) days.getItemAtPosition(i) == mYesterday.get(Calendar.DAY_OF_MONTH)) {
                days.performItemClick(null, i, i);
            }
        }
        calendar.findViewById(R.id.btn_bl_calendar_confirm).performClick();
        // The expected title is yesterday's date, formatted yyyy-MM-dd, followed by the clip's
        // 10:00 start.
        String title = new SimpleDateFormat("yyyy-MM-dd").format(mYesterday.getTime()) + " 10:00";
        // Yesterday's clip is 600 s long, so the length label reads 10:00.
        AppStart.Run.await(() -> AppStart.Run.texts(history).contains(title) && "10:00".equals(length.getText().toString())
                && history.mVideoView.getPlayStatus() == 3);

        SeekBar seek = history.findViewById(R.id.seek_bar);
        // The assertion below expects 300 s, half of the 600-s clip, so progress 500 must be
        // halfway along the bar's range.
        seek.setProgress(500);
        // setProgress from code does not fire the touch callbacks, so the stop-tracking callback
        // is called directly to make the screen seek.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        long start = clip(mYesterday, 10, 600).getStartTime().getTimeInMillis();
        assertEquals(300, (history.mVideoView.getOSDTime().getTimeInMillis() - start) / 1000);
        TextView position = history.findViewById(R.id.tv_time_begin);
        // The position label then follows, starting at 05:0x.
        AppStart.Run.await(() -> position.getText().toString().startsWith("05:0"));

        history.findViewById(R.id.cb_play).performClick();
        // The on-screen time is taken right after the pause; five idle seconds later it must be
        // unchanged and the play status must be 4.
        long paused = history.mVideoView.getOSDTime().getTimeInMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(4, history.mVideoView.getPlayStatus());
        assertEquals(paused, history.mVideoView.getOSDTime().getTimeInMillis());
    }
}
