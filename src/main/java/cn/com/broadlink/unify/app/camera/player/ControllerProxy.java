/*
 * Routes each player and controller call to an optional live-view controller and an optional
 * playback controller, and either of them may be null. Calls that both kinds support go to each
 * controller present, live first and playback second. These include lifecycle, loading state,
 * capture, recording, screen size, camera info and listeners. Calls that only one kind supports go
 * to that controller alone and do nothing when it is absent. The two fields are the only state,
 * and every method reads them afresh, so replacing a field redirects all later calls.
 */
package cn.com.broadlink.unify.app.camera.player;

import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlaybackStreamParam;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.Calendar;

public class ControllerProxy implements IController<IPlayer>, IRealPlayer, IBackPlayer {

    /**
     * Receives the live-stream calls. When null, live-only methods do nothing and the talk methods
     * return false.
     */
    public IRealController mRealController;
    /**
     * Receives the playback calls. When null, playback-only methods such as seek, pausePlay and
     * multiSpeed do nothing.
     */
    public IBackController mBackController;

    /**
     * Either argument may be null. If both are null, every void method is a no-op.
     */
    public ControllerProxy(IRealController realController, IBackController backController) {
        mRealController = realController;
        mBackController = backController;
    }

    @Override
    public void addOrientationWatcher(ScreenOrientationWatcher watcher) {
        if (null != mRealController) {
            mRealController.addOrientationWatcher(watcher);
        }
        if (null != mBackController) {
            mBackController.addOrientationWatcher(watcher);
        }
    }

    /**
     * The same player object goes to both controllers, cast to each role. It must implement
     * IRealPlayer when a live controller is set and IBackPlayer when a playback controller is set,
     * or the cast throws ClassCastException.
     */
    @Override
    public void associate(IPlayer player) {
        if (null != mRealController) {
            mRealController.associate((IRealPlayer) player);
        }
        if (null != mBackController) {
            mBackController.associate((IBackPlayer) player);
        }
    }

    @Override
    public void capture() {
        if (null != mRealController) {
            mRealController.capture();
        }
        if (null != mBackController) {
            mBackController.capture();
        }
    }

    /**
     * Video quality applies to the live stream only, so without a live controller the level is
     * dropped.
     */
    @Override
    public void changeLevel(EZConstants.EZVideoLevel level) {
        if (null != mRealController) {
            mRealController.changeLevel(level);
        }
    }

    /**
     * Destroys the live controller before the playback one. The fields keep their references
     * afterwards, so later calls still reach the destroyed controllers.
     */
    @Override
    public void destroy() {
        if (null != mRealController) {
            mRealController.destroy();
        }
        if (null != mBackController) {
            mBackController.destroy();
        }
    }

    @Override
    public void detach() {
        if (null != mRealController) {
            mRealController.detach();
        }
        if (null != mBackController) {
            mBackController.detach();
        }
    }

    @Override
    public void fullScreen() {
        if (null != mRealController) {
            mRealController.fullScreen();
        }
        if (null != mBackController) {
            mBackController.fullScreen();
        }
    }

    /**
     * Returns false when no live controller is set, so false does not tell "not talking" apart
     * from "no live controller".
     */
    @Override
    public boolean getTalkStatus() {
        if (null != mRealController) {
            return mRealController.getTalkStatus();
        }
        return false;
    }

    @Override
    public void loadPlayerFailed() {
        if (null != mRealController) {
            mRealController.loadPlayerFailed();
        }
        if (null != mBackController) {
            mBackController.loadPlayerFailed();
        }
    }

    @Override
    public void loadPlayerSuccess() {
        if (null != mRealController) {
            mRealController.loadPlayerSuccess();
        }
        if (null != mBackController) {
            mBackController.loadPlayerSuccess();
        }
    }

    @Override
    public void loadingPlayer() {
        if (null != mRealController) {
            mRealController.loadingPlayer();
        }
        if (null != mBackController) {
            mBackController.loadingPlayer();
        }
    }

    /**
     * Pan-tilt commands reach only the live controller.
     */
    @Override
    public void moveControl(EZConstants.EZPTZAction action, EZConstants.EZPTZCommand command) {
        if (null != mRealController) {
            mRealController.moveControl(action, command);
        }
    }

    /**
     * The speed is passed to the playback controller unchanged, with no range check here.
     */
    @Override
    public void multiSpeed(float speed) {
        if (null != mBackController) {
            mBackController.multiSpeed(speed);
        }
    }

    @Override
    public void mute(boolean isMute) {
        if (null != mRealController) {
            mRealController.mute(isMute);
        }
    }

    @Override
    public void pausePlay() {
        if (null != mBackController) {
            mBackController.pausePlay();
        }
    }

    /**
     * Every controller present receives the record request, so with both set, both are asked to
     * record.
     */
    @Override
    public void recordVideo() {
        if (null != mRealController) {
            mRealController.recordVideo();
        }
        if (null != mBackController) {
            mBackController.recordVideo();
        }
    }

    @Override
    public void resumePlay() {
        if (null != mBackController) {
            mBackController.resumePlay();
        }
    }

    @Override
    public void seek(int seek) {
        if (null != mBackController) {
            mBackController.seek(seek);
        }
    }

    @Override
    public void setCameraInfo(EZDeviceInfo deviceInfo, EZCameraInfo cameraInfo) {
        if (null != mRealController) {
            mRealController.setCameraInfo(deviceInfo, cameraInfo);
        }
        if (null != mBackController) {
            mBackController.setCameraInfo(deviceInfo, cameraInfo);
        }
    }

    /**
     * Both controllers share one listener, so its callbacks may come from either of them.
     */
    @Override
    public void setOnControlListener(OnControlListener onControlListener) {
        if (null != mRealController) {
            mRealController.setOnControlListener(onControlListener);
        }
        if (null != mBackController) {
            mBackController.setOnControlListener(onControlListener);
        }
    }

    @Override
    public void smallScreen() {
        if (null != mRealController) {
            mRealController.smallScreen();
        }
        if (null != mBackController) {
            mBackController.smallScreen();
        }
    }

    /**
     * The no-argument overload starts the live stream. The overload that takes stream parameters
     * starts playback, and each reaches only its own controller.
     */
    @Override
    public void startPlay() {
        if (null != mRealController) {
            mRealController.startPlay();
        }
    }

    @Override
    public void startPlay(EZPlaybackStreamParam streamParam) {
        if (null != mBackController) {
            mBackController.startPlay(streamParam);
        }
    }

    /**
     * Returns the live controller's result, or false without one, so a refused start looks the
     * same as a missing controller.
     */
    @Override
    public boolean startTalk() {
        if (null != mRealController) {
            return mRealController.startTalk();
        }
        return false;
    }

    /**
     * Stops each controller present, live before playback.
     */
    @Override
    public void stopPlay() {
        if (null != mRealController) {
            mRealController.stopPlay();
        }
        if (null != mBackController) {
            mBackController.stopPlay();
        }
    }

    /**
     * Uses the same fallback as startTalk: false when no live controller is set.
     */
    @Override
    public boolean stopTalk() {
        if (null != mRealController) {
            return mRealController.stopTalk();
        }
        return false;
    }

    @Override
    public void switchTalk() {
        if (null != mRealController) {
            mRealController.switchTalk();
        }
    }

    @Override
    public Calendar getOSDTime() {

        return null;
    }
}
