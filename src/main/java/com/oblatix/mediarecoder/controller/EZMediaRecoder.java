/*
 * Combines an audio controller and a video controller into one recorder. The constructor registers
 * this object as the encode listener of both controllers, and each of the six audio and video
 * callbacks (encoded frame, format change, raw PCM, raw YUV) is passed unchanged to the single
 * OnCodecListener when one is set. Start, stop, pause and resume act on both controllers while
 * holding the instance lock. A static listener, shared by all instances, receives the error codes
 * reported through collectCaptureAndEncodeError.
 */
package com.oblatix.mediarecoder.controller;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.oblatix.mediarecoder.audio.OnAudioEncodeListener;
import com.oblatix.mediarecoder.configuration.AudioConfiguration;
import com.oblatix.mediarecoder.configuration.VideoConfiguration;
import com.oblatix.mediarecoder.controller.audio.IAudioController;
import com.oblatix.mediarecoder.controller.video.IVideoController;
import com.oblatix.mediarecoder.video.OnVideoEncodeListener;

import java.nio.ByteBuffer;

public class EZMediaRecoder implements OnAudioEncodeListener, OnVideoEncodeListener
{
    public static final String TAG = "EZMediaRecoder";

    public final boolean        debugFrameTime    = true;                            // 调试编码帧时间
    public static boolean       mIsHardEncode     = true;                            // 硬编
    public volatile boolean     mIsStarted        = false;

    public IAudioController     mAudioController;
    public IVideoController     mVideoController;
    public OnCodecListener      mOnCodecListener;

    public long mLastTime = 0;
    public long mFrameCount = 0;
    public long mMaxInterval = 0;
    public long mTotalInterval = 0;

    public static OnCaptureAndEncodeErrorListener mOnCaptureAndEncodeErrorListener;

    /**
     * Both controllers must be non-null. Callbacks can arrive as soon as a controller starts, and
     * any that arrive before setOnCodecListener is called are dropped.
     */
    public EZMediaRecoder(IVideoController videoController, IAudioController audioController)
    {
        mAudioController = audioController;
        mVideoController = videoController;
        mVideoController.setVideoEncoderListener(this);
        mAudioController.setAudioEncodeListener(this);
    }

    /**
     * Reads the static field once into a local so the null check and the call use the same
     * reference even if the listener is replaced in between. With no listener set, the error code
     * is ignored.
     */
    public static void collectCaptureAndEncodeError(int type){
        OnCaptureAndEncodeErrorListener listener = mOnCaptureAndEncodeErrorListener;
        if(listener != null)
            listener.onError(type);
    }

    /**
     * Static, so one listener serves every instance; passing null stops error reporting.
     */
    public static void setOnErrorListener(OnCaptureAndEncodeErrorListener listener){
        mOnCaptureAndEncodeErrorListener = listener;
    }

    public int getSessionId()
    {
        return mAudioController.getSessionId();
    }

    /**
     * Shares the instance lock with start, which holds it until the audio thread has joined, so
     * this call blocks while a start is in progress.
     */
    public synchronized boolean isStarted()
    {
        return mIsStarted;
    }

    public void mute(boolean isMute)
    {
        mAudioController.mute(isMute);
    }

    @Override
    public void onAudioEncode(ByteBuffer bb, MediaCodec.BufferInfo bi)
    {
        // The field is copied once so the check and the call see one reference; frames arriving
        // while no listener is set are discarded. The other callbacks below follow the same
        // pattern.
        OnCodecListener listener = mOnCodecListener;
        if (null != listener)
        {
            listener.onAudioFrame(bb, bi);
        }
    }

    @Override
    public void onAudioFormatChanged(MediaFormat format)
    {
        OnCodecListener listener = mOnCodecListener;
        if (null != listener)
        {
            listener.onAudioFormatChanged(format);
        }
    }

    @Override
    public void onAudioPCM(byte[] pcm, int size)
    {
        OnCodecListener listener = mOnCodecListener;
        if (null != listener)
        {
            listener.onAudioPCM(pcm, size);
        }
    }

    @Override
    public void onVideoEncode(ByteBuffer bb, MediaCodec.BufferInfo bi)
    {
        OnCodecListener listener = mOnCodecListener;
        if (null != listener)
        {
            listener.onVideoFrame(bb, bi);
        }
    }

    @Override
    public void onVideoFormatChanged(MediaFormat format)
    {
        OnCodecListener listener = mOnCodecListener;
        if (null != listener)
        {
            listener.onVideoFormatChanged(format);
        }
    }

    @Override
    public void onVideoYUV(byte[] buffer, int w, int h, int rotate, boolean mirror)
    {
        OnCodecListener listener = mOnCodecListener;
        if (null != listener)
        {
            listener.onVideoYUV(buffer, w, h, rotate, mirror);
        }
    }

    /**
     * Audio is paused before video, and resume keeps the same order.
     */
    public synchronized void pause()
    {
        mAudioController.pause();
        mVideoController.pause();
    }

    public boolean requestSyncFrame()
    {
        return mVideoController.requestSyncFrame();
    }

    public synchronized void resume()
    {
        mAudioController.resume();
        mVideoController.resume();
    }

    public void setAudioConfiguration(AudioConfiguration audioCfg)
    {
        mAudioController.setAudioConfiguration(audioCfg);
    }

    public void setOnCodecListener(OnCodecListener listener)
    {
        mOnCodecListener = listener;
    }

    public boolean setVideoBps(int bps)
    {
        return mVideoController.setVideoBps(bps);
    }

    public void setVideoConfiguration(VideoConfiguration videoCfg)
    {
        mVideoController.setVideoConfiguration(videoCfg);
    }

    public synchronized void start()
    {
        // Set before anything starts, so the flag already reads true while the controllers are
        // still starting up.
        mIsStarted = true;
        // Audio start runs on its own thread so it overlaps with the video start that runs on the
        // caller's thread.
        Thread audioThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                mAudioController.start();
            }
        });

        audioThread.start();
        mVideoController.start();

        // The join makes start return only after the audio controller's start has returned, so
        // both controllers have finished starting. If the wait is interrupted, the stack trace is
        // printed and start returns without waiting; the thread's interrupt flag is left cleared.
        try
        {
            if (audioThread.isAlive())
            {
                audioThread.join();
            }
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

    }

    public synchronized void stop()
    {
        // The flag is cleared before the controllers stop, so isStarted reports false while
        // shutdown is still in progress.
        mIsStarted = false;
        mAudioController.stop();
        mVideoController.stop();
    }

    /**
     * 编解码回调接口
     */
    public interface OnCodecListener
    {
        /**
         * 音频编码
         * 
         * @param bb 编码后的数据
         * @param bi bb描述信息
         */
        void onAudioFrame(ByteBuffer bb, MediaCodec.BufferInfo bi);

        void onAudioFormatChanged(MediaFormat format);

        void onAudioPCM(byte[] pcm, int size);

        /**
         * 视频编码
         * 
         * @param bb 编码后的数据
         * @param bi bb描述信息
         */
        void onVideoFrame(ByteBuffer bb, MediaCodec.BufferInfo bi);

        void onVideoFormatChanged(MediaFormat format);

        void onVideoYUV(byte[] yuv, int w, int h, int rotate, boolean mirror);
    }

    public interface OnCaptureAndEncodeErrorListener
    {
        /**
         * The type code is passed through exactly as given to collectCaptureAndEncodeError.
         */
        void onError(int type);
    };
}
