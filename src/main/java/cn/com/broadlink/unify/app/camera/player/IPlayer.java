/*
 * Player calls shared by live view and playback: camera info, loading states, capture, recording,
 * screen size, stop and destroy.
 */
package cn.com.broadlink.unify.app.camera.player;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

public interface IPlayer {

    void setCameraInfo(EZDeviceInfo mDevice, EZCameraInfo mCamera);

    void loadingPlayer();

    void loadPlayerSuccess();

    void loadPlayerFailed();

    void capture();

    void recordVideo();

    void smallScreen();

    void fullScreen();

    void stopPlay();

    void destroy();
}
