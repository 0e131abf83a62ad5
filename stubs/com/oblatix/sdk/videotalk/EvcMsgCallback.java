// Stand-in for the video call library's caller-side callback.
package com.oblatix.sdk.videotalk;

public interface EvcMsgCallback {
    void onMessage(int code, String message);

    void onRoomCreated(int roomId);

    void onCallEstablished(int width, int height);

    void onOtherRefused();

    void onOtherNoneAnswered();

    void onOtherHangedUp();

    void onBadNet(int level);

    void onBadNetStatistics(double state);

    void onRcvLucidMsg(String message);
}
