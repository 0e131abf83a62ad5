/*
 * Live-view player calls added to the common ones: pan-tilt movement, video quality, starting the
 * live stream, two-way talk with its status, and muting.
 */
package cn.com.broadlink.unify.app.camera.player;

import com.videogo.openapi.EZConstants;

public interface IRealPlayer extends IPlayer {

    /**
     * 旋转云镜
     */
    void moveControl(EZConstants.EZPTZAction action, EZConstants.EZPTZCommand command);

    /**
     * 修改设备清晰度
     */
    void changeLevel(EZConstants.EZVideoLevel level);

    /**
     * 开始播放实时流
     */
    void startPlay();

    /**
     * 开始设备声音接收，用于对讲
     */
    boolean startTalk();

    /**
     * 停止对讲
     */
    boolean stopTalk();

    /**
     * 切换声音对讲状态，用于对讲
     */
    void switchTalk();

    /**
     * 获取设备对讲状态
     */
    boolean getTalkStatus();

    /**
     * 播放静音模式
     */
    void mute(boolean isMute);

}
