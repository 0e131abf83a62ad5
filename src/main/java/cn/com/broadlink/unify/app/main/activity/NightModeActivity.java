/*
 * Dark mode settings screen. initView restores the saved choice into the radio group and period
 * rows. setListener then saves and applies every new choice or edited time through saveNightMode.
 * saveNightMode writes both preference keys, decides whether night applies right now, and hands
 * that decision to BLNightModeManger after a short progress-dialog delay. mPeriod is the shared
 * "HH:mm-HH:mm" string that the time rows, the wheel picker and the saving code all read and
 * rewrite.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.broadlink.tool.libs.common.tools.BLDateUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.view.BLNightModeProgressDialog;
import cn.com.broadlink.unify.app.main.view.BLNightModeWheelViewAlert;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.common.BLNightModeManger;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;

import dagger.android.AndroidInjection;

/**
 * Dark mode setting: off, on, follow the system, or on inside a daily period ("HH:mm-HH:mm", off
 * outside it). The choice is saved under BLNightModeManger's keys and applied at once; AppCompat
 * then recreates the open screens while the progress dialog shows. The buttons keep no state of
 * their own (saveEnabled false): a recreated screen shows the saved choice.
 */
@Route(path = "/common/nightMode")
public class NightModeActivity extends TitleActivity {

    /**
     * Used when no period is saved. It splits into start "22:00" and end "07:00", a period that
     * crosses midnight.
     */
    public static final String DEFAULT_PERIOD = "22:00-07:00";
    /**
     * Milliseconds the progress dialog stays up before the new mode is applied.
     */
    public static final long   APPLY_DELAY    = 800;

    @BLViewInject(id = R.id.rg_night_mode)
    public RadioGroup       mRgNightMode;
    @BLViewInject(id = R.id.rb_night_off, textKey = R.string.set_darkmode_off)
    public RadioButton      mRbOff;
    @BLViewInject(id = R.id.rb_night_on, textKey = R.string.set_darkmode_on)
    public RadioButton      mRbOn;
    @BLViewInject(id = R.id.rb_night_follow, textKey = R.string.set_darkmode_follow)
    public RadioButton      mRbFollow;
    @BLViewInject(id = R.id.rb_night_timing, textKey = R.string.set_darkmode_timing)
    public RadioButton      mRbTiming;
    @BLViewInject(id = R.id.siv_night_start, textKey = R.string.set_darkmode_time_start)
    public BLSingleItemView mSivStart;
    @BLViewInject(id = R.id.siv_night_end, textKey = R.string.set_darkmode_time_end)
    public BLSingleItemView mSivEnd;

    /**
     * Always in "HH:mm-HH:mm" form. It is kept while other modes are selected, so choosing timing
     * again brings back the last period.
     */
    public String                    mPeriod;
    public BLNightModeProgressDialog mProgressDialog;
    /**
     * Created on the main thread, so the delayed apply runs there.
     */
    public Handler                   mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_night_mode);
        setTitle(R.string.me_darkmode);
        setBackBlackVisible();
        // Created once and reused for every change.
        mProgressDialog = BLNightModeProgressDialog.createDialog(this, null);
        initView();
        // The listener is attached after initView checks the saved button, so restoring the screen
        // does not save and re-apply the mode.
        setListener();
    }

    private void initView() {
        String mode = BLPreferencesUtils.getString(this, BLNightModeManger.NIGHT_MODE);
        String period = BLPreferencesUtils.getString(this, BLNightModeManger.NIGHT_TIMER_PERIOD);
        mPeriod = TextUtils.isEmpty(period) ? DEFAULT_PERIOD : period;
        // A saved period wins over the saved mode, because choosing timing stores mode NO together
        // with the period.
        if (!TextUtils.isEmpty(period)) {
            mRgNightMode.check(R.id.rb_night_timing);
        } else if (BLNightModeManger.NIGHT_MODE_YES.equals(mode)) {
            mRgNightMode.check(R.id.rb_night_on);
        } else if (BLNightModeManger.NIGHT_MODE_NO.equals(mode)
                || (!BLNightModeManger.NIGHT_MODE_FOLLOW_SYSTEM.equals(mode) && !BLNightModeManger.getInstance().mIsNightModeEnable)) {
            // Reached for a saved NO, or for any other mode except follow (including none saved)
            // while the manager reports night mode disabled. With nothing saved and night mode
            // enabled, the code falls through to follow.
            mRgNightMode.check(R.id.rb_night_off);
        } else {
            mRgNightMode.check(R.id.rb_night_follow);
        }
        refreshPeriodView();
    }

    private void refreshPeriodView() {
        // mPeriod always holds exactly one "-", so both indexes exist.
        String[] times = mPeriod.split("-");
        mSivStart.setValue(times[0]);
        mSivEnd.setValue(times[1]);
        // The start and end rows are shown only while timing is checked.
        int visibility = mRgNightMode.getCheckedRadioButtonId() == R.id.rb_night_timing ? View.VISIBLE : View.GONE;
        mSivStart.setVisibility(visibility);
        mSivEnd.setVisibility(visibility);
    }

    private void setListener() {
        mRgNightMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_night_on) {
                    saveNightMode(BLNightModeManger.NIGHT_MODE_YES, "");
                } else if (checkedId == R.id.rb_night_off) {
                    saveNightMode(BLNightModeManger.NIGHT_MODE_NO, "");
                } else if (checkedId == R.id.rb_night_follow) {
                    saveNightMode(BLNightModeManger.NIGHT_MODE_FOLLOW_SYSTEM, "");
                } else {
                    // Timing stores mode NO with the period, so outside the period the display is
                    // light.
                    saveNightMode(BLNightModeManger.NIGHT_MODE_NO, mPeriod);
                }
                // Runs after every choice so that the time rows appear or hide to match it.
                refreshPeriodView();
            }
        });
        mSivStart.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                selectTime(true);
            }
        });
        mSivEnd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                selectTime(false);
            }
        });
    }

    /**
     * The wheel works in milliseconds of the day; the period keeps "HH:mm".
     */
    private void selectTime(final boolean start) {
        // This array is captured by the callback, which rewrites one half of it and rebuilds
        // mPeriod from both halves.
        final String[] times = mPeriod.split("-");
        String[] time = times[start ? 0 : 1].split(":");
        // For example, "22:00" gives (22*60+0)*60*1000 = 79,200,000 ms.
        int millis = (Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1])) * 60 * 1000;
        String title = BLMultiResourceFactory.text(start ? R.string.set_darkmode_time_start : R.string.set_darkmode_time_end);
        BLNightModeWheelViewAlert.showAlert(this, millis, title, new BLNightModeWheelViewAlert.OnValueSelectListener() {
            @Override
            public void onSelect(int millis) {
                // Back to minutes: 79,200,000 / 60 / 1000 = 1320, which is formatted as "22:00".
                // Any seconds are dropped.
                int minutes = millis / 60 / 1000;
                times[start ? 0 : 1] = String.format("%02d:%02d", minutes / 60, minutes % 60);
                mPeriod = times[0] + "-" + times[1];
                // The rows are visible only in timing mode, so an edited time is saved as timing:
                // mode NO plus the new period.
                saveNightMode(BLNightModeManger.NIGHT_MODE_NO, mPeriod);
                refreshPeriodView();
            }
        });
    }

    /**
     * Saves the mode and the period (empty for none), then applies them the way
     * BLNightModeManger.initNightMode does at start: night inside the period, else the mode.
     */
    private void saveNightMode(String mode, final String period) {
        BLPreferencesUtils.putString(this, BLNightModeManger.NIGHT_MODE, mode);
        // An empty period overwrites any saved one, so initView will not restore timing after a
        // fixed mode has been chosen.
        BLPreferencesUtils.putString(this, BLNightModeManger.NIGHT_TIMER_PERIOD, period);
        final String nightMode;
        if (!TextUtils.isEmpty(period)) {
            String[] times = period.split("-");
            // If BLDateUtils reports the current time between start and end, night is forced on;
            // otherwise the stored mode (NO for timing) applies.
            nightMode = BLDateUtils.isCurrentInTimeScope(times[0], times[1]) ? BLNightModeManger.NIGHT_MODE_YES : mode;
        } else {
            nightMode = mode;
        }
        // The decision is taken now but applied after APPLY_DELAY. Quick successive changes each
        // post their own apply, and these run in posting order, so the last choice is applied
        // last.
        mProgressDialog.show();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed before the mode change, which may recreate the screen.
                mProgressDialog.dismiss();
                BLNightModeManger.getInstance().changeNightMode(nightMode);
            }
        }, APPLY_DELAY);
    }
}
