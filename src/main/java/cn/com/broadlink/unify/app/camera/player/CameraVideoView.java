/*
 * Hosts a video surface plus either a live-view or a recorded-playback controller overlay, and
 * drives an EZPlayer for whichever mode the layout attribute picks. Player events come back as
 * messages on a main-looper Handler and land in handleMessage. That method moves the shared
 * mStatus field between its values (1 start requested, 2 stopped, 3 playing, 4 paused) and
 * refreshes the controller through ControllerProxy. User actions from the controller return
 * through the OnControlListener methods: quality choice, talk, PTZ moves and closing. Slow SDK
 * work runs on RxJava io threads, tracked in mDisposableList and disposed when the view detaches.
 * init must run before any play call, because it supplies the player, the handler link, the
 * progress dialog and the EventBus registration.
 */
package cn.com.broadlink.unify.app.camera.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLStorageUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.dialog.BLListAlert;
import cn.com.broadlink.uiwidget.dialog.VerifyAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.activity.RealPlayActivity;
import cn.com.broadlink.unify.app.camera.event.OnCoverCaptureEvent;
import cn.com.broadlink.unify.app.camera.event.OnLevelChangeEvent;
import cn.com.broadlink.unify.app.camera.event.OnPlayOverEvent;
import cn.com.broadlink.unify.app.camera.event.OnVideoRecordEvent;
import cn.com.broadlink.unify.app.camera.utils.EZVideoQualityTools;
import cn.com.broadlink.unify.app.camera.utils.HistoryVideoCoverTools;
import cn.com.broadlink.unify.app.camera.utils.OpenSDKUtil;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.common.camera.BLEZOpenSDKHelper;
import cn.com.broadlink.unify.common.camera.EndpointCameraSNHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.EZPlaybackStreamParam;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZVideoQualityInfo;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.SDCardUtil;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraVideoView extends FrameLayout
        implements IRealPlayer, IBackPlayer, SurfaceHolder.Callback, Handler.Callback, OnControlListener {

    /**
     * Static, so it is shared by every instance. onPlaybackFinished posts OnPlayOverEvent only
     * while it is true, and in this class it becomes true only for the duration of seek(1000).
     */
    public static boolean NEED_AUTO_PLAY = false;
    public static final  String  TAG                   = CameraVideoView.class.getSimpleName();
    /**
     * Private message id used by beginTimer's one-second ticks; handleMessage answers it by
     * recomputing the playback progress.
     */
    public static final  int     MSG_TYPE_UPDATE_UI    = 5000;
    /**
     * Compared with mControllerType from the layout attribute; any value other than PLAY_TYPE_REAL
     * builds the playback controller.
     */
    public static final  int     PLAY_TYPE_REAL        = 0;
    public static final  int     PLAY_TYPE_BACK        = 1;
    /**
     * Bound to the main looper with this view as callback; init passes it to the EZPlayer so SDK
     * messages arrive in handleMessage on the UI thread.
     */
    public               Handler mHandler;
    /**
     * Built from both controller fields, of which only the one matching mControllerType is
     * non-null.
     */
    public               ControllerProxy mControllerProxy;
    public               int             mControllerType;
    public               SurfaceView     mSurfaceView;
    public               SurfaceHolder   mSurfaceHolder;
    public               RealPlayController mRealPlayController;
    public BackPlayController mBackPlayController;
    public EZCameraInfo       mCameraInfo;
    public EZDeviceInfo       mDeviceInfo;
    public FragmentActivity mActivity;
    public EZPlayer mEZPlayer;
    /**
     * Remembered from startPlay(param) so resumePlay can restart the same file after a stop. seek
     * and the progress update read its record file start and stop times, and loadPlayerSuccess
     * captures a cover only when it is set.
     */
    public EZPlaybackStreamParam mPlaybackStreamParam;
    /**
     * Filled from the size-change message as "width:height"; stays 0 until the first such message.
     */
    public           int                    mVideoWidth;
    public           int                    mVideoHeight;
    public BLProgressDialog mProgressDialog;
    /**
     * Compared in onEventReceive so picking the level already in use does nothing; setCameraInfo
     * resets it from the camera info.
     */
    public EZConstants.EZVideoLevel            mCurrentLevelMode;
    /**
     * Toggled only by recordVideo; stopPlay and pausePlay check it so a stream never stops while
     * this view still believes it is recording.
     */
    public boolean                             mIsRecording;
    public AudioPlayUtil                       mSoundUtil;
    public BLEndpointInfo                      mEndpointInfo;
    public BLProgressDialog                    mVCodeInputProgressDialog;
    public BLAlertDialog                       mVerifyDialog;
    public VerifyAlertDialog.Builder           mVerifyDialogBuilder;
    /**
     * Volatile because the interval timer reads it off the main thread. 0 is the initial value, 1
     * is set when a start is requested, 2 on stop, 3 on a play-success message and 4 on pause.
     */
    public                   volatile int                           mStatus                = 0;
    public Disposable mQualityDisposable;
    public           Disposable                          mCaptureDisposable;
    public           Disposable                          mMoveDisposable;
    public           Disposable                          mRecordDisposable;
    public           Disposable                          mTimer;
    /**
     * Every disposable added here is disposed in onDetachedFromWindow. removeDisposable and
     * stopTimer take replaced entries out so the list does not grow with each repeated request.
     */
    public           List<Disposable>                    mDisposableList        = new LinkedList<>();

    public CameraVideoView(Context context) {
        this(context, null);
    }

    public CameraVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the first attribute of the CameraVideoView styleable (default 0, live view) to pick
     * the controller. The surface is added first, so the controller drawn after it overlays the
     * video. The surface starts invisible and is shown only by loadPlayerSuccess.
     */
    public CameraVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stops the display from sleeping while this view is shown.
        setKeepScreenOn(true);

        //자식 뷰스타일 구성
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CameraVideoView);
        mControllerType = typedArray.getInt(0, 0);
        typedArray.recycle();

        mHandler = new Handler(Looper.getMainLooper(), this);

        mSurfaceView = new SurfaceView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mSurfaceView.setLayoutParams(params);
        mSurfaceView.setVisibility(INVISIBLE);
        addView(mSurfaceView);

        mSurfaceHolder = mSurfaceView.getHolder();
        // Registers for surface lifecycle callbacks, which hand the holder to the player as the
        // surface is created, changed or destroyed.
        mSurfaceHolder.addCallback(this);

        if (mControllerType == PLAY_TYPE_REAL) {
            mRealPlayController = new RealPlayController(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mRealPlayController.setLayoutParams(layoutParams);
            addView(mRealPlayController);
        } else {
            mBackPlayController = new BackPlayController(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mBackPlayController.setLayoutParams(layoutParams);
            addView(mBackPlayController);
        }

        //初始化代理类
        mControllerProxy = new ControllerProxy(mRealPlayController, mBackPlayController);
        mControllerProxy.associate(this);

        //设置全局事件
        mControllerProxy.setOnControlListener(this);
    }


    /**
     * Convenience overload with no endpoint; dismissVerifyDialog will then pass a null endpoint
     * when saving a verification code.
     */
    public void init(FragmentActivity context, EZPlayer player, EZDeviceInfo deviceInfo, EZCameraInfo cameraInfo, ScreenOrientationWatcher watcher) {
        init(context, player, deviceInfo, cameraInfo, null, watcher);
    }

    /**
     * Must run once before any play call. setCameraInfo needs a non-null cameraInfo, and the
     * EventBus registration is undone only in onDetachedFromWindow, so a second call without
     * detaching would make EventBus reject the duplicate subscriber.
     */
    public void init(FragmentActivity context, EZPlayer player, EZDeviceInfo deviceInfo, EZCameraInfo cameraInfo, BLEndpointInfo endpointInfo, ScreenOrientationWatcher watcher) {
        mActivity = context;
        mEZPlayer = player;
        setCameraInfo(deviceInfo, cameraInfo);

        mEndpointInfo = endpointInfo;

        mEZPlayer.setHandler(mHandler);

        //初始化控件自己的组件
        mProgressDialog = BLProgressDialog.createDialog(context);

        //添加转屏监听器
        mControllerProxy.addOrientationWatcher(watcher);
        mSoundUtil = AudioPlayUtil.getInstance();

        EventBus.getDefault().register(this);
    }

    /**
     * Only valid for the live-view type, because mRealPlayController is null when the playback
     * controller was built.
     */
    public void setTitle(String title) {
        mRealPlayController.setTitle(title);
    }

    /**
     * 设置当前播放的视频的相关的信息，主要为了ControlProxy回调播放控件的相关参数信息
     *
     * @param deviceInfo
     * @param cameraInfo
     */
    @Override
    public void setCameraInfo(EZDeviceInfo deviceInfo, EZCameraInfo cameraInfo) {
        mDeviceInfo = deviceInfo;
        mCameraInfo = cameraInfo;
        mCurrentLevelMode = cameraInfo.getVideoLevel();

        mControllerProxy.setCameraInfo(mDeviceInfo, mCameraInfo);
    }

    /**
     * The network check comes first, so offline calls only toast and leave mStatus untouched. Only
     * a pending start (status 1) blocks a repeat; any other status issues startRealPlay again, and
     * message 102 later moves it to 3.
     */
    @Override
    public void startPlay() {
        //判断网络连接
        if (!ConnectionDetector.isNetworkAvailable(getContext())) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.general_network_error));
            return;
        }
        loadingPlayer();
        if (mEZPlayer == null) return;
        if (mStatus == 1) return;
        BLLogUtils.d(TAG, "startRealPlay");
        mStatus = 1;
        mEZPlayer.startRealPlay();
    }

    /**
     * Same guards as the live start, but the parameters are stored before the SDK call so
     * resumePlay, seek and the progress update can use them.
     */
    @Override
    public void startPlay(EZPlaybackStreamParam playbackStreamParam) {
        //判断网络连接
        if (!ConnectionDetector.isNetworkAvailable(getContext())) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.general_network_error));
            return;
        }
        loadingPlayer();
        if (mEZPlayer == null) return;
        if (mStatus == 1) return;
        BLLogUtils.d(TAG, "startBackPlay");
        mStatus = 1;
        mPlaybackStreamParam = playbackStreamParam;
        mEZPlayer.startPlaybackV2(playbackStreamParam);
    }

    @Override
    public void stopPlay() {
        BLLogUtils.i("xxxxxxxxxxxxxstopPlay");
        // Dismissed before the guard, so even a redundant stop clears a loading dialog.
        mProgressDialog.dismiss();
        // Status 2 makes repeated stops no-ops; the status is set before the SDK calls, and
        // message 221 confirms it again later.
        if (mEZPlayer == null || mStatus == 2) return;

        mStatus = 2;

        // recordVideo toggles recording off here, so the local record is stopped before the stream
        // it reads from.
        if (mIsRecording) {
            recordVideo();
        }

        if (mControllerType == PLAY_TYPE_REAL) {
            BLLogUtils.d(TAG, "stopRealPlay");
            mEZPlayer.stopRealPlay();
        } else {
            BLLogUtils.d(TAG, "stopBackPlay");
            // In playback mode the proxy is told to pause first, so the controller's play state
            // matches the stopped stream.
            mControllerProxy.pausePlay();
            mEZPlayer.stopPlayback();
        }
    }

    /**
     * 暂停播放，适用于回播
     */
    @Override
    public void pausePlay() {
        if (mStatus != 3) return;
        mStatus = 4;
        if (mIsRecording) {
            recordVideo();
        }
        mEZPlayer.pausePlayback();//暂停播放
        stopTimer();
    }

    /**
     * 恢复播放，适用于回播
     */
    @Override
    public void resumePlay() {
        if (mStatus == 4) {
            mStatus = 3;
            mEZPlayer.resumePlayback();
            beginTimer();
        }

        if (mStatus == 2) {
            startPlay(mPlaybackStreamParam);
        }
    }

    @Override
    public void mute(boolean mute) {
        if (mute) {
            mEZPlayer.closeSound();
        } else {
            mEZPlayer.openSound();
        }
    }

    @Override
    public boolean startTalk() {
        return mControllerProxy.startTalk();
    }

    @Override
    public boolean stopTalk() {
        return mControllerProxy.stopTalk();
    }

    /**
     * 跳转到录像的指定进度，进度范围为0~1000
     *
     * @param progress
     */
    @Override
    public void seek(int progress) {
        if (mStatus != 3 && mStatus != 4 && mStatus != 2) {
            BLLogUtils.d(TAG, "播放未就绪，seek无效");
            return;
        }

        if (progress == 1000) {
            NEED_AUTO_PLAY = true;
            onPlaybackFinished();
            NEED_AUTO_PLAY = false;
        } else {
            long startTime = mPlaybackStreamParam.ezDeviceRecordFile.getStartTime().getTimeInMillis();
            long endTime = mPlaybackStreamParam.ezDeviceRecordFile.getStopTime().getTimeInMillis();

            // The duration is divided by 1000 before multiplying, so the per-step time truncates
            // to whole milliseconds; a 1999 ms file gets 1 ms per step.
            long time = startTime + progress * ((endTime - startTime) / 1000);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(time));
            // Called before seeking so a paused stream resumes and a stopped one is restarted with
            // the stored parameters.
            resumePlay();
            mEZPlayer.seekPlayback(calendar);
        }
    }

    @Override
    public void loadingPlayer() {
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(INVISIBLE);
        }
        mControllerProxy.loadingPlayer();
    }

    @Override
    public void loadPlayerFailed() {
        mControllerProxy.loadPlayerFailed();
    }

    @Override
    public void loadPlayerSuccess() {
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(VISIBLE);
        }
        mControllerProxy.loadPlayerSuccess();

        if (mPlaybackStreamParam != null) {
            HistoryVideoCoverTools.getInstance().captureCover(mEZPlayer, mPlaybackStreamParam, new HistoryVideoCoverTools.OnCoverCaptureListener() {
                @Override
                public void onSuccess(String path) {
                    EventBus.getDefault().post(new OnCoverCaptureEvent(path));
                }
            });
        }
    }

    @Override
    public void changeLevel(EZConstants.EZVideoLevel levelMode) {
        if (!ConnectionDetector.isNetworkAvailable(getContext())) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.general_network_error));
            return;
        }
        if (mEZPlayer == null) return;
        mProgressDialog.show();
        removeDisposable(mQualityDisposable);
        mQualityDisposable = Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BLEZOpenSDKHelper.getOpenSDK().setVideoLevel(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo(), levelMode.getVideoLevel());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<Boolean, Throwable>() {
                    @Override
                    public void accept(Boolean aBoolean, Throwable throwable) {
                        // The throwable is checked first because on error the Boolean argument is
                        // null.
                        if (throwable != null || !aBoolean) {
                            BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_setting_general_fail));
                            mProgressDialog.dismiss();
                        } else {
                            mCurrentLevelMode = levelMode;
                            // Talk and local recording are stopped before stopPlay so the live
                            // stream can be torn down cleanly.
                            stopTalk();
                            mEZPlayer.stopLocalRecord();
                            stopPlay();
                            // Live play restarts after 500 ms. The posted runnable is dropped if
                            // the view detaches first, because onDetachedFromWindow clears the
                            // handler queue.
                            mHandler.postDelayed(() -> {
                                mProgressDialog.dismiss();
                                startPlay();
                            }, 500);
                            // Writes the new level into the camera info and re-pushes it, so the
                            // controller and mCurrentLevelMode agree with the server.
                            mCameraInfo.setVideoLevel(mCurrentLevelMode.getVideoLevel());
                            setCameraInfo(mDeviceInfo, mCameraInfo);
                        }
                    }
                });
        mDisposableList.add(mQualityDisposable);
    }

    /**
     * Closes the dialogs this view may still show, so none outlives the activity; the player
     * itself is released in onDetachedFromWindow.
     */
    @Override
    public void destroy() {
        if (mProgressDialog != null) mProgressDialog.dismiss();
        if (mVCodeInputProgressDialog != null) mVCodeInputProgressDialog.dismiss();
        if (mVerifyDialog != null) mVerifyDialog.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        BLLogUtils.d(TAG, "onDetachedFromWindow");
        EventBus.getDefault().unregister(this);

        mControllerProxy.detach();

        BLLogUtils.d(TAG, "onDetachedFromWindow disposable size -> " + mDisposableList.size());
        for (Disposable disposable : mDisposableList) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }

        // disable message queue
        mHandler.removeCallbacksAndMessages(null);
        if (mEZPlayer != null) {
            mEZPlayer.setStreamDownloadCallback(null);
            mEZPlayer.setHandler(null);
            mEZPlayer.release();
            mEZPlayer = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Public way to end a recording without risking starting one, since recordVideo alone toggles.
     */
    public void stopRecordVideo() {
        if (mIsRecording) {
            recordVideo();
        }
    }

    @Override
    public void recordVideo() {
        if (mIsRecording) {// 停止录像
            mEZPlayer.stopLocalRecord();
            mSoundUtil.playAudioFile(AudioPlayUtil.RECORD_SOUND);
            mIsRecording = false;
            EventBus.getDefault().post(new OnVideoRecordEvent(false));
        } else {// 开始录像
            String defaultFactoryError = BLMultiResourceFactory.text(R.string.camera_setting_general_fail);
            if (mStatus != 3) {
                BLToastUtils.show(defaultFactoryError);
                return;
            }

            // 判断sdcard是否存在
            if (!SDCardUtil.isSDCardUseable()) {
                BLToastUtils.show(defaultFactoryError);
                BLLogUtils.d(TAG, "提示SD卡不可用");
                return;
            }
            // 判断sdcard可用空间是否充足
            if (SDCardUtil.getSDCardRemainSize() < 10 * 1024 * 1024) {
                BLToastUtils.show(defaultFactoryError);
                BLLogUtils.d(TAG, "内存不足");
                return;
            }
            String dir = OpenSDKUtil.getRecordsFolder();
            String recordFileName = dir + File.separator + System.currentTimeMillis() + ".mp4";

            BLLogUtils.e(TAG, "recorded video file path is " + recordFileName);
            // The download callback is installed before recording starts so completion is not
            // missed. On success it waits 500 ms, copies the file to external storage on an io
            // thread and toasts on the main thread.
            mEZPlayer.setStreamDownloadCallback(new EZOpenSDKListener.EZStreamDownloadCallback() {
                @Override
                public void onSuccess(String path) {
                    BLLogUtils.e(TAG, "录像下载完成 onSuccess->" + path);

                    mRecordDisposable = Single.timer(500, TimeUnit.MILLISECONDS)
                            .map(new Function<Long, Boolean>() {
                                @Override
                                public Boolean apply(Long aLong) {
                                    BLLogUtils.e(TAG, "开始保存录像...");
                                    BLStorageUtils.saveVideo2external(new File(path).getName(), path);
                                    return true;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BiConsumer<Boolean, Throwable>() {
                                @Override
                                public void accept(Boolean aBoolean, Throwable throwable) {
                                    if (throwable == null) {
                                        BLLogUtils.e(TAG, "保存录像成功...");
                                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_tip_video_save));
                                    } else {
                                        BLLogUtils.e(TAG, "保存录像失败...");
                                    }
                                }
                            });
                }

                @Override
                public void onError(EZOpenSDKListener.EZStreamDownloadError error) {
                    BLLogUtils.e(TAG, "录像下载失败 onError " + error.name());
                }
            });

            // The SDK's return value decides the state; on failure mIsRecording stays false, so a
            // later stopPlay will not try to stop a recording that never began.
            if (mEZPlayer.startLocalRecordWithFile(recordFileName)) {
                BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_tip_video_save_begin));
                mIsRecording = true;
                mSoundUtil.playAudioFile(AudioPlayUtil.RECORD_SOUND);
                EventBus.getDefault().post(new OnVideoRecordEvent(true));
            } else {
                BLToastUtils.show(defaultFactoryError);
                mIsRecording = false;
            }
        }
    }

    @Override
    public Calendar getOSDTime() {
        if (mEZPlayer != null) {
            return mEZPlayer.getOSDTime();
        }
        return null;
    }

    @Override
    public void capture() {
        final String defaultFactoryError = BLMultiResourceFactory.text(R.string.camera_setting_general_fail);
        if (mStatus != 3 && mStatus != 4) {
            BLToastUtils.show(defaultFactoryError);
            return;
        }

        String dir = OpenSDKUtil.getCapturesFolder();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String time = System.currentTimeMillis() + "";
            final String fileName = "BL_CAPTURE_" + time + ".jpg";
            final String filePath = dir + File.separator + fileName;

            BLLogUtils.e(TAG, "capture filepath ->" + filePath);

            mSoundUtil.playAudioFile(AudioPlayUtil.CAPTURE_SOUND);

            removeDisposable(mCaptureDisposable);
            mCaptureDisposable = Single.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    int result = mEZPlayer.capturePicture(filePath);
                    if (result == 0) {
                        BLStorageUtils.saveBitmap2external(fileName, filePath);
                        return true;
                    }
                    return false;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BiConsumer<Boolean, Throwable>() {
                        @Override
                        public void accept(Boolean aBoolean, Throwable throwable) {
                            if (throwable == null && aBoolean) {
                                BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_tip_pic_save));
                            } else {
                                BLToastUtils.show(defaultFactoryError);
                            }
                        }
                    });
            mDisposableList.add(mCaptureDisposable);
        }
    }

    /**
     * Disposes if still active and removes the entry, so replaced requests do not pile up in
     * mDisposableList; null is ignored.
     */
    private void removeDisposable(Disposable disposable) {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            mDisposableList.remove(disposable);
        }
    }

    @Override
    public void fullScreen() {
        mControllerProxy.fullScreen();
    }

    @Override
    public void smallScreen() {
        mControllerProxy.smallScreen();
    }

    /**
     * Nulling the field lets beginTimer build a fresh timer; beginTimer does nothing while one
     * exists, so repeated begins never stack timers.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.dispose();
            mDisposableList.remove(mTimer);
            mTimer = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (mEZPlayer == null) {
            return false;
        }
        switch (msg.what) {
            // These early cases only log; the state changes happen in the success, failure, size,
            // progress and stop cases below.
            case 100: {
                BLLogUtils.i(TAG, "handleMessage:" + msg.what + " - MSG_GET_CAMERA_INFO_SUCCESS");

            }
            break;
            case 105: {
                BLLogUtils.i(TAG, "handleMessage:" + msg.what + " - MSG_SET_VEDIOMODE_SUCCESS");
            }
            break;
            case 106: {
                BLLogUtils.i(TAG, "handleMessage:" + msg.what + " - MSG_SET_VEDIOMODE_FAIL");
            }
            break;
            case 126: {
                // 开始连接设备
                BLLogUtils.i(TAG, "handleMessage:" + msg.what + " - MSG_REALPLAY_CONNECTION_START");
            }
            break;
            case 127: {
                // 设备连接成功
                BLLogUtils.i(TAG, "handleMessage:" + msg.what + " - MSG_REALPLAY_CONNECTION_SUCCESS");
            }
            break;
            case 125: {
                BLLogUtils.i(TAG, "handleMessage:" + msg.what + " - MSG_REALPLAY_PLAY_START");
            }
            break;
            // Live play succeeded: shows the surface and controller, marks status 3 and closes any
            // verification dialog, which also saves the code just entered.
            case 102: { // 视频播放成功
                loadPlayerSuccess();
                BLLogUtils.i(TAG, "handleMessage:" + msg.what + " - MSG_REALPLAY_PLAY_SUCCESS");
                mProgressDialog.dismiss();
                mStatus = 3;
                //视频播放成功时就隐藏掉密码输入弹窗
                dismissVerifyDialog();
            }
            break;
            // Live play failed: shows the failure state and stops. Codes 400035 and 400036 then
            // open the verification dialog; other codes are toasted.
            case 103: { // 视频播放失败
                loadPlayerFailed();
                BLLogUtils.i(TAG, "handleMessage: 直播失败  -- 需要处理错误码");
                stopPlay();
                ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                if (errorInfo != null) {
                    BLLogUtils.e(TAG, "handleMessage -> 错误信息：" + errorInfo.toString());
                    handleErrorCode(errorInfo.errorCode);
                }
            }
            break;
            // The payload is a "width:height" string, for example "1920:1080". A malformed value
            // is caught and logged. If the height part fails, the width has already been updated.
            case 134: { // 视频尺寸发生变化
                try {
                    String[] size = ((String) msg.obj).split(":");
                    mVideoWidth = Integer.parseInt(size[0]);
                    mVideoHeight = Integer.parseInt(size[1]);
                    BLLogUtils.d(TAG, "MSG_VIDEO_SIZE_CHANGED -> videoWidth = " + mVideoWidth + " , videoHeight = " + mVideoHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            // Progress uses the same 0 to 1000 scale as seek: elapsed milliseconds times 1000
            // divided by the file duration. Example: start 0, stop 600000 and an on-screen time of
            // 150000 give 150000000 / 600000 = 250. It is skipped unless playing with known
            // playback parameters.
            case MSG_TYPE_UPDATE_UI: { // 更新回放进度
                BLLogUtils.e(TAG, "handleMessage -> MSG_TYPE_UPDATE_UI -- 更新播放UI界面");
                if (mEZPlayer == null || mStatus != 3 || mPlaybackStreamParam == null) {
                    return false;
                }

                Calendar startCalendar = mPlaybackStreamParam.ezDeviceRecordFile.getStartTime();
                Calendar stopCalendar = mPlaybackStreamParam.ezDeviceRecordFile.getStopTime();

                long startTime = startCalendar.getTimeInMillis();
                long stopTime = stopCalendar.getTimeInMillis();
                Calendar osdTime = mEZPlayer.getOSDTime();
                if (osdTime != null) {
                    double elapsed = (osdTime.getTimeInMillis() - startTime) * 1000L;
                    double duration = stopTime - startTime;
                    int progress = (int) (elapsed / duration);
                    mControllerProxy.seek(progress);
                    BLLogUtils.d(TAG, "播放录像中 -> startTime = " + OpenSDKUtil.calendar2String(startCalendar) + " ,stopTime = " + OpenSDKUtil.calendar2String(stopCalendar) + " ,OSDTime = " + OpenSDKUtil.calendar2String(osdTime) + " ,progress = " + progress);
                }
            }
            break;
            // Playback succeeded: marks status 3, tells the controller playback began with the
            // stored parameters and starts the one-second progress timer.
            case 205: { // 回放播放成功
                loadPlayerSuccess();
                BLLogUtils.e(TAG, "handleMessage -> MSG_REMOTEPLAYBACK_PLAY_SUCCUSS -- 播放成功");
                mStatus = 3;
                mControllerProxy.startPlay(mPlaybackStreamParam);
                beginTimer();
            }
            break;
            // No break, so this case falls through into the finished handling below.
            case 380061: { // 播放完毕
                BLLogUtils.e(TAG, "ERROR_CAS_RECORD_SEARCH_START_TIME_ERROR -- 片段播放完毕");
            }
            // Moves the controller to the end (1000) and stops. The next-recording event is posted
            // only if NEED_AUTO_PLAY is raised, which here happens only during seek(1000).
            case 201: { // 播放完毕
                BLLogUtils.e(TAG, "handleMessage -> MSG_REMOTEPLAYBACK_PLAY_FINISH -- 片段播放完毕");
                mControllerProxy.seek(1000);
                onPlaybackFinished();
            }
            break;
            // Playback failed: stops the progress timer before stopping the stream, then routes
            // the error code like the live failure case.
            case 206: { // 回放失败
                stopTimer();
                loadPlayerFailed();
                BLLogUtils.e(TAG, "handleMessage -> 回放失败 -- 需要处理错误码");
                mProgressDialog.dismiss();
                stopPlay();
                ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                if (errorInfo != null) {
                    BLLogUtils.e(TAG, "handleMessage -> 错误信息：" + errorInfo.toString());
                    handleErrorCode(errorInfo.errorCode);
                }
            }
            break;
            case 124:
                BLLogUtils.i(TAG, "handleMessage:" + msg.what + " - MSG_PTZ_SET_FAIL");
                break;
            case 222:
                BLLogUtils.e(TAG, "handleMessage -> MSG_REMOTE_PLAYBACK_RATE_LOWER -- 倍速播放需要降速");
                break;
            // Confirms the stopped status that stopPlay already set.
            case 221: {
                // 停止回放成功
                BLLogUtils.e(TAG, "handleMessage -> MSG_REMOTEPLAYBACK_STOP_SUCCUSS -- 停止播放成功");
                mStatus = 2;
                break;
            }

            default:
                BLLogUtils.e(TAG, "handleMessage ->  un handle" + msg.what);
                break;
        }
        return false;
    }

    /**
     * Stops the stream, then posts OnPlayOverEvent only when the static flag is raised.
     */
    private void onPlaybackFinished() {
        BLLogUtils.e(TAG, "录像片段播放完毕");
        stopPlay();
        if (NEED_AUTO_PLAY) {
            BLLogUtils.e(TAG, "自动播放下一个录像");
            EventBus.getDefault().post(new OnPlayOverEvent());
        }
    }

    /**
     * Observable.interval emits on RxJava's computation scheduler, which is why mStatus is
     * volatile and the tick posts a message to the main handler instead of touching views. The
     * first tick comes one second after start.
     */
    private void beginTimer() {
        if (mTimer == null) {
            mTimer = Observable.interval(1, 1, TimeUnit.SECONDS).doOnNext(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    if (mStatus == 3) {
                        mHandler.sendEmptyMessage(MSG_TYPE_UPDATE_UI);
                    }
                }
            }).subscribe();
            mDisposableList.add(mTimer);
        }
    }

    /**
     * Codes 400035 and 400036 open the verification dialog; any other code is shown as the message
     * BLHttpErrCodeMsgUtils returns.
     */
    private void handleErrorCode(int errorCode) {
        switch (errorCode) {
            case 400035:
            case 400036:
                showVerifyDialog();
                break;
            default:
                BLToastUtils.show(BLHttpErrCodeMsgUtils.errorMsg(errorCode));
                break;
        }
    }

    /**
     * Built lazily once and reused. Confirm with an empty code does nothing. Otherwise it shows a
     * progress dialog, hands the code to the player and restarts live play. A success message
     * later closes both dialogs; a new failure calls this method again.
     */
    private void showVerifyDialog() {

        if (mVerifyDialog == null) {
            String text_dialog_tip = BLMultiResourceFactory.text(R.string.device_home_verification_code_pop_up_content);
            String text_dialog_tip_error = BLMultiResourceFactory.text(R.string.device_home_verification_code_pop_up_error);
            String confirm_title = BLMultiResourceFactory.text(R.string.common_confirm);
            String cancel_title = BLMultiResourceFactory.text(R.string.common_cancel);

            mVerifyDialogBuilder = new VerifyAlertDialog.Builder(getContext());
            mVerifyDialogBuilder.bindTipText(text_dialog_tip, text_dialog_tip_error);

            mVerifyDialog = mVerifyDialogBuilder.setCancelListener(cancel_title, new BLAlertDialog.OnBLDialogBtnListener() {
                @Override
                public void onClick(Button btn) {
                    mVerifyDialog.dismiss();
                }
            }).setConfirmListener(confirm_title, new BLAlertDialog.OnBLDialogBtnListener() {
                @Override
                public void onClick(Button btn) {
                    String verifyCode = mVerifyDialogBuilder.getVerifyCode();
                    if (TextUtils.isEmpty(verifyCode)) {
                        return;
                    }
                    mVCodeInputProgressDialog = BLProgressDialog.createDialog(getContext());
                    mVCodeInputProgressDialog.show();
                    mEZPlayer.setPlayVerifyCode(verifyCode);
                    startPlay();
                }
            }).build();

            // confimBtnDismiss returns false. The dialog closes through the cancel button or
            // through dismissVerifyDialog after playback succeeds.
            mVerifyDialog.setBLDialogDismissListener(new BLAlertDialog.BLDialogDismissListener() {
                @Override
                public boolean confimBtnDismiss() {
                    return false;
                }
            });
        }

        // On a repeat failure the progress dialog is closed. If the dialog is still open,
        // showTipView is called on the builder instead of showing it a second time.
        if (mVCodeInputProgressDialog != null) mVCodeInputProgressDialog.dismiss();
        if (mVerifyDialog.isShowing()) {
            mVerifyDialogBuilder.showTipView();
        } else {
            mVerifyDialog.show();
        }
    }

    /**
     * Runs on every live success. The code is saved only if the dialog was ever built, and the
     * builder's current input is what gets stored for the endpoint.
     */
    private void dismissVerifyDialog() {
        if (mVCodeInputProgressDialog != null) {
            mVCodeInputProgressDialog.dismiss();
        }
        if (mVerifyDialog != null && mVerifyDialog.isShowing()) {
            mVerifyDialog.dismiss();
        }
        if (mVerifyDialogBuilder != null) {
            EndpointCameraSNHelper.saveVeryCode(mEndpointInfo, mVerifyDialogBuilder.getVerifyCode());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        BLLogUtils.i(TAG, " -- surfaceCreated --");
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(surfaceHolder);
        }
        mSurfaceHolder = surfaceHolder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        BLLogUtils.i(TAG, " -- surfaceChanged --");
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(surfaceHolder);
        }
        mSurfaceHolder = surfaceHolder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        BLLogUtils.i(TAG, " -- surfaceDestroyed --");
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(null);
        }
        mSurfaceHolder = null;
    }

    @Override
    public void onChoiceLevel() {
        if (mActivity != null) {
            ArrayList<EZVideoQualityInfo> qualityList = mCameraInfo.getVideoQualityInfos();
            int length = qualityList.size();
            String[] names = new String[length];
            for (int i = 0; i < length; i++) {
                EZVideoQualityInfo info = qualityList.get(i);

                names[length - i - 1] = EZVideoQualityTools.getInstance().getLevelString(info.getVideoLevel());
            }
            BLListAlert.showAlert(mActivity, names, BLMultiResourceFactory.text(R.string.common_cancel), new BLListAlert.OnItemClickLister() {
                @Override
                public void onClick(int position) {
                    OnLevelChangeEvent event = new OnLevelChangeEvent();
                    event.levelType = EZVideoQualityTools.getEZVideoLevel(qualityList.get(length - position - 1).getVideoLevel());
                    onEventReceive(event);
                }
            });
        }
    }

    @Override
    public void onCalling(boolean calling) {
        if (mActivity != null && mActivity instanceof RealPlayActivity) {
            ((RealPlayActivity) mActivity).switchBottomView(calling);
        }
    }

    @Override
    public void switchTalk() {
        mControllerProxy.switchTalk();
    }

    @Override
    public boolean getTalkStatus() {
        return mControllerProxy.getTalkStatus();
    }

    /**
     * Also called directly by onChoiceLevel. changeLevel runs only when the level differs from
     * mCurrentLevelMode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(OnLevelChangeEvent event) {
        if (mCurrentLevelMode != event.levelType) {
            BLLogUtils.d(TAG, "切换清晰度.." + mCurrentLevelMode.name());
            changeLevel(event.levelType);
        }
    }

    @Override
    public void onClosePlayer() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * PTZ moves are sent only while playing, and a null action or command is ignored. Any earlier
     * pending move is disposed so only the latest runs. The SDK call runs on an io thread and logs
     * a BaseException instead of passing it on.
     */
    @Override
    public void moveControl(final EZConstants.EZPTZAction action, EZConstants.EZPTZCommand command) {

        if (mStatus != 3) {
            return;
        }

        if (action == null || command == null) return;

        removeDisposable(mMoveDisposable);

        mMoveDisposable = Completable.fromAction(new Action() {
            @Override
            public void run() {
                try {
                    BLEZOpenSDKHelper.getOpenSDK().controlPTZ(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo(), command, action, 1);
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();

        mDisposableList.add(mMoveDisposable);
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    /**
     * Raw mStatus value, using the codes described on that field.
     */
    public int getPlayStatus() {
        return mStatus;
    }

    @Override
    public void multiSpeed(float speed) {
        // 暂时没有实现倍速
    }

}
