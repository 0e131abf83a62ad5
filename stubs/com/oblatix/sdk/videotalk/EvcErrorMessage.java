// Stand-in for the video call library's error codes and texts.
package com.oblatix.sdk.videotalk;

public enum EvcErrorMessage {
    UNKNOWN(-1, "unknown error"),
    FAILED_TO_INIT_VIDEO_CALL_OBJECT(10001, "failed to init the video call"),
    INVALID_VIDEO_CALL_PARAM(10002, "invalid video call parameter"),
    FAILED_TO_GET_INFO_FROM_PLATFORM(10003, "failed to get information from the platform"),
    LACK_OF_RECORD_AUDIO_PERMISSION(10152, "lack of record audio permission"),
    LACK_OF_CAMERA_PERMISSION(20153, "lack of camera permission");

    public final int code;
    public String desc;

    EvcErrorMessage(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
