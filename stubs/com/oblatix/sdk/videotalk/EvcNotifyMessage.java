// Stand-in for the video call library's notice codes and texts.
package com.oblatix.sdk.videotalk;

public enum EvcNotifyMessage {
    UNKNOWN(-1, "unknown notice");

    public final int code;
    public String desc;

    EvcNotifyMessage(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
