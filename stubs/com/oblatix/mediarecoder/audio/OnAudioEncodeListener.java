// Stand-in for the media recorder library's audio encoder callback.
package com.oblatix.mediarecoder.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface OnAudioEncodeListener {
    void onAudioEncode(ByteBuffer buffer, MediaCodec.BufferInfo info);

    void onAudioFormatChanged(MediaFormat format);

    void onAudioPCM(byte[] pcm, int size);
}
