// Stand-in for the media recorder library's video capture and encoder control.
package com.oblatix.mediarecoder.controller.video;

import com.oblatix.mediarecoder.configuration.VideoConfiguration;
import com.oblatix.mediarecoder.video.OnVideoEncodeListener;

public interface IVideoController {
    void start();

    void stop();

    void pause();

    void resume();

    boolean setVideoBps(int bps);

    boolean requestSyncFrame();

    void setVideoConfiguration(VideoConfiguration configuration);

    void setVideoEncoderListener(OnVideoEncodeListener listener);
}
