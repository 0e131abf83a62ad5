// Stand-in for the camera SDK's player: no stream; it reports play, playback and talk through handler messages, keeps the playback clock, and writes a plain image or an empty file where it captures or records.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants.EZRealPlayConstants;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

public class EZPlayer {

    /** Colour of the plain picture written for a capture. */
    private static final int FRAME_COLOR = 0xFF37474F;

    private final String mDeviceSerial;
    private final Handler mClock = new Handler(Looper.getMainLooper());
    private Handler mHandler;
    private String mVerifyCode;
    private boolean mRealPlaying;
    private String mRecordFile;
    private EZOpenSDKListener.EZStreamDownloadCallback mStreamDownloadCallback;

    /** The recording being played back, null when none. */
    private EZDeviceRecordFile mPlaybackFile;
    /** Playback position (epoch ms) when it last paused or moved. */
    private long mPosition;
    /** Uptime when playback last resumed, -1 while it is paused. */
    private long mResumedAt = -1;
    private final Runnable mPlaybackFinish = new Runnable() {
        @Override
        public void run() {
            mPosition = mPlaybackFile.getStopTime().getTimeInMillis();
            mResumedAt = -1;
            send(EZRealPlayConstants.MSG_REMOTEPLAYBACK_PLAY_FINISH, null);
        }
    };

    /**
     * The cameraNo argument is ignored in this stub, while the real player plays the channel it is
     * given; every camera that KnownCameras holds has the one channel KnownCameras.CAMERA_NO.
     */
    EZPlayer(String deviceSerial, int cameraNo) {
        mDeviceSerial = deviceSerial;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /** No stream, so no picture to draw and, below, no sound to play or talk to send. */
    public void setSurfaceHold(SurfaceHolder surfaceHolder) {
    }

    public void setPlayVerifyCode(String verifyCode) {
        mVerifyCode = verifyCode;
    }

    public void setStreamDownloadCallback(EZOpenSDKListener.EZStreamDownloadCallback callback) {
        mStreamDownloadCallback = callback;
    }

    public boolean startRealPlay() {
        int error = playError();
        if (error != 0) {
            send(EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL, new ErrorInfo(error, "real play failed"));
            return false;
        }
        mRealPlaying = true;
        send(EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS, null);
        return true;
    }

    public boolean stopRealPlay() {
        mRealPlaying = false;
        return true;
    }

    /**
     * Plays one of the camera's recordings from its start, in real time.
     */
    public boolean startPlaybackV2(EZPlaybackStreamParam param) {
        int error = playError();
        if (error == 0 && !hasRecord(param.ezDeviceRecordFile)) {
            error = EZOpenSDK.ERROR_NO_RECORD;
        }
        if (error != 0) {
            send(EZRealPlayConstants.MSG_REMOTEPLAYBACK_PLAY_FAIL, new ErrorInfo(error, "playback failed"));
            return false;
        }
        pauseClock();
        mPlaybackFile = param.ezDeviceRecordFile;
        mPosition = mPlaybackFile.getStartTime().getTimeInMillis();
        startClock();
        send(EZRealPlayConstants.MSG_REMOTEPLAYBACK_PLAY_SUCCUSS, null);
        return true;
    }

    public boolean pausePlayback() {
        if (mPlaybackFile == null) {
            return false;
        }
        pauseClock();
        return true;
    }

    public boolean resumePlayback() {
        if (mPlaybackFile == null) {
            return false;
        }
        if (mResumedAt < 0) {
            startClock();
        }
        return true;
    }

    public boolean seekPlayback(Calendar time) {
        if (mPlaybackFile == null) {
            return false;
        }
        boolean playing = mResumedAt >= 0;
        pauseClock();
        long start = mPlaybackFile.getStartTime().getTimeInMillis();
        long stop = mPlaybackFile.getStopTime().getTimeInMillis();
        mPosition = Math.max(start, Math.min(stop, time.getTimeInMillis()));
        if (playing) {
            startClock();
        }
        return true;
    }

    public boolean stopPlayback() {
        pauseClock();
        mPlaybackFile = null;
        send(EZRealPlayConstants.MSG_REMOTEPLAYBACK_STOP_SUCCUSS, null);
        return true;
    }

    /**
     * The time of the picture shown: the playback position, or now during live play.
     */
    public Calendar getOSDTime() {
        if (mPlaybackFile == null) {
            return mRealPlaying ? Calendar.getInstance() : null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(position());
        return calendar;
    }

    public boolean openSound() {
        return true;
    }

    public boolean closeSound() {
        return true;
    }

    /**
     * Returns 0 when the picture was written.
     */
    public int capturePicture(String path) {
        if (!isPlaying()) {
            return -1;
        }
        return writeFrame(new File(path)) ? 0 : -1;
    }

    public boolean startLocalRecordWithFile(String path) {
        if (!isPlaying() || mRecordFile != null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try {
            new FileOutputStream(file).close();
        } catch (IOException e) {
            return false;
        }
        mRecordFile = path;
        return true;
    }

    /**
     * Ends the recording and hands the file to the download callback.
     */
    public boolean stopLocalRecord() {
        String path = mRecordFile;
        if (path == null) {
            return false;
        }
        mRecordFile = null;
        EZOpenSDKListener.EZStreamDownloadCallback callback = mStreamDownloadCallback;
        if (callback != null) {
            if (new File(path).exists()) {
                callback.onSuccess(path);
            } else {
                callback.onError(EZOpenSDKListener.EZStreamDownloadError.ERROR_FILE_MISSING);
            }
        }
        return true;
    }

    /**
     * Talk needs an online camera that supports it; unlike video, no verify code.
     */
    public boolean startVoiceTalk() {
        int error = 0;
        try {
            if (EZOpenSDK.online(mDeviceSerial).talk == EZConstants.EZTalkbackSupport.EZTalkbackNoSupport) {
                error = EZOpenSDK.ERROR_REFUSED;
            }
        } catch (BaseException e) {
            error = e.getErrorCode();
        }
        if (error != 0) {
            send(EZRealPlayConstants.MSG_REALPLAY_VOICETALK_FAIL, new ErrorInfo(error, "talk failed"));
        } else {
            send(EZRealPlayConstants.MSG_REALPLAY_VOICETALK_SUCCESS, null);
        }
        return true;
    }

    public boolean stopVoiceTalk() {
        send(EZRealPlayConstants.MSG_REALPLAY_VOICETALK_STOP, null);
        return true;
    }

    /**
     * Half duplex: true while the user holds the talk button.
     */
    public void setVoiceTalkStatus(boolean pressed) {
    }

    public void release() {
        pauseClock();
        mPlaybackFile = null;
        mRealPlaying = false;
        mRecordFile = null;
        mHandler = null;
    }

    private boolean isPlaying() {
        return mRealPlaying || mPlaybackFile != null;
    }

    /**
     * 0 when the camera can stream to this player, else the SDK error code.
     */
    private int playError() {
        KnownCameras.Camera camera;
        try {
            camera = EZOpenSDK.online(mDeviceSerial);
        } catch (BaseException e) {
            return e.getErrorCode();
        }
        if (camera.encrypted) {
            if (TextUtils.isEmpty(mVerifyCode)) {
                return EZOpenSDK.ERROR_NEED_VERIFY_CODE;
            }
            if (!mVerifyCode.equals(camera.verifyCode)) {
                return EZOpenSDK.ERROR_WRONG_VERIFY_CODE;
            }
        }
        return 0;
    }

    private boolean hasRecord(EZDeviceRecordFile file) {
        KnownCameras.Camera camera = KnownCameras.get(mDeviceSerial);
        for (EZDeviceRecordFile record : camera.records) {
            if (record.getStartTime().getTimeInMillis() == file.getStartTime().getTimeInMillis()
                    && record.getStopTime().getTimeInMillis() == file.getStopTime().getTimeInMillis()) {
                return true;
            }
        }
        return false;
    }

    private long position() {
        if (mResumedAt < 0) {
            return mPosition;
        }
        long now = mPosition + SystemClock.uptimeMillis() - mResumedAt;
        return Math.min(now, mPlaybackFile.getStopTime().getTimeInMillis());
    }

    private void startClock() {
        mResumedAt = SystemClock.uptimeMillis();
        long left = mPlaybackFile.getStopTime().getTimeInMillis() - mPosition;
        mClock.postAtTime(mPlaybackFinish, mResumedAt + left);
    }

    private void pauseClock() {
        if (mResumedAt >= 0) {
            mPosition = position();
            mResumedAt = -1;
        }
        mClock.removeCallbacks(mPlaybackFinish);
    }

    private void send(int what, Object obj) {
        Handler handler = mHandler;
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    /**
     * Writes a small solid picture as a JPEG file.
     */
    private static boolean writeFrame(File file) {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(FRAME_COLOR);
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
