/*
 * Runs Android two-party video calls on top of a native-backed talk engine. The constructor binds
 * the engine to a local preview view, applies fixed camera and encoder settings and starts a
 * private handler thread. startVideoTalk checks runtime permissions and the EvcParam, fills an
 * EZ_TALK_PARAM structure with role, room, server address, token and peer ids, then starts the
 * engine. Engine events come back through MyEZMessageCallBack, which drops or translates some
 * result codes before handing them to the caller's EvcMsgCallback. Start, stop and release share
 * the instance lock, and release ends the engine, the callback and the handler thread.
 */
package com.oblatix.sdk.videotalk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.oblatix.mediarecoder.configuration.CameraConfiguration;
import com.oblatix.mediarecoder.configuration.VideoConfiguration;
import com.oblatix.sdk.videotalk.bean.ServerInfo;
import com.oblatix.sdk.videotalk.common.ServerInfoManager;
import com.oblatix.sdk.videotalk.common.StreamTokenManager;
import com.oblatix.sdk.videotalk.exception.BaseSdkRuntimeException;
import com.oblatix.videotalk.EZMessageCallBack;
import com.oblatix.videotalk.EZVideoTalk;
import com.oblatix.videotalk.JNAApi.EZ_TALK_PARAM;
import com.videogo.util.LogUtil;

import java.util.Arrays;

public class OblatixVideoCall {
    public static final String TAG = OblatixVideoCall.class.getSimpleName();

    /**
     * Preview size: the constructor passes height first, so the call is setPreview(640, 480) with
     * portrait orientation.
     */
    public static final int DEFAULT_CAMERA_WIDTH = 480;
    public static final int DEFAULT_CAMERA_HEIGHT = 640;
    public static final int DEFAULT_ENCODER_WIDTH = 320;
    public static final int DEFAULT_ENCODER_HEIGHT = 320;
    public static final int DEFAULT_FPS = 15;
    public static final int DEFAULT_IFI = 300;
    /**
     * Used twice, as the encoder bitrate range in the constructor and as m_iMinBitrate and
     * m_iMaxBitrate in setDefaultParams, so one change keeps encoder and talk parameters in step.
     */
    public static final int DEFAULT_BPS = 314572;
    public static final int DEFAULT_MAX_BPS = 491520;
    public static final String DEFAULT_MIME = "video/avc";

    public EZVideoTalk mEZVideoTalk = null;
    public EvcMsgCallback mEvcMsgCallback = null;
    public Context mContext = null;
    public HandlerThread mHandlerThread = null;
    /**
     * Bound to mHandlerThread's looper, so the permission-failure handling posted from
     * hasFilteredBySDK runs on that thread and not inside the engine callback.
     */
    public Handler mHandler = null;

    static {
        Log.i("ModuleInfo", "ModuleName:video-talk,ModuleVersion:v1.0.0.20200317.2030");
    }

    /**
     * Returns true when onResult must not forward the code itself. Four codes are only logged and
     * dropped. 10151 and 20150 are replaced: on the handler thread the caller gets 10152 or 20153
     * with the matching permission text, and the call is stopped. Example: onResult(20150) returns
     * right after posting, so the caller never sees 20150.
     */
    private boolean hasFilteredBySDK(int code) {
        switch (code) {
            case 1001:
            case 30251:
            case 60001:
            case 60032:
                LogUtil.i(TAG, "filtered message code " + code);
                return true;
            case 10151:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mEvcMsgCallback.onMessage(10152,
                                EvcErrorMessage.LACK_OF_RECORD_AUDIO_PERMISSION.desc);
                        stopVideoTalkNoLock();
                    }
                });
                return true;
            case 20150:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mEvcMsgCallback.onMessage(20153,
                                EvcErrorMessage.LACK_OF_CAMERA_PERMISSION.desc);
                        stopVideoTalkNoLock();
                    }
                });
                return true;
            default:
                return false;
        }
    }

    /**
     * Registered with the engine as its status listener. As an inner class it reads the outer
     * mEvcMsgCallback on each event. A fresh instance is set before every start because
     * stopVideoTalkNoLock and release clear the listener.
     */
    public class MyEZMessageCallBack implements EZMessageCallBack {

        private MyEZMessageCallBack() {}

        @Override
        public void onResult(int code) {
            LogUtil.d(TAG, "onResult: " + code);
            if (hasFilteredBySDK(code)) {
                return;
            }

            // 50101 and 50102 match the m_iReason values that startVideoTalkNoLock sends for
            // REFUSE and NONE_ANSWER. These three codes fire their dedicated callback and still
            // reach onMessage below, so the caller receives two callbacks for each of them.
            switch (code) {
                case 50101:
                    mEvcMsgCallback.onOtherRefused();
                    break;

                case 50102:
                    mEvcMsgCallback.onOtherNoneAnswered();
                    break;

                case 50201:
                    mEvcMsgCallback.onOtherHangedUp();
                    break;
                default:
                    break;
            }

            // Reached for every code that was not filtered, with an empty description.
            mEvcMsgCallback.onMessage(code, "");
        }

        @Override
        public void onOtherNoneAnswered() {
            LogUtil.d(TAG, "onOtherNoneAnswered");
            mEvcMsgCallback.onOtherNoneAnswered();
        }

        @Override
        public void onOtherRefused() {
            LogUtil.d(TAG, "onOtherRefused");
            mEvcMsgCallback.onOtherRefused();
        }

        @Override
        public void onOtherHangedUp() {
            LogUtil.d(TAG, "onOtherHangedUp");
            mEvcMsgCallback.onOtherHangedUp();
        }

        @Override
        public void onBadNet(int level) {
            mEvcMsgCallback.onBadNet(level);
        }

        @Override
        public void onRoomCreated(int roomId) {
            LogUtil.d(TAG, "onJoinRoom: " + roomId);
            mEvcMsgCallback.onRoomCreated(roomId);
        }

        /**
         * Room join and quit are only logged, and the caller is not told about them.
         */
        @Override
        public void onJoinRoom(int roomId) {
            LogUtil.d(TAG, "onJoinRoom: " + roomId);
        }

        @Override
        public void onQuitRoom(int roomId) {
            LogUtil.d(TAG, "onJoinRoom: " + roomId);
        }

        @Override
        public void onFirstFrameDisplayed(int width, int height) {
            LogUtil.d(TAG, "onFirstFrameDisplayed");
            mEvcMsgCallback.onCallEstablished(width, height);
        }

        @Override
        public void onBadNetStatistics(double state) {
            LogUtil.d(TAG, "onBadNetStatistics" + state);
            mEvcMsgCallback.onBadNetStatistics(state);
        }

        @Override
        public void onRcvLucidMsg(String s) {
            LogUtil.d(TAG, "onRcvLucidMsg" + s);
            mEvcMsgCallback.onRcvLucidMsg(s);
        }
    }

    /**
     * Leaves every field null; only the two-argument constructor sets up the engine, the callback
     * and the handler thread.
     */
    public OblatixVideoCall() {}

    /**
     * Both arguments are required. A null one throws BaseSdkRuntimeException with the object-init
     * error code before anything is created. The view's Context is kept for the permission checks
     * made at each start.
     */
    public OblatixVideoCall(EvcLocalWindowView evcLocalWindowView, EvcMsgCallback evcMsgCallback) {
        if (evcLocalWindowView == null) {
            throw BaseSdkRuntimeException.create(EvcErrorMessage.FAILED_TO_INIT_VIDEO_CALL_OBJECT.code,
                    "EvcLocalWindowView can not be null!");
        }

        if (evcMsgCallback == null) {
            throw BaseSdkRuntimeException.create(EvcErrorMessage.FAILED_TO_INIT_VIDEO_CALL_OBJECT.code,
                    "EvcMsgCallback can not be null!");
        }

        mContext = evcLocalWindowView.getContext();
        mEZVideoTalk = new EZVideoTalk(evcLocalWindowView, mContext);

        mEvcMsgCallback = evcMsgCallback;

        CameraConfiguration.Builder cameraConfigurationBuilder = new CameraConfiguration.Builder();
        cameraConfigurationBuilder.setFps(DEFAULT_FPS)
                .setPreview(DEFAULT_CAMERA_HEIGHT, DEFAULT_CAMERA_WIDTH)
                .setOrientation(CameraConfiguration.Orientation.PORTRAIT);
        mEZVideoTalk.setCameraConfiguration(cameraConfigurationBuilder.build());

        // 设置编码相关
        VideoConfiguration.Builder builder = new VideoConfiguration.Builder();
        // Encoder: 320 by 320 "video/avc" output, using the same frame rate as the camera and the
        // bitrate range shared with setDefaultParams.
        VideoConfiguration videoConfiguration = builder.setMime(DEFAULT_MIME)
                .setSize(DEFAULT_ENCODER_WIDTH, DEFAULT_ENCODER_HEIGHT)
                .setBps(DEFAULT_BPS, DEFAULT_MAX_BPS)
                .setFps(DEFAULT_FPS).setIfi(DEFAULT_IFI)
                .build();
        mEZVideoTalk.setVideoConfiguration(videoConfiguration);

        MyEZMessageCallBack msgCallback = new
                MyEZMessageCallBack();//主要有呼叫对方，对方回应，网络质量变化，呼叫结束的回调。把这几个回调函数返回到外面上层逻辑函数
        mEZVideoTalk.setOnTalkStatusChangeListener(msgCallback);

        // The thread starts here and is quit only in release.
        mHandlerThread = new HandlerThread("video talk thread!");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    public void refreshWindow() {
        mEZVideoTalk.refreshWindow();
    }

    public void setLogPrintEnable(boolean logPrintEnable){
        mEZVideoTalk.setLogPrintEnable(logPrintEnable);
    }

    public void switchCamera() {
        mEZVideoTalk.switchCamera();
    }

    /**
     * On API 23 and later it checks audio first, then camera. It reports only the first missing
     * permission, with that permission's error code, and returns false. Below API 23 it always
     * returns true, because permissions are granted at install time.
     */
    private boolean hasEnoughPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO) !=
                    PackageManager.PERMISSION_GRANTED) {
                mEvcMsgCallback.onMessage(EvcErrorMessage.LACK_OF_RECORD_AUDIO_PERMISSION.code,
                        "lack of record permission");
                return false;
            }

            if (mContext.checkSelfPermission(Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                mEvcMsgCallback.onMessage(EvcErrorMessage.LACK_OF_CAMERA_PERMISSION.code,
                        "lack of camera permission");
                return false;
            }
        }

        return true;
    }

    /**
     * Reports the first failing rule through onMessage and returns false. Any operation other than
     * CALL needs a positive roomId. A CALL to a child watch needs otherId, and its server comes
     * from the later lookup, so serverIp and port are not checked. Every other case needs a
     * non-null serverIp and a positive port. Example: a CALL to a child watch with roomId 0 and no
     * serverIp passes.
     */
    private boolean isValidParam(EvcParam evcParam) {

        if (EvcParamValueEnum.EvcOperationEnum.CALL != evcParam.operation && evcParam.roomId <= 0) {
            mEvcMsgCallback.onMessage(EvcErrorMessage.INVALID_VIDEO_CALL_PARAM.code,
                    "invalid roomId: " + evcParam.roomId);
            return false;
        }

        if (evcParam.operation == EvcParamValueEnum.EvcOperationEnum.CALL &&
                evcParam.otherClientType == EvcParamValueEnum.EvcClientType.CHILD_WATCH) {
            if (evcParam.otherId == null) {
                mEvcMsgCallback.onMessage(EvcErrorMessage.INVALID_VIDEO_CALL_PARAM.code,
                        "otherId can not be null, when call a child watch.");
                return false;
            }
        } else {
            if (evcParam.serverIp == null) {
                mEvcMsgCallback.onMessage(EvcErrorMessage.INVALID_VIDEO_CALL_PARAM.code, "empty serverIp");
                return false;
            }

            if (evcParam.serverPort <= 0) {
                mEvcMsgCallback.onMessage(EvcErrorMessage.INVALID_VIDEO_CALL_PARAM.code,
                        "invalid serverPort: " + evcParam.serverPort);
                return false;
            }
        }


        return true;
    }

    /**
     * Fixed fields set on each start that passes the checks.
     */
    private void setDefaultParams(EZ_TALK_PARAM.ByReference refEzTalkParam) {
        refEzTalkParam.m_szIsNpq = 1;
        refEzTalkParam.m_iType = 31;
        refEzTalkParam.m_iAudio = 1;    //1表示带音频
        refEzTalkParam.m_iVideo = 1;    //1表示有视频
        refEzTalkParam.m_iMaxBitrate = DEFAULT_MAX_BPS;
        refEzTalkParam.m_iMinBitrate = DEFAULT_BPS;
    }

    /**
     * A null or empty ip, or a port of zero or below, returns false and leaves the structure
     * untouched. The buffer is zeroed first because one structure can be written twice: once from
     * serverIp and again from the child-watch lookup. A shorter second address must not keep the
     * tail of the first. The address bytes must fit in m_szStsAddr, otherwise arraycopy throws.
     */
    private boolean setServerInfo(EZ_TALK_PARAM.ByReference refEzTalkParam, String ip, int port) {
        if (ip != null && !TextUtils.isEmpty(ip) && port > 0) {
            byte[] commServerAddr;
            commServerAddr = ip.getBytes();
            Arrays.fill(refEzTalkParam.m_szStsAddr, (byte) 0);
            System.arraycopy(commServerAddr, 0, refEzTalkParam.m_szStsAddr, 0,
                    commServerAddr.length);
            refEzTalkParam.m_iStsPort = port;

            return true;
        }

        return false;
    }

    /**
     * An exception from the lookup is printed and treated like a missing result, so the method
     * returns false. A found entry can still fail if setServerInfo rejects its domain or port.
     */
    private boolean setServerInfoForChildWatch(EZ_TALK_PARAM.ByReference refEzTalkParam, String deviceId) {
        ServerInfo serverInfo = null;
        try {
            serverInfo = ServerInfoManager.getInstance().getServerInfo(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (serverInfo != null) {
            return setServerInfo(refEzTalkParam, serverInfo.domain, serverInfo.port);
        }

        return false;
    }

    /**
     * Copies the token's bytes into m_szAuthToken without clearing the buffer first, relying on
     * the fresh structure built for each start. A null token or a thrown exception gives false. An
     * empty token returns true with nothing copied.
     */
    private boolean setStreamToken(EZ_TALK_PARAM.ByReference refEzTalkParam) {
        String token = null;

        try {
            token = StreamTokenManager.getInstance().getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (token != null) {
            System.arraycopy(token.getBytes(), 0, refEzTalkParam.m_szAuthToken, 0, token.getBytes().length);
            return true;
        }

        return false;
    }

    /**
     * Permission and parameter checks run before any structure is built, so a failed check only
     * reports through onMessage and leaves the engine untouched. The token step and the
     * child-watch lookup can still abort with FAILED_TO_GET_INFO_FROM_PLATFORM before start is
     * reached.
     */
    private void startVideoTalkNoLock(final EvcParam evcParam) {
        if (!hasEnoughPermission()) {
            return;
        }

        if (!isValidParam(evcParam)) {
            return;
        }

        EZ_TALK_PARAM.ByReference refEzTalkParam = new EZ_TALK_PARAM.ByReference();

        refEzTalkParam.m_iCltRole = evcParam.operation.code;
        refEzTalkParam.m_iRoomId = evcParam.roomId;
        refEzTalkParam.m_iOtherCltType = evcParam.otherClientType.code;
        refEzTalkParam.m_iCltType = evcParam.selfClientType.code;

        // The result is ignored. For a child-watch CALL with no serverIp the address stays empty
        // here, and the lookup in the switch below fills it.
        setServerInfo(refEzTalkParam, evcParam.serverIp, evcParam.serverPort);
        setDefaultParams(refEzTalkParam);

        if (!setStreamToken(refEzTalkParam)) {
            mEvcMsgCallback.onMessage(EvcErrorMessage.FAILED_TO_GET_INFO_FROM_PLATFORM.code,
                    "failed to get token");
            return;
        }

        // Runs for any operation when the peer is a child watch, not only for CALL, so otherId and
        // selfId must both be non-null then.
        if (evcParam.otherClientType == EvcParamValueEnum.EvcClientType.CHILD_WATCH) {
            System.arraycopy(evcParam.otherId.getBytes(), 0, refEzTalkParam.m_szOterId, 0,
                    evcParam.otherId.getBytes().length);
            System.arraycopy(evcParam.selfId.getBytes(), 0, refEzTalkParam.m_szSelfId, 0,
                    evcParam.selfId.getBytes().length);
        }

        // REFUSE and NONE_ANSWER send a reason code. Other operations leave m_iReason as the new
        // structure had it.
        switch (evcParam.operation) {
            case REFUSE: //拒绝
                refEzTalkParam.m_iReason = 50101;
                break;
            case NONE_ANSWER: //无人接听
                refEzTalkParam.m_iReason = 50102;
                break;
            // There is no break after the server lookup, so a successful CALL falls through to
            // default. For a child watch, the lookup overwrites any server address set earlier
            // from serverIp and serverPort with the one returned for otherId.
            case CALL: //呼叫

                if (evcParam.otherClientType == EvcParamValueEnum.EvcClientType.CHILD_WATCH &&
                        !setServerInfoForChildWatch(refEzTalkParam, evcParam.otherId)) {
                    mEvcMsgCallback.onMessage(EvcErrorMessage.FAILED_TO_GET_INFO_FROM_PLATFORM.code,
                            "failed to get video call server info");
                    return;
                }

            default:
                break;
        }

        // Structure.write copies the Java field values into the structure's native memory before
        // the engine receives it.
        refEzTalkParam.write();
        // A new listener is needed because a previous stop or release set it to null.
        mEZVideoTalk.setOnTalkStatusChangeListener(new MyEZMessageCallBack());
        mEZVideoTalk.start(refEzTalkParam);//调用
    }

    /**
     * Holds the instance lock, so a start cannot interleave with stopVideoTalk or release on the
     * same object.
     */
    public synchronized void startVideoTalk(final EvcParam evcParam) {
        startVideoTalkNoLock(evcParam);
    }

    public void setDisplay(Surface surface) {
        mEZVideoTalk.setDisplay(surface);
    }

    /**
     * Clears the listener before stopping, so engine events stop reaching the caller. Called under
     * the lock from stopVideoTalk and without it from the handler-thread permission handling.
     */
    private void stopVideoTalkNoLock() {
        mEZVideoTalk.setOnTalkStatusChangeListener(null);
        mEZVideoTalk.stop();
    }

    public synchronized void stopVideoTalk() {
        stopVideoTalkNoLock();
    }

    /**
     * Detaches the listener, frees the engine, drops the caller callback and quits the handler
     * thread, which discards any posts still queued. Nothing here re-creates the thread or the
     * callback, so the instance is not set up for another call afterwards.
     */
    public synchronized void release() {
        mEZVideoTalk.setOnTalkStatusChangeListener(null);
        mEZVideoTalk.release();
        mEvcMsgCallback = null;
        mHandlerThread.quit();
    }
}
