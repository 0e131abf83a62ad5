// Stand-in for the video talk engine's status callback.
package com.oblatix.videotalk;

public interface EZMessageCallBack {
    void onResult(int code);

    void onOtherNoneAnswered();

    void onOtherRefused();

    void onOtherHangedUp();

    void onBadNet(int level);

    void onRoomCreated(int roomId);

    void onJoinRoom(int roomId);

    void onQuitRoom(int roomId);

    void onFirstFrameDisplayed(int width, int height);

    void onBadNetStatistics(double state);

    void onRcvLucidMsg(String message);
}
