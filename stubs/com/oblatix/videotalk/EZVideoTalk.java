// Stand-in for the native video talk engine, which is not rebuilt: a started call fails at once with FAILED_TO_INIT_VIDEO_CALL_OBJECT.
package com.oblatix.videotalk;

import android.content.Context;
import android.view.Surface;

import com.oblatix.mediarecoder.configuration.CameraConfiguration;
import com.oblatix.mediarecoder.configuration.VideoConfiguration;
import com.oblatix.sdk.videotalk.EvcErrorMessage;
import com.oblatix.sdk.videotalk.EvcLocalWindowView;

public class EZVideoTalk {

    private EZMessageCallBack mListener;

    public EZVideoTalk(EvcLocalWindowView localWindowView, Context context) {
    }

    /**
     * This stub drops this configuration, and also the constructor's view and context, which the
     * real engine captures and encodes with.
     */
    public void setCameraConfiguration(CameraConfiguration configuration) {
    }

    public void setVideoConfiguration(VideoConfiguration configuration) {
    }

    public void setOnTalkStatusChangeListener(EZMessageCallBack listener) {
        mListener = listener;
    }

    public void setLogPrintEnable(boolean enable) {
    }

    public void setDisplay(Surface surface) {
    }

    public void refreshWindow() {
    }

    public void switchCamera() {
    }

    public void start(JNAApi.EZ_TALK_PARAM param) {
        EZMessageCallBack listener = mListener;
        if (listener != null) {
            listener.onResult(EvcErrorMessage.FAILED_TO_INIT_VIDEO_CALL_OBJECT.code);
        }
    }

    public void stop() {
    }

    public void release() {
        mListener = null;
    }
}
