// Stand-in for the media recorder library's audio capture and encoder control.
package com.oblatix.mediarecoder.controller.audio;

import com.oblatix.mediarecoder.audio.OnAudioEncodeListener;
import com.oblatix.mediarecoder.configuration.AudioConfiguration;

public interface IAudioController {
    void start();

    void stop();

    void pause();

    void resume();

    void mute(boolean mute);

    int getSessionId();

    void setAudioConfiguration(AudioConfiguration configuration);

    void setAudioEncodeListener(OnAudioEncodeListener listener);
}
