// Stand-in for the media recorder library's video encoder callback.
package com.oblatix.mediarecoder.video;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface OnVideoEncodeListener {
    void onVideoEncode(ByteBuffer buffer, MediaCodec.BufferInfo info);

    void onVideoFormatChanged(MediaFormat format);

    void onVideoYUV(byte[] buffer, int width, int height, int rotate, boolean mirror);
}
