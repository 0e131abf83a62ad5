/*
 * Drives the on-screen controls for playing back one recorded camera clip and forwards user
 * actions to the associated IBackPlayer. It inflates a portrait strip and a full-screen strip,
 * each with its own play box, seek bar and time labels. Play and pause go through the play check
 * boxes, whose listeners call the player, so startPlay, pausePlay and resumePlay mostly just
 * change a box's checked state. A seek bar tells the player its position only when a drag ends,
 * while seek() from outside moves both bars and refreshes the elapsed labels from the player's OSD
 * time. Screen switches go through the ScreenOrientationWatcher, and EventBus recording events
 * show a banner with a one-second counter.
 */
package cn.com.broadlink.unify.app.camera.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.uiwidget.ProgressTextView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.event.OnVideoRecordEvent;
import cn.com.broadlink.unify.app.camera.utils.OpenSDKUtil;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

import com.videogo.openapi.EZPlaybackStreamParam;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Visible layer over the player view; it owns no video itself and reaches the player only through
 * the IBackPlayer handed to associate().
 */
public class BackPlayController extends FrameLayout implements IBackController, View.OnClickListener {

    public static final String TAG = "BackPlayController";
    /**
     * Progress value that updatePlayTime treats as the very end of the clip, copying the end label
     * into the elapsed label instead of asking the player.
     */
    public static final int SEEK_MAX_VALUE = 1000;

    /**
     * Non-null while the recording counter runs; beginTimer checks it so a second recording event
     * cannot start a second counter.
     */
    public Disposable mTimer;
    /**
     * Main-thread handler for the delayed strip swaps and the auto-hide task; onDetachedFromWindow
     * clears everything posted to it.
     */
    public Handler    mHandler        = new Handler(Looper.getMainLooper());
    /**
     * Posted 5000 ms after entering full screen and re-posted after each click while full, so the
     * full-screen strip hides after five idle seconds. It only hides: when the strip is already
     * hidden the flag check skips the toggle, which would otherwise show it again.
     */
    public Runnable   mAutoHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsBigGroupHidden) {
                animateBigGroup();
            }
        }
    };

    /** 加载动画View */
    public ViewGroup   mLLPlayProgress;
    /** 加载失败的组件 */
    public ViewGroup   mLoadFailGroup;
    public Button      mBtnRetry;
    /** 录像中提示 */
    public ViewGroup   mRecordGroup;
    public TextView    mRecordTime;

    /** 竖屏时的控制区 */
    public FrameLayout mSmallControllerGroup;
    public CheckBox    mCbPlay;
    public SeekBar     mSeekBar;
    public TextView    mTvBeginTime;
    public TextView    mTvEndTime;
    /** 全屏时的控制区 */
    public FrameLayout mBigControllerGroup;
    public CheckBox    mCbPlayBig;
    public SeekBar     mSeekBarBig;
    public TextView    mTvBeginTimeBig;
    public TextView    mTvEndTimeBig;

    public ScreenOrientationWatcher mOrientationWatcher;

    /**
     * Set by fullScreen and cleared by smallScreen; onClick uses it to decide whether to re-arm
     * the auto-hide task.
     */
    public boolean mIsFull;
    /** 当前竖屏时是否已经隐藏了控制区 */
    public boolean mIsSmallGroupHidden;
    /** 当前全屏时是否已经隐藏了控制区 */
    public boolean mIsBigGroupHidden;

    /** 关联的播放器 */
    public IBackPlayer          mPlayer;
    /** 当前播放的视频实体 */
    public EZPlaybackStreamParam mPlaybackStreamParam;
    /**
     * Holds both control strips found below, so it must be built after those lookups.
     */
    public BackPlayAnimator     mPlayAnimator;
    public OnControlListener    mControlListener;

    public BackPlayController(Context context) {
        this(context, null);
    }

    public BackPlayController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackPlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BLLogUtils.d(TAG, "创建回放controller，构造函数被调用");
        // The layout must be inflated into this view before any findViewById call below, or every
        // lookup returns null.
        LayoutInflater.from(context).inflate(R.layout.layout_backplay_controller, this);
        setBackgroundResource(R.color.transparent);
        // Taps on the controller surface that hit no child button reach onClick's default branch,
        // which shows or hides the current strip.
        setOnClickListener(this);

        // Registration lasts until onDetachedFromWindow unregisters it, so recording events are
        // only received while that pairing holds.
        EventBus.getDefault().register(this);

        TextView tvRecordTitle = (TextView) findViewById(R.id.tv_record_title);
        tvRecordTitle.setText(BLMultiResourceFactory.text(R.string.camera_video_history));

        /* --- 加载动画区域 --- */
        mLLPlayProgress = (ViewGroup) findViewById(R.id.ll_loading_player);
        ProgressTextView tvLoadingProgress = (ProgressTextView) findViewById(R.id.tv_loading_progress);
        tvLoadingProgress.setLoadingStr(BLMultiResourceFactory.text(R.string.camera_pic_loading));

        /* --- 加载失败区域 --- */
        mLoadFailGroup = (ViewGroup) findViewById(R.id.ll_load_player_failed);
        mBtnRetry = (Button) findViewById(R.id.btn_retry_play);
        mBtnRetry.setText(BLMultiResourceFactory.text(R.string.common_retry));
        mBtnRetry.setOnClickListener(this);
        TextView tvLoadingFailTip = (TextView) findViewById(R.id.tv_load_fail_tip);
        tvLoadingFailTip.setText(BLMultiResourceFactory.text(R.string.device_loading_failed));

        /* --- 录像提示 --- */
        mRecordGroup = (ViewGroup) findViewById(R.id.ll_recording);
        mRecordTime = (TextView) findViewById(R.id.tv_record_time);

        /* --- 竖屏控制区域 --- */
        mSmallControllerGroup = (FrameLayout) findViewById(R.id.fl_group_small);

        findViewById(R.id.iv_record_exit).setOnClickListener(this);
        findViewById(R.id.iv_capture).setOnClickListener(this);
        findViewById(R.id.iv_record).setOnClickListener(this);

        mCbPlay = (CheckBox) findViewById(R.id.cb_play);
        // Each play box gets its own listener instance, but both drive the same player, so
        // checking either box resumes playback.
        mCbPlay.setOnCheckedChangeListener(new PlayPauseListener());
        mSeekBar = (SeekBar) findViewById(R.id.seek_bar);
        mSeekBar.setOnSeekBarChangeListener(new SeekListener());
        mTvBeginTime = (TextView) findViewById(R.id.tv_time_begin);
        mTvEndTime = (TextView) findViewById(R.id.tv_time_end);
        findViewById(R.id.iv_full_screen).setOnClickListener(this);

        /* --- 全屏控制区域 --- */
        mBigControllerGroup = (FrameLayout) findViewById(R.id.fl_group_big);
        // The controller starts in the portrait layout; only fullScreen makes this strip visible.
        mBigControllerGroup.setVisibility(View.GONE);

        findViewById(R.id.iv_exit_full).setOnClickListener(this);
        findViewById(R.id.tv_record_name);

        findViewById(R.id.iv_capture_big).setOnClickListener(this);
        findViewById(R.id.iv_record_big).setOnClickListener(this);

        mCbPlayBig = (CheckBox) findViewById(R.id.cb_play_big);
        mCbPlayBig.setOnCheckedChangeListener(new PlayPauseListener());
        mSeekBarBig = (SeekBar) findViewById(R.id.seek_bar_big);
        mSeekBarBig.setOnSeekBarChangeListener(new SeekListener());
        mTvBeginTimeBig = (TextView) findViewById(R.id.tv_time_begin_big);
        mTvEndTimeBig = (TextView) findViewById(R.id.tv_time_end_big);

        mPlayAnimator = new BackPlayAnimator(getContext(), mSmallControllerGroup, mBigControllerGroup);
    }

    @Override
    public void associate(IBackPlayer player) {
        mPlayer = player;
    }

    @Override
    public void detach() {
        mPlayer = null;
    }

    @Override
    public void setCameraInfo(EZDeviceInfo deviceInfo, EZCameraInfo cameraInfo) {
        // nothing to do
    }

    @Override
    public void addOrientationWatcher(ScreenOrientationWatcher orientationWatcher) {
        mOrientationWatcher = orientationWatcher;
    }

    @Override
    public void setOnControlListener(OnControlListener listener) {
        mControlListener = listener;
    }

    @Override
    public void capture() {
        // Requires an associated player, since mPlayer is not checked; onClick reaches it only
        // after storage permission is granted.
        mPlayer.capture();
    }

    @Override
    public void recordVideo() {
        // Same precondition as capture: a player must be associated, and onClick reaches it only
        // after storage permission is granted.
        mPlayer.recordVideo();
    }

    @Override
    public void loadingPlayer() {
        // The spinner and failure overlays are kept mutually exclusive by these three methods.
        mLoadFailGroup.setVisibility(View.GONE);
        mLLPlayProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadPlayerSuccess() {
        mLoadFailGroup.setVisibility(View.GONE);
        mLLPlayProgress.setVisibility(View.GONE);
    }

    @Override
    public void loadPlayerFailed() {
        mLLPlayProgress.setVisibility(View.GONE);
        mLoadFailGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopPlay() {
        // Calls straight into the player, so associate() must have been called first.
        mPlayer.stopPlay();
    }

    @Override
    public void destroy() {
        // Calls straight into the player, so associate() must have been called first.
        mPlayer.destroy();
    }

    @Override
    public void startPlay(EZPlaybackStreamParam param) {
        // A null parameter is ignored, so a retry tap before any clip has started does nothing.
        if (param != null) {
            mPlaybackStreamParam = param;
            BLLogUtils.e(TAG, "当前播放视频其实时间 -> " + mPlaybackStreamParam.ezDeviceRecordFile.getStartTime().toString());
            // This checks the play box for the current orientation; its listener then calls the
            // player's resumePlay, so the player must be associated first or nothing plays. An
            // already checked box fires no listener, so the player is resumed directly then.
            CheckBox playBox = mOrientationWatcher.isPortrait() ? mCbPlay : mCbPlayBig;
            if (playBox.isChecked() && mPlayer != null) {
                mPlayer.resumePlay();
            } else {
                resumePlay();
            }

            // Clip length in seconds, rounded to the nearest whole second by adding 0.5 before
            // truncating: a 90,600 ms clip gives 90.6 + 0.5 = 91.1, shown as 91 seconds.
            float duration = (mPlaybackStreamParam.ezDeviceRecordFile.getStopTime().getTimeInMillis() - mPlaybackStreamParam.ezDeviceRecordFile.getStartTime().getTimeInMillis()) / 1000.0f;
            String durationStr = OpenSDKUtil.convert2UIDuration((int) (duration + 0.5));
            mTvEndTime.setText(durationStr);
            mTvEndTimeBig.setText(durationStr);
        }
    }

    @Override
    public void seek(int progress) {
        // Moving the bars in code only logs in SeekListener.onProgressChanged, so this never sends
        // a seek back to the player.
        mSeekBar.setProgress(progress);
        mSeekBarBig.setProgress(progress);
        updatePlayTime(progress);
    }

    @Override
    public void pausePlay() {
        // Unchecking the box lets its listener pause the player; if the box is already unchecked
        // no listener fires. Relies on an orientation watcher having been set.
        if (mOrientationWatcher.isPortrait()) {
            mCbPlay.setChecked(false);
        } else {
            mCbPlayBig.setChecked(false);
        }
    }

    @Override
    public void resumePlay() {
        // Mirror of pausePlay: checking the box for the current orientation lets its listener
        // resume the player.
        if (mOrientationWatcher.isPortrait()) {
            mCbPlay.setChecked(true);
        } else {
            mCbPlayBig.setChecked(true);
        }
    }

    @Override
    public void multiSpeed(float speed) {
    }

    @Override
    public void fullScreen() {
        // Without a watcher the screen cannot be rotated, so the state and strips are left
        // unchanged.
        if (mOrientationWatcher == null) {
            BLLogUtils.e(TAG, "方向感应器未设置，无法旋转屏幕");
            return;
        }

        mIsFull = true;
        mOrientationWatcher.setLandscape();
        // Copies the portrait box's state onto the full-screen box; setChecked fires that box's
        // listener only when its state actually changes, which re-sends the same play or pause to
        // the player.
        syncPlayPauseIcon(true);

        // 延迟200毫秒后切换控制区显示
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBigControllerGroup.setVisibility(View.VISIBLE);
                mSmallControllerGroup.setVisibility(View.GONE);
            }
        }, 200);

        // Arms the auto-hide countdown for the full-screen strip.
        mHandler.postDelayed(mAutoHideRunnable, 5000);
    }

    @Override
    public void smallScreen() {
        if (mOrientationWatcher == null) {
            BLLogUtils.e(TAG, "方向感应器未设置，无法旋转屏幕");
            return;
        }

        mIsFull = false;
        mOrientationWatcher.setPortrait();
        // Cancels any pending auto-hide so it cannot fire while the portrait strip is showing.
        mHandler.removeCallbacks(mAutoHideRunnable);
        syncPlayPauseIcon(false);

        // 延迟200毫秒后切换控制区显示
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSmallControllerGroup.setVisibility(View.VISIBLE);
                mBigControllerGroup.setVisibility(View.GONE);
            }
        }, 200);
    }

    private void animateSmallGroup() {
        // The flag is flipped first and then decides the animation, so each call alternates hide
        // and show starting from the current flag.
        mIsSmallGroupHidden = !mIsSmallGroupHidden;
        if (mIsSmallGroupHidden) {
            mPlayAnimator.hideSmallController();
        } else {
            mPlayAnimator.showSmallController();
        }
    }

    private void animateBigGroup() {
        mIsBigGroupHidden = !mIsBigGroupHidden;
        if (mIsBigGroupHidden) {
            mPlayAnimator.hideBigController();
        } else {
            mPlayAnimator.showBigController();
        }
    }

    private void beginTimer() {
        if (mTimer == null) {
            // Ticks carry 0, 1, 2… one per second, the first after one second; they are counted
            // off the main thread but observed on it, so setText runs on the UI thread.
            mTimer = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            mRecordTime.setText(OpenSDKUtil.convert2UIDuration(aLong.longValue()));
                        }
                    });
        }
    }

    private void stopTimer() {
        // The field is cleared only after disposing, which lets the next recording event start a
        // fresh counter.
        if (mTimer != null && !mTimer.isDisposed()) {
            mTimer.dispose();
            mTimer = null;
        }
    }

    private void checkStorage2recordVideo() {
        // Asks for the storage permission group each time; recording starts only in onGranted, and
        // a denial shows a dialog offering the app's settings page.
        BLAppPermissionUtils.permission("android.permission-group.STORAGE").callback(new BLAppPermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                BLLogUtils.d(TAG, "-- onGranted --");
                recordVideo();
            }

            @Override
            public void onDenied() {
                BLLogUtils.d(TAG, "onDenied -> STORAGE");
                String storage = BLMultiResourceFactory.text(R.string.storage);
                BLAlertDialog.Builder(getContext())
                        .setTitle(BLMultiResourceFactory.text(R.string.notice_cannot_use_camera, storage))
                        .setMessage(BLMultiResourceFactory.text(R.string.notice_open_permis_android, storage))
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_go_to_set), new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button btnView) {
                                BLAppPermissionUtils.launchAppDetailsSettings();
                            }
                        })
                        .setCacelButton(BLMultiResourceFactory.text(R.string.common_cancel), new BLAlertDialog.OnBLDialogBtnListener() {
                            // The cancel handler is empty.
                            @Override
                            public void onClick(Button btnView) {

                            }
                        }).show();
            }
        }).request();
    }

    private void checkStorage2capture() {
        // Same permission flow as checkStorage2recordVideo, but a grant takes a snapshot instead.
        BLAppPermissionUtils.permission("android.permission-group.STORAGE").callback(new BLAppPermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                BLLogUtils.d(TAG, "-- onGranted --");
                capture();
            }

            @Override
            public void onDenied() {
                BLLogUtils.d(TAG, "onDenied -> STORAGE");
                String storage = BLMultiResourceFactory.text(R.string.storage);
                BLAlertDialog.Builder(getContext())
                        .setTitle(BLMultiResourceFactory.text(R.string.notice_cannot_use_camera, storage))
                        .setMessage(BLMultiResourceFactory.text(R.string.notice_open_permis_android, storage))
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_go_to_set), new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button btnView) {
                                BLAppPermissionUtils.launchAppDetailsSettings();
                            }
                        })
                        .setCacelButton(BLMultiResourceFactory.text(R.string.common_cancel), new BLAlertDialog.OnBLDialogBtnListener() {
                            // The cancel handler is empty.
                            @Override
                            public void onClick(Button btnView) {

                            }
                        }).show();
            }
        }).request();
    }

    private void syncPlayPauseIcon(boolean isLandscape) {
        if (isLandscape) {
            // Copies the box of the layout being left onto the box of the layout being entered, so
            // both screens show the same play state.
            mCbPlayBig.setChecked(mCbPlay.isChecked());
        } else {
            mCbPlay.setChecked(mCbPlayBig.isChecked());
        }
    }

    private void updatePlayTime(int progress) {
        if (mPlaybackStreamParam == null) {
            return;
        }
        // At the end position the elapsed label copies the end label, so the two labels match
        // exactly instead of possibly differing by OSD rounding.
        if (progress == SEEK_MAX_VALUE) {
            mTvBeginTime.setText(mTvEndTime.getText());
            mTvBeginTimeBig.setText(mTvEndTimeBig.getText());
            return;
        }
        // Null when no player is associated, in which case the elapsed labels are left as they
        // were.
        Calendar osdTime = getOSDTime();

        if (osdTime != null) {
            // Elapsed seconds are the OSD time minus the clip start, rounded like the duration: a
            // start at 10:00:00.000 and an OSD time of 10:01:05.400 give 65.4 + 0.5 = 65.9, shown
            // as 65.
            float duration = (osdTime.getTimeInMillis() - mPlaybackStreamParam.ezDeviceRecordFile.getStartTime().getTimeInMillis()) / 1000.0f;
            String durationStr = OpenSDKUtil.convert2UIDuration((int) (duration + 0.5));
            mTvBeginTime.setText(durationStr);
            mTvBeginTimeBig.setText(durationStr);
        }
    }

    @Override
    public Calendar getOSDTime() {
        // Returns null rather than failing when no player is associated.
        return mPlayer != null ? mPlayer.getOSDTime() : null;
    }

    @Override
    public void onClick(View v) {
        // Every click restarts the five-second countdown when in full screen and cancels it
        // otherwise.
        mHandler.removeCallbacks(mAutoHideRunnable);
        if (mIsFull) {
            mHandler.postDelayed(mAutoHideRunnable, 5000);
        }

        switch (v.getId()) {
            case R.id.iv_full_screen:
                BLLogUtils.d(TAG, "-- 点击切全屏 --");
                fullScreen();
                break;
            case R.id.iv_exit_full:
                BLLogUtils.d(TAG, "-- 点击切小屏 --");
                smallScreen();
                break;
            case R.id.iv_capture:
            case R.id.iv_capture_big:
                BLLogUtils.d(TAG, "-- 点击截屏按键 --");
                checkStorage2capture();
                break;
            case R.id.iv_record:
            case R.id.iv_record_big:
                BLLogUtils.d(TAG, "-- 点击录像按键 --");
                checkStorage2recordVideo();
                break;
            case R.id.iv_record_exit:
                if (mControlListener != null) {
                    BLLogUtils.d(TAG, "-- 退出播放界面 --");
                    mControlListener.onClosePlayer();
                }
                break;
            case R.id.btn_retry_play:
                BLLogUtils.d(TAG, "-- 回放加载失败，重试播放 --");
                // Retries with the last clip passed to startPlay.
                startPlay(mPlaybackStreamParam);
                break;
            default:
                // Every clickable child is handled above, so this branch covers taps on the
                // controller surface itself. Relies on an orientation watcher having been set.
                if (mOrientationWatcher.isPortrait()) {
                    animateSmallGroup();
                } else {
                    animateBigGroup();
                }
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending strip swaps and the auto-hide task so none run on a detached view.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        stopTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(OnVideoRecordEvent event) {
        if (event.mSwitch) {
            mRecordGroup.setVisibility(VISIBLE);
            // Resets the counter label, since the new timer's ticks start counting from zero
            // again.
            mRecordTime.setText("00:00");

            beginTimer();
        } else {
            mRecordGroup.setVisibility(GONE);
            stopTimer();
        }
    }

    /**
     * Turns play box state into player calls; the boxes are the only place here where resumePlay
     * or pausePlay reaches the player.
     */
    public class PlayPauseListener implements CompoundButton.OnCheckedChangeListener {

        private PlayPauseListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            BLLogUtils.d(TAG, buttonView.getTag() + " isChecked ->" + isChecked);
            // With no player associated, toggling a box only changes the icon.
            if (mPlayer != null) {
                if (isChecked) {
                    mPlayer.resumePlay();
                } else {
                    mPlayer.pausePlay();
                }
            }
        }
    }

    /**
     * Only the end of a drag matters; progress changes and touch starts are just logged.
     */
    public class SeekListener implements SeekBar.OnSeekBarChangeListener {

        private SeekListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            BLLogUtils.i(TAG, "onProgressChanged -> progress =" + progress + " , fromUser = " + fromUser);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            BLLogUtils.i(TAG, "onStartTrackingTouch");
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            BLLogUtils.i(TAG, "onStopTrackingTouch");

            int progress = seekBar.getProgress();
            // Sends the bar's final position to the player, which must be associated since it is
            // not checked.
            mPlayer.seek(progress);
            // The spinner stays up until loadPlayerSuccess or loadPlayerFailed is called.
            loadingPlayer();
        }
    }
}
