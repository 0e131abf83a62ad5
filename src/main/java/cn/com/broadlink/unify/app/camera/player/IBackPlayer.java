/*
 * Playback player calls added to the common ones: start from stream parameters, speed, pause,
 * resume, seek and on-screen time.
 */
package cn.com.broadlink.unify.app.camera.player;

import com.videogo.openapi.EZPlaybackStreamParam;

import java.util.Calendar;

public interface IBackPlayer extends IPlayer {

    /**
     * 开始回放
     */
    void startPlay(EZPlaybackStreamParam params);

    /**
     * 播放多倍速
     */
    void multiSpeed(float multi);

    /**
     * 回放暂停
     */
    void pausePlay();

    /**
     * 回放恢复
     */
    void resumePlay();

    /**
     * 回放时间定位
     */
    void seek(int time);

    Calendar getOSDTime();

}
