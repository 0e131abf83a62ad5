/*
 * Drives the on-video control overlay for a live camera stream. It inflates a layout and sets
 * itself as click listener on the controls and on the overlay. It forwards playback, mute,
 * capture, recording and pan-tilt commands to the IRealPlayer passed to associate, so associate
 * must come before those calls, and setCameraInfo must come before level or talk actions. Voice
 * talk uses a separate EZPlayer whose callbacks reach TalkHandler, which updates the talking
 * flags, the connecting dialog and a 30 s timeout. Portrait and landscape swap a small and a big
 * control group, while EventBus events drive the recording timer and carry level choices out.
 */
package cn.com.broadlink.unify.app.camera.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.ProgressTextView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.custom.DirectionView;
import cn.com.broadlink.unify.app.camera.event.OnLevelChangeEvent;
import cn.com.broadlink.unify.app.camera.event.OnVideoRecordEvent;
import cn.com.broadlink.unify.app.camera.utils.EZVideoQualityTools;
import cn.com.broadlink.unify.app.camera.utils.OpenSDKUtil;
import cn.com.broadlink.unify.common.camera.BLEZOpenSDKHelper;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RealPlayController extends FrameLayout implements IRealController, View.OnClickListener {
    public static final String TAG = "RealPlayController";
    /**
     * Main-looper handler for the delayed layout swaps, the delayed talk player creation and the
     * auto-hide runnable; onDetachedFromWindow drops all of its pending work at once.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True between fullScreen and smallScreen; bindText and syncMuteStatus use it to pick which of
     * the paired level and mute views to update.
     */
    public boolean mIsFull;
    public OnControlListener mControlListener;
    public ScreenOrientationWatcher mOrientationWatcher;
    public EZDeviceInfo mDeviceInfo;
    public EZCameraInfo mCameraInfo;

    public IRealPlayer mPlayer;
    /**
     * Last requested mute state; loadPlayerSuccess reapplies it so a newly loaded stream matches
     * the icon.
     */
    public boolean mIsMute;
    /**
     * Set by startTalk on success and by TalkHandler; onClick reads it to decide whether a mic tap
     * stops talk or asks for permission to start it.
     */
    public boolean mIsTalking;
    public BLProgressDialog mOpenTalkDialog;
    /**
     * SDK player used only for voice talk, separate from mPlayer; null until the delayed task in
     * createTalkPlayer runs and again after detach, and startTalk, stopTalk and switchTalk return
     * early while it is null.
     */
    public EZPlayer mTalkPlayer;
    /**
     * Half-duplex push state: flipped by switchTalk, set by setTalkStatus, passed to
     * setVoiceTalkStatus and returned by getTalkStatus.
     */
    public boolean mIsPressed;

    /**
     * 视频加载中和加载失败布局
     */
    public ViewGroup mLLPlayProgress;
    public ViewGroup mLoadFailGroup;

    /**
     * 标题清晰度
     */
    public TextView mTvTitle;
    public TextView mTvLevel;
    public TextView mTvTitleFull;
    public TextView mTvLevelFull;

    /**
     * 录像窗口
     */
    public ViewGroup mRecordGroup;
    public TextView mRecordTime;
    /**
     * Recording-duration subscription; it is null whenever no timer runs, which is how beginTimer
     * avoids starting a second one.
     */
    public Disposable mTimer;
    public ImageView mIvTalkFlag;
    public ConstraintLayout mMenuTopView;
    public ConstraintLayout mMenuBottomView;

    /**
     * --------------------------布局组-----------------------只控制整体显隐，动画属性由animator控制----
     */
    public FrameLayout mSmallControllerGroup;

    public FrameLayout mBigControllerGroup;

    public ViewGroup mBigDirectionGroup;

    public ViewGroup mBigLevelGroup;

    /**
     * --------------------------布局组-------------------------------------------------
     */
    /**
     * 横屏按钮
     */
    public ImageView mIvMuteBig;
    /**
     * Records whether the animator last hid the landscape group; the auto-hide runnable acts only
     * while this is false, because animateBigGroup toggles rather than hides.
     */
    public boolean mIsBigGroupHidden;

    /**
     * 竖屏按钮
     */
    public ImageView mIvMute;
    /**
     * Flipped on each background tap in portrait; animateSmallGroup uses it to choose hide or
     * show.
     */
    public boolean mIsSmallGroupHidden;

    /**
     * 动画
     */
    public RealPlayAnimator mPlayAnimator;
    /**
     * Posted 5000 ms after fullScreen and after each click in landscape; onClick removes the
     * earlier post first, so the countdown restarts from the latest click.
     */
    public Runnable mAutoHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsBigGroupHidden) {
                animateBigGroup();
            }
        }
    };

    public static final int RECORD_VIDEO_TIME = 600;
    /**
     * 运台
     */
    public EZConstants.EZPTZCommand mEZPTZCommand;
    /**
     * 半双工模式
     */
    public boolean mIsHalfDuplex;
    /**
     * Created in createTalkPlayer and given to the talk player as its callback handler; it also
     * carries the talk timeout runnable, so only it is cleared of that runnable.
     */
    public TalkHandler mTalkHandler;
    public ImageView mIvMic;
    public ImageView mIvMicBig;
    /**
     * Set when the talk timeout fires; a late success message then only dismisses the dialog, and
     * the next stop or fail message clears the flag.
     */
    public boolean mWaitStop;
    /**
     * Runs 30 s after a successful startVoiceTalk unless a success or fail message removes it
     * first; it stops talk and offers a dialog whose retry button calls startTalk again.
     */
    public Runnable mTalkTimeoutRunnable = () -> {
        mWaitStop = true;
        mOpenTalkDialog.dismiss();
        stopTalk();
        BLAlertDialog.Builder(getContext())
                .setMessage(R.string.camera_calling_failed_pop_up_content)
                .setConfimButton(R.string.common_retry, getResources().getColor(R.color.theme_normal), button -> startTalk())
                .setCacelButton(R.string.common_cancel, button -> {
                }).show();
    };
    /**
     * Mute state from before talk began; startTalk forces mute on and stopTalk restores this
     * value.
     */
    public boolean mLastMuteStatus;

    public RealPlayController(Context context) {
        this(context, null);
    }

    public RealPlayController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the overlay into this view and registers it with EventBus, which
     * onDetachedFromWindow undoes. It then finds the portrait and landscape views and sets this as
     * click listener on each control. The animator and the connecting dialog are built once here
     * and reused.
     */
    public RealPlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BLLogUtils.d(TAG, "创建controller，构造函数被调用");
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_realplay_controller, this);
        setBackgroundResource(R.color.transparent);
        // Registering the overlay itself lets taps on empty video space reach the default branch
        // of onClick, which shows or hides the controls.
        setOnClickListener(this);
        EventBus.getDefault().register(this);
        /*
         * 对加载中和加载失败组件进行初始化
         */
        mLLPlayProgress = (ViewGroup) findViewById(R.id.ll_loading_player);
        ((ProgressTextView)findViewById(R.id.tv_loading_progress)).setLoadingStr(BLMultiResourceFactory.text(R.string.camera_pic_loading));
        mLoadFailGroup = (ViewGroup) findViewById(R.id.ll_load_player_failed);
        Button retry = (Button) findViewById(R.id.btn_retry_play);
        retry.setText(BLMultiResourceFactory.text(R.string.common_retry));
        retry.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_load_fail_tip)).setText(BLMultiResourceFactory.text(R.string.device_loading_failed));
        /*
         * 对标题栏布局进行初始化
         */
        mTvTitle = (TextView) findViewById(R.id.tv_camera_title);
        mTvLevel = (TextView) findViewById(R.id.tv_video_level);
        mTvTitleFull = (TextView) findViewById(R.id.tv_camera_title_big);
        mTvLevelFull = (TextView) findViewById(R.id.tv_video_level_big);
        mMenuTopView = (ConstraintLayout) findViewById(R.id.cl_group_small_top);
        mMenuBottomView = (ConstraintLayout) findViewById(R.id.cl_group_small_bottom);
        /**
         * 录像窗口初始化
         */
        mRecordGroup = (ViewGroup) findViewById(R.id.ll_recording);
        mRecordTime = (TextView) findViewById(R.id.tv_record_time);
        mIvTalkFlag = (ImageView) findViewById(R.id.iv_talk_flag);
        /*
         *------------------------------------播放窗口左上角竖屏--下分组------------------------------------------------
         */
        mSmallControllerGroup = (FrameLayout) findViewById(R.id.fl_group_small);
        /* * 组件消费监听 */
        View exitSmall = findViewById(R.id.iv_camera_exit);
        exitSmall.setOnClickListener(this);
        View fullScreenSmall = findViewById(R.id.iv_full_screen);
        fullScreenSmall.setOnClickListener(this);
        mIvMute = (ImageView) findViewById(R.id.iv_mute);
        mIvMute.setOnClickListener(this);
        View levelSmall = findViewById(R.id.tv_video_level);
        levelSmall.setOnClickListener(this);
        mIvMic = (ImageView) findViewById(R.id.iv_mic_phone);
        mIvMic.setOnClickListener(this);
        View captureSmall = findViewById(R.id.iv_capture_small);
        captureSmall.setOnClickListener(this);
        View recordSmall = findViewById(R.id.iv_record_small);
        recordSmall.setOnClickListener(this);
            /*
             * ------------------------------------播放窗口全屏--分组下------------------------------------------------
             */
        mBigControllerGroup = (FrameLayout) findViewById(R.id.fl_group_big_normal);
        mBigDirectionGroup = (ViewGroup) findViewById(R.id.cl_group_big_yt);
        mBigLevelGroup = (ViewGroup) findViewById(R.id.ll_group_big_change_level);
                /* * 组件消费监听 */
        View exitBig = findViewById(R.id.iv_exit_full_big);
        exitBig.setOnClickListener(this);
        View captureBig = findViewById(R.id.iv_capture);
        captureBig.setOnClickListener(this);
        View captureBYBig = findViewById(R.id.iv_capture_yt);
        captureBYBig.setOnClickListener(this);
        View recordBig = findViewById(R.id.iv_record);
        recordBig.setOnClickListener(this);
        View recordYBig = findViewById(R.id.iv_record_yt);
        recordYBig.setOnClickListener(this);
        View showYTBig = findViewById(R.id.iv_show_yt_big);
        showYTBig.setOnClickListener(this);
        View levelBangle = findViewById(R.id.tv_video_level_big);
        levelBangle.setOnClickListener(this);
        mIvMicBig = (ImageView) findViewById(R.id.iv_mic_phone_big);
        mIvMicBig.setOnClickListener(this);
        mIvMuteBig = (ImageView) findViewById(R.id.iv_mute_big);
        mIvMuteBig.setOnClickListener(this);
            /*
             * 构造属性动画执行者
             */
        mPlayAnimator = new RealPlayAnimator(getContext(), mSmallControllerGroup, mBigControllerGroup, mBigDirectionGroup, mBigLevelGroup);
        mOpenTalkDialog = BLProgressDialog.createDialog(getContext(), BLMultiResourceFactory.text(R.string.camera_tip_call_beginning));
        ((DirectionView) findViewById(R.id.dv_big))
                .notifyInterval(800L)
                .listener(new DirectionView.DirectionListener() {
                    @Override
                    public void onStatusChanged(DirectionView view, int angle, int power, int direction) {
                        BLLogUtils.d(TAG, "Direction change -> angle = " + angle + " , power = " + power + " , direction = " + direction);
                        EZConstants.EZPTZAction eZPTZAction;
                        // Direction codes 0, 1, 2 and 4 start right, up, left and down. Any other
                        // code, 3 included, sends STOP with the previous command. For example,
                        // directions 2 then 5 send START Left and then STOP Left.
                        switch (direction) {
                            case 0:
                                eZPTZAction = EZConstants.EZPTZAction.EZPTZActionSTART;
                                mEZPTZCommand = EZConstants.EZPTZCommand.EZPTZCommandRight;
                                break;
                            case 1:
                                eZPTZAction = EZConstants.EZPTZAction.EZPTZActionSTART;
                                mEZPTZCommand = EZConstants.EZPTZCommand.EZPTZCommandUp;
                                break;
                            case 2:
                                eZPTZAction = EZConstants.EZPTZAction.EZPTZActionSTART;
                                mEZPTZCommand = EZConstants.EZPTZCommand.EZPTZCommandLeft;
                                break;
                            case 4:
                                eZPTZAction = EZConstants.EZPTZAction.EZPTZActionSTART;
                                mEZPTZCommand = EZConstants.EZPTZCommand.EZPTZCommandDown;
                                break;
                            default:
                                eZPTZAction = EZConstants.EZPTZAction.EZPTZActionSTOP;
                                break;
                        }
                        moveControl(eZPTZAction, mEZPTZCommand);
                    }
                });
    }

    /**
     * Writes the current level label only into the active mode's view; fullScreen and smallScreen
     * call it again after swapping groups, so the newly shown label is current. It needs
     * mCameraInfo to be set first.
     */
    private void bindText() {
        EZVideoQualityTools tool = EZVideoQualityTools.getInstance();
        String level = tool.getLevelString(mCameraInfo.getVideoLevel().getVideoLevel());

        if (mIsFull) {
            mTvLevelFull.setText(level);
        } else {
            mTvLevel.setText(level);
        }
    }

    @Override
    public void addOrientationWatcher(ScreenOrientationWatcher watcher) {
        mOrientationWatcher = watcher;
    }

    @Override
    public void destroy() {
        // Delegates to the associated player, so it needs associate to have been called.
        mPlayer.destroy();
    }

    @Override
    public void mute(boolean mute) {
        // Stores the flag before calling the player, so syncMuteStatus and later calls such as
        // loadPlayerSuccess see the new value.
        mIsMute = mute;
        mPlayer.mute(mIsMute);
        syncMuteStatus();
    }

    /**
     * Icon level 1 shows muted and 0 shows unmuted. Only the active mode's icon changes, and the
     * other icon is refreshed when the mode switches.
     */
    private void syncMuteStatus() {
        if (mIsFull) {
            mIvMuteBig.setImageLevel(mIsMute ? 1 : 0);
        } else {
            mIvMute.setImageLevel(mIsMute ? 1 : 0);
        }
    }

    @Override
    public boolean startTalk() {
        if (mTalkPlayer == null) {
            return false;
        }
        mLastMuteStatus = mIsMute;
        mute(true);
        boolean success = mTalkPlayer.startVoiceTalk();
        if (success) {
            mOpenTalkDialog.show();
            mIsTalking = true;
            mIvTalkFlag.setVisibility(View.VISIBLE);
            // Arms the 30 s timeout on mTalkHandler. The success and failure messages remove it,
            // so it fires only when neither arrives in time.
            mTalkHandler.postDelayed(mTalkTimeoutRunnable, 30000);
        } else {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_setting_general_fail));
        }
        return success;
    }


    @Override
    public boolean stopTalk() {
        if (mTalkPlayer == null) {
            return false;
        }
        // Restores the mute state saved by startTalk before stopping; if stopVoiceTalk fails, the
        // talking flag and icon stay as they were.
        mute(mLastMuteStatus);
        boolean success = mTalkPlayer.stopVoiceTalk();
        if (success) {
            mIsTalking = false;
            mIvTalkFlag.setVisibility(View.GONE);
        } else {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_setting_general_fail));
        }
        return success;
    }

    public boolean isTalking() {
        return mIsTalking;
    }

    @Override
    public boolean getTalkStatus() {
        return mIsPressed;
    }

    /**
     * Flips the half-duplex push state and pushes it, with the talk icon, to the talk player; it
     * does nothing when no talk player exists.
     */
    @Override
    public void switchTalk() {
        if (mTalkPlayer != null) {
            mIsPressed = !mIsPressed;
            mIvTalkFlag.setVisibility(mIsPressed ? VISIBLE : GONE);
            mTalkPlayer.setVoiceTalkStatus(mIsPressed);
        }
    }

    @Override
    public void capture() {
        mPlayer.capture();
    }

    @Override
    public void recordVideo() {
        mPlayer.recordVideo();
    }

    @Override
    public void associate(IRealPlayer player) {
        mPlayer = player;
    }

    @Override
    public void detach() {
        // Clears the player and releases the talk player. Afterwards, player commands need a new
        // associate, and the talk methods return false until setCameraInfo creates another talk
        // player.
        mPlayer = null;
        if (mTalkPlayer != null) {
            mTalkPlayer.release();
            mTalkPlayer = null;
        }
    }

    @Override
    public void setCameraInfo(EZDeviceInfo deviceInfo, EZCameraInfo cameraInfo) {
        mDeviceInfo = deviceInfo;
        mCameraInfo = cameraInfo;

        bindText();
        judgeSupport();
    }

    /**
     * No-support hides both mic buttons. Full-duplex and half-duplex set the duplex flag and
     * create a talk player. Any other value leaves the mics visible and creates no talk player.
     */
    private void judgeSupport() {
        switch (mDeviceInfo.isSupportTalk()) {
            case EZTalkbackNoSupport:
                BLLogUtils.d(TAG, "设备不支持语音通话");
                mIvMic.setVisibility(GONE);
                mIvMicBig.setVisibility(GONE);
                break;
            case EZTalkbackFullDuplex:
                BLLogUtils.d(TAG, "设备支持全双工语音通话");
                mIsHalfDuplex = false;
                createTalkPlayer();
                break;
            case EZTalkbackHalfDuplex:
                BLLogUtils.d(TAG, "设备支持半双工语音通话");
                mIsHalfDuplex = true;
                createTalkPlayer();
                break;
            default:
                break;
        }
    }

    /**
     * The handler exists at once, but the player is created 500 ms later on the main thread, so
     * talk calls in that window return false.
     */
    private void createTalkPlayer() {
        mTalkHandler = new TalkHandler(this);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BLLogUtils.d(TAG, "创建SDK音频播放器");
                mTalkPlayer = BLEZOpenSDKHelper.getOpenSDK().createPlayer(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo());
                mTalkPlayer.setHandler(mTalkHandler);
            }
        }, 500);
    }

    /*
     * ---------------------------------------------------------------------------------------------------
     * 播放器交互
     */
    @Override
    public void startPlay() {
        mPlayer.startPlay();
        BLLogUtils.i("xxxxxxxxxxxxxxxxxxxxstartP" + "xlay");
    }

    @Override
    public void stopPlay() {
        mPlayer.stopPlay();
        BLLogUtils.i("xxxxxxxxxxxxxxxxxxxxstop" + "Play");
    }

    @Override
    public void moveControl(EZConstants.EZPTZAction action, EZConstants.EZPTZCommand command) {
        // Forwards pan-tilt actions from the direction view to the player.
        mPlayer.moveControl(action, command);
    }

    /*
     * ---------------------------------------------------------------------------------------------------
     */
    @Override
    public void setOnControlListener(OnControlListener listener) {
        mControlListener = listener;
    }

    /**
     * Without an orientation watcher nothing changes. Otherwise it sets mIsFull first, so the
     * delayed task binds the big views, asks for landscape, swaps the groups 200 ms later and arms
     * auto-hide 5000 ms later.
     */
    @Override
    public void fullScreen() {
        if (mOrientationWatcher == null) {
            BLLogUtils.e(TAG, "方向感应器未设置，无法旋转屏幕");
            return;
        }
        mIsFull = true;
        mOrientationWatcher.setLandscape();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBigControllerGroup.setVisibility(VISIBLE);
                mSmallControllerGroup.setVisibility(View.GONE);
                bindText();
                syncMuteStatus();
            }
        }, 200);
        mHandler.postDelayed(mAutoHideRunnable, 5000);
    }

    /**
     * Cancels any pending auto-hide, asks for portrait, and 200 ms later hides the big group with
     * its direction and level panels before showing the small group.
     */
    @Override
    public void smallScreen() {
        if (mOrientationWatcher == null) {
            BLLogUtils.e(TAG, "方向感应器未设置，无法旋转屏幕");
            return;
        }
        mIsFull = false;
        mOrientationWatcher.setPortrait();
        mHandler.removeCallbacks(mAutoHideRunnable);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBigControllerGroup.setVisibility(View.GONE);
                mBigDirectionGroup.setVisibility(View.GONE);
                mBigLevelGroup.setVisibility(View.GONE);
                mSmallControllerGroup.setVisibility(VISIBLE);
                bindText();
                syncMuteStatus();
            }
        }, 200);
    }

    @Override
    public void loadingPlayer() {
        mLLPlayProgress.setVisibility(VISIBLE);
        mLoadFailGroup.setVisibility(GONE);
    }

    @Override
    public void loadPlayerFailed() {
        mLLPlayProgress.setVisibility(GONE);
        mLoadFailGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadPlayerSuccess() {
        mLLPlayProgress.setVisibility(GONE);
        mute(mIsMute);
    }

    public void setTitle(String title) {
        mTvTitleFull.setText(title);
        mTvTitle.setText(title);
    }

    @Override
    public void onClick(View view) {
        // Restarts the auto-hide countdown on every click, but only while in landscape.
        mHandler.removeCallbacks(mAutoHideRunnable);
        if (mIsFull) {
            mHandler.postDelayed(mAutoHideRunnable, 5000);
        }
        switch (view.getId()) {
            case R.id.tv_video_level:// 竖屏标题的切换清晰度按钮
                BLLogUtils.d(TAG, "-- 点击清晰度弹窗按键 --");
                changeLevel(null);
                break;
            case R.id.iv_full_screen:// 竖屏标题的全屏按钮
                BLLogUtils.d(TAG, "-- 点击全屏按键 --");
                fullScreen();
                break;
            case R.id.iv_mute:
            case R.id.iv_mute_big:
                BLLogUtils.d(TAG, "-- 点击静音切换按键 --");
                // Flips the stored flag in place and passes the new value on, so mute both stores
                // it again and applies it.
                mute(mIsMute = !mIsMute);
                break;
            case R.id.iv_capture:
            case R.id.iv_capture_small:
            case R.id.iv_capture_yt:
                BLLogUtils.d(TAG, "-- 点击截屏按键 --");
                checkStorage2capture();
                break;
            case R.id.iv_record:
            case R.id.iv_record_small:
            case R.id.iv_record_yt:
                BLLogUtils.d(TAG, "-- 点击录像按键 --");
                checkStorage2recordVideo();
                break;
            case R.id.iv_show_yt_big:
                BLLogUtils.d(TAG, "-- 点击云台按键 --");
                // Cancels auto-hide so the direction panel stays open while the user steers.
                mHandler.removeCallbacks(mAutoHideRunnable);
                showYunTaiView();
                break;
            case R.id.tv_video_level_big:
                BLLogUtils.d(TAG, "-- 点击选择清晰度按键 --");
                // Cancels auto-hide so the level panel stays open until a level is picked.
                mHandler.removeCallbacks(mAutoHideRunnable);
                showLevelView();
                break;
            /**
             * 语音
             */
            case R.id.iv_mic_phone:
            case R.id.iv_mic_phone_big:
                if (mIsTalking) {
                    BLLogUtils.d(TAG, "-- 停止语音 --");
                    stopTalk();
                } else {
                    BLLogUtils.d(TAG, "-- 开启语音 --");
                    checkAudioPermission();
                }
                break;
            case R.id.btn_retry_play:
                BLLogUtils.d(TAG, "-- 视频加载失败，重试播放 --");
                startPlay();
                break;
            case R.id.iv_camera_exit:
                BLLogUtils.d(TAG, "-- 点击退出播放按键 --");
                if (mControlListener != null) {
                    mControlListener.onClosePlayer();
                }
                break;
            case R.id.iv_exit_full_big:
                BLLogUtils.d(TAG, "-- 点击小屏按键 --");
                smallScreen();
                break;
            default:
                // Level buttons carry the EZVideoLevel tag set in showLevelView. Any other tap,
                // including one on the overlay itself, shows or hides the group for the current
                // orientation, so picking a level toggles it too.
                Object tag = view.getTag();
                if (tag instanceof EZConstants.EZVideoLevel) {
                    BLLogUtils.d(TAG, "-- 点击切换清晰度按键 --");
                    changeLevel((EZConstants.EZVideoLevel) tag);
                }
                if (mOrientationWatcher.isPortrait()) {
                    animateSmallGroup();
                } else {
                    animateBigGroup();
                }
                break;
        }
    }

    /**
     * 横屏布局组的动画切换
     */
    private void animateBigGroup() {
        // While the big group is visible, each call flips the hidden flag and animates to match.
        // If the group is not visible yet, the flag is reset and the group is shown.
        if (mBigControllerGroup.getVisibility() == View.VISIBLE) {
            mIsBigGroupHidden = !mIsBigGroupHidden;
            if (mIsBigGroupHidden) {
                mPlayAnimator.hideBigController();
            } else {
                mPlayAnimator.showBigController();
            }
        } else {
            mIsBigGroupHidden = false;
            mPlayAnimator.showBigController();
        }
    }

    /**
     * 竖屏布局组的动画切换
     */
    private void animateSmallGroup() {
        // Toggles only from its own flag, without checking the group's visibility.
        mIsSmallGroupHidden = !mIsSmallGroupHidden;
        if (mIsSmallGroupHidden) {
            mPlayAnimator.hideSmallController();
        } else {
            mPlayAnimator.showSmallController();
        }
    }

    /**
     * Child i stands for level 3 - i, so child 0 is level 3 and child 1 is level 2. Each child is
     * hidden, relabelled, tagged, marked selected if it matches the current level, and shown only
     * if the camera's quality list holds that level. With four children and qualities {1, 2}, only
     * children 1 and 2 appear.
     */
    private void showLevelView() {
        int level = mCameraInfo.getVideoLevel().getVideoLevel();
        for (int i = 0; i < mBigLevelGroup.getChildCount(); i++) {
            TextView tvLevel = (TextView) mBigLevelGroup.getChildAt(i);
            tvLevel.setOnClickListener(this);
            tvLevel.setSelected(false);
            tvLevel.setVisibility(GONE);
            int videoLevel = 3 - i;
            tvLevel.setText(EZVideoQualityTools.getInstance().getLevelString(videoLevel));
            tvLevel.setTag(EZVideoQualityTools.getEZVideoLevel(videoLevel));
            tvLevel.setSelected(level == videoLevel);

            for (int j = 0; j < mCameraInfo.getVideoQualityInfos().size(); j++) {
                if (mCameraInfo.getVideoQualityInfos().get(j).getVideoLevel() == videoLevel) {
                    tvLevel.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        mPlayAnimator.showLevelController();
    }

    private void showYunTaiView() {
        mPlayAnimator.showMoveController();
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops every pending main-handler task (layout swaps, auto-hide, talk player creation)
        // and the talk timeout, unregisters from EventBus and stops the recording timer.
        super.onDetachedFromWindow();
        mHandler.removeCallbacksAndMessages(null);
        if (mTalkHandler != null) {
            mTalkHandler.removeCallbacks(mTalkTimeoutRunnable);
        }
        EventBus.getDefault().unregister(this);
        stopTimer();
    }

    /**
     * Asks for the storage permission group and records on grant. On denial it shows a dialog that
     * can open the app settings, and its cancel button does nothing.
     */
    private void checkStorage2recordVideo() {
        BLAppPermissionUtils.permission("android.permission-group.STORAGE")
                .callback(new BLAppPermissionUtils.SimpleCallback() {
                    @Override
                    public void onDenied() {
                        BLLogUtils.d(TAG, "onDenied -> STORAGE");
                        String permName = BLMultiResourceFactory.text(R.string.storage);
                        BLAlertDialog.Builder(getContext())
                                .setTitle(BLMultiResourceFactory.text(R.string.notice_cannot_use_camera, permName))
                                .setMessage(BLMultiResourceFactory.text(R.string.notice_open_permis_android, permName))
                                .setConfimButton(BLMultiResourceFactory.text(R.string.common_go_to_set), new BLAlertDialog.OnBLDialogBtnListener() {
                                    @Override
                                    public void onClick(Button btn) {
                                        BLAppPermissionUtils.launchAppDetailsSettings();
                                    }
                                })
                                .setCacelButton(BLMultiResourceFactory.text(R.string.common_cancel), new BLAlertDialog.OnBLDialogBtnListener() {
                                    @Override
                                    public void onClick(Button btn) {
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onGranted() {
                        BLLogUtils.d(TAG, "-- onGranted --");
                        recordVideo();
                    }
                })
                .request();
    }

    /**
     * Same permission flow as checkStorage2recordVideo, ending in capture instead of recording.
     */
    private void checkStorage2capture() {
        BLAppPermissionUtils.permission("android.permission-group.STORAGE")
                .callback(new BLAppPermissionUtils.SimpleCallback() {
                    @Override
                    public void onDenied() {
                        BLLogUtils.d(TAG, "onDenied -> STORAGE");
                        String permName = BLMultiResourceFactory.text(R.string.storage);
                        BLAlertDialog.Builder(getContext())
                                .setTitle(BLMultiResourceFactory.text(R.string.notice_cannot_use_camera, permName))
                                .setMessage(BLMultiResourceFactory.text(R.string.notice_open_permis_android, permName))
                                .setConfimButton(BLMultiResourceFactory.text(R.string.common_go_to_set), new BLAlertDialog.OnBLDialogBtnListener() {
                                    @Override
                                    public void onClick(Button btn) {
                                        BLAppPermissionUtils.launchAppDetailsSettings();
                                    }
                                })
                                .setCacelButton(BLMultiResourceFactory.text(R.string.common_cancel), new BLAlertDialog.OnBLDialogBtnListener() {
                                    @Override
                                    public void onClick(Button btn) {
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onGranted() {
                        BLLogUtils.d(TAG, "-- onGranted --");
                        capture();
                    }
                })
                .request();
    }

    /**
     * Same flow for the microphone group; the grant path calls startTalk, which also needs the
     * talk player to exist.
     */
    private void checkAudioPermission() {
        BLAppPermissionUtils.permission("android.permission-group.MICROPHONE")
                .callback(new BLAppPermissionUtils.SimpleCallback() {
                    @Override
                    public void onDenied() {
                        BLLogUtils.d(TAG, "onDenied->MICROPHONE");
                        String permName = BLMultiResourceFactory.text(R.string.mic);
                        BLAlertDialog.Builder(getContext())
                                .setTitle(BLMultiResourceFactory.text(R.string.notice_open_mic_permis, permName))
                                .setMessage(BLMultiResourceFactory.text(R.string.notice_open_permis_android, permName))
                                .setConfimButton(BLMultiResourceFactory.text(R.string.common_go_to_set), new BLAlertDialog.OnBLDialogBtnListener() {
                                    @Override
                                    public void onClick(Button btn) {
                                        BLAppPermissionUtils.launchAppDetailsSettings();
                                    }
                                })
                                .setCacelButton(BLMultiResourceFactory.text(R.string.common_cancel), new BLAlertDialog.OnBLDialogBtnListener() {
                                    @Override
                                    public void onClick(Button btn) {
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onGranted() {
                        BLLogUtils.d(TAG, "-- onGranted --");
                        startTalk();
                    }
                })
                .request();
    }

    /**
     * Interval emits 0, 1, 2 and so on once per second, with the first value arriving after one
     * second, and each value is formatted on the main thread. The null check keeps a repeated
     * start event from running two timers.
     */
    private void beginTimer() {
        if (mTimer == null) {
            Observable<Long> observable = Observable.interval(1, TimeUnit.SECONDS);
            mTimer = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            mRecordTime.setText(OpenSDKUtil.convert2UIDuration(aLong));
                        }
                    });
        }
    }

    /**
     * Disposes and clears the subscription, so a later beginTimer starts again from zero.
     */
    private void stopTimer() {
        if (mTimer != null && !mTimer.isDisposed()) {
            mTimer.dispose();
            mTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(OnVideoRecordEvent event) {
        if (event.mSwitch) {
            mRecordGroup.setVisibility(VISIBLE);
            mRecordTime.setText("00:00");
            beginTimer();
        } else {
            mRecordGroup.setVisibility(View.GONE);
            stopTimer();
        }
    }

    @Override
    public void changeLevel(EZConstants.EZVideoLevel level) {
        if (level == null) {
            mControlListener.onChoiceLevel();
        } else {
            OnLevelChangeEvent changeEvent = new OnLevelChangeEvent();
            changeEvent.levelType = level;
            EventBus.getDefault().post(changeEvent);
        }
    }

    /**
     * Holds the controller weakly, so queued SDK messages do not keep the view alive; when the
     * controller is gone, the UI updates are skipped.
     */
    public static class TalkHandler extends Handler {
        public WeakReference<RealPlayController> mController;

        public TalkHandler(RealPlayController controller) {
            mController = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            RealPlayController controller = mController.get();
            switch (msg.what) {
                case 113:
                    BLLogUtils.i(TAG, "handleMessage:" + msg.what + " - VOICE_TALK_SUCCESS");
                    if (controller != null) {
                        controller.mOpenTalkDialog.dismiss();
                        // The timeout has already stopped talk, so a late success message must not
                        // mark talk as active again.
                        if (controller.mWaitStop) {
                            return;
                        }
                        controller.mIsTalking = true;
                        controller.setTalkStatus(true);
                        // A success message arrived in time, so the pending timeout is cancelled.
                        controller.mTalkHandler.removeCallbacks(controller.mTalkTimeoutRunnable);
                    }
                    break;
                case 115:
                    BLLogUtils.i(TAG, "handleMessage:" + msg.what + " - VOICE_TALK_STOP");
                    if (controller != null) {
                        if (controller.mWaitStop) {
                            controller.mWaitStop = false;
                        }
                        controller.mIsTalking = false;
                        controller.setTalkStatus(false);
                    }
                    break;
                case 114:
                    BLLogUtils.i(TAG, "handleMessage:" + msg.what + " - VOICE_TALK_FAIL");
                    if (controller != null) {
                        if (controller.mWaitStop) {
                            controller.mWaitStop = false;
                        }
                        controller.mIsTalking = false;
                        controller.mOpenTalkDialog.dismiss();
                        controller.mTalkHandler.removeCallbacks(controller.mTalkTimeoutRunnable);
                    }
                    // The error is logged and the toast is shown even if the controller is gone;
                    // stopTalk then restores the saved mute state.
                    handleError((ErrorInfo) msg.obj);
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_setting_general_fail));
                    if (controller != null) {
                        controller.stopTalk();
                    }
                    break;
                default:
                    BLLogUtils.i(TAG, "handleMessage: un handle:" + msg.what);
                    break;
            }
        }

        /**
         * Only logs a reason for each group of SDK error codes and changes no state.
         */
        private void handleError(ErrorInfo info) {
            BLLogUtils.i(TAG, "handleError ->" + info.toString());
            switch (info.errorCode) {
                case 360001:
                case 360002:
                case 361001:
                case 361002:
                    BLLogUtils.i(TAG, "Error reason-> 请求超时，对讲已关闭" + info.errorCode);
                    break;
                case 382101:
                case 382102:
                case 382103:
                    BLLogUtils.i(TAG, "Error reason-> 网络异常，对讲已关闭" + info.errorCode);
                    break;
                case 400901:
                    BLLogUtils.i(TAG, "Error reason-> 设备不在线");
                    break;
                case 400904:
                    BLLogUtils.i(TAG, "Error reason-> 同一时间只能与一台设备进行对讲，请停止其他对讲后再尝试");
                    break;
                case 400905:
                    BLLogUtils.i(TAG, "Error reason-> 隐私保护模式下无法对讲");
                    break;
                default:
                    BLLogUtils.i(TAG, "Error reason-> 未匹配的错误码" + info.errorCode);
                    break;
            }
        }
    }

    /**
     * Acts only in half-duplex mode. While talking, it hides the top and bottom menus, sends the
     * push state to the talk player and tells the listener. It also calls smallScreen, which
     * returns the view to portrait when an orientation watcher is set.
     */
    private void setTalkStatus(boolean talking) {
        if (mIsHalfDuplex) {
            mMenuTopView.setVisibility(talking ? GONE : VISIBLE);
            mMenuBottomView.setVisibility(talking ? GONE : VISIBLE);
            mIsPressed = talking;
            mTalkPlayer.setVoiceTalkStatus(talking);
            mControlListener.onCalling(talking);
            smallScreen();
        }
    }
}
