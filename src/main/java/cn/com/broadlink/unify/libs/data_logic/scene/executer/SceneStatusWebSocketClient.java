/*
 * Keeps one WebSocket connection to the scene status service and turns its messages into
 * callbacks. create() opens the socket with headers copied from the app's base HTTP header. On
 * open it sends a query carrying the user, session and family, and each text message is parsed as
 * a list of task records. Each record gets its details numbered and goes to the status receiver.
 * When its result is success, cancel or fail, it also cancels the scene's pending timeout and goes
 * to the completion receiver. Callbacks are posted to the main looper, and errors and abnormal
 * closes schedule one reconnect a second later.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.executer;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseHttpHeader;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.DataParseUtils;
import cn.com.broadlink.unify.libs.data_logic.scene.data.DataSceneExecuteTasksInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteDetailInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocketImpl;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneStatusWebSocketClient {
    public static final String                      TAG                 = "SceneStatusWebSocketClient";

    /**
     * Static and overwritten on every getInstance call, so the single client always calls the
     * receivers from the most recently passed Builder.
     */
    public static Builder                           mBuilder;

    public volatile static SceneStatusWebSocketClient mInstance;

    /**
     * Replaced on each reconnect; destroy() nulls it, so it stays null between a destroy and the
     * next create.
     */
    public SceneWebSocketClient                     mSceneWebSocketClient;

    /**
     * Non-null while a reconnect is pending; reConnectService uses it as a guard so repeated
     * failures schedule only one attempt.
     */
    public io.reactivex.disposables.Disposable      mDisposable;

    public static SceneStatusWebSocketClient getInstance(Builder aBuilder) {
        mBuilder = aBuilder;
        if (mInstance == null) {
            synchronized (SceneStatusWebSocketClient.class) {
                if (mInstance == null) {
                    mInstance = new SceneStatusWebSocketClient();
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds {header:{userid, loginsession, familyid}, msgid, msgtype:"query"}, where msgid is the
     * current time in milliseconds as a string. If a put throws, the partly filled object is still
     * returned and sent.
     */
    private String packageHeateData() {
        JSONObject queryData = new JSONObject();
        try {
            JSONObject headerObj = new JSONObject();
            headerObj.put("userid", BLAccountCacheHelper.userInfo().getUserId());
            headerObj.put("loginsession", BLAccountCacheHelper.userInfo().getSession());
            headerObj.put("familyid", BLFamilyCacheHelper.curtFamilyID());
    
            queryData.put("header", headerObj);
            queryData.put("msgid", String.valueOf(System.currentTimeMillis()));
            queryData.put("msgtype", "query");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return queryData.toString();
    }

    private void postExecuteResult(final String sceneid, final String result) {
        if (mBuilder != null && mBuilder.mISceneExecuteCompletedReceiver != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Exact, case-sensitive matches: "cancel" goes to onCanceled, and any other
                    // result is reported as completed, with success true only for "success", so
                    // "fail" gives false.
                    if (SceneExecuteStatus.CANCEL.equals(result)) {
                        mBuilder.mISceneExecuteCompletedReceiver.onCanceled(sceneid);
                    } else {
                        mBuilder.mISceneExecuteCompletedReceiver.onCompleted(sceneid, SceneExecuteStatus.SUCCESS.equals(result));
                    }
                }
            });
        }
    }

    private void postExecuteStatus(final String sceneid, final SceneExecuteTaskInfo executeTaskInfo) {
        if (mBuilder != null && mBuilder.mISceneExecuteStatusReceiver != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mBuilder.mISceneExecuteStatusReceiver.onReceived(sceneid, executeTaskInfo);
                }
            });
        }
    }

    /**
     * Copies each non-null field of the base HTTP header into the handshake headers, keyed by
     * field name, with String.valueOf of the value. A reflection failure is printed and the
     * headers gathered so far are returned.
     */
    private HashMap<String, String> genDefaultHeader() {
        HashMap<String, String> headers = new HashMap<>();
        try {
            BaseHttpHeader baseHttpHeader = AppServiceFactory.getBaseHttpHeader();
            List<Field> fields = DataParseUtils.getFields(baseHttpHeader.getClass(), Object.class);
            for (Field field : fields) {
                field.setAccessible(true);
                if (field.get(baseHttpHeader) != null) {
                    headers.put(field.getName(), String.valueOf(field.get(baseHttpHeader)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headers;
    }

    private void parseReceiveData(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            // fastjson parses the frame into the common result wrapper, and only a successful
            // wrapper is unpacked into its task list. Any exception, including a cast or null
            // failure on the list, is printed and the frame is dropped.
            BaseDataResult aSceneResult = JSON.parseObject(message, BaseDataResult.class);
            if (aSceneResult != null && aSceneResult.isSuccess()) {
                DataSceneExecuteTasksInfo aSceneDataList = (DataSceneExecuteTasksInfo) aSceneResult.dataInfo(DataSceneExecuteTasksInfo.class);
                postSceneExecuteData((ArrayList<SceneExecuteTaskInfo>) aSceneDataList.getTasklist());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reConnectService() {
        if (mDisposable != null) {
            return;
        }
        // Runs one second after scheduling. destroy() closes the old socket and also disposes and
        // clears mDisposable, so later failures can schedule again; create() then opens a new
        // socket.
        mDisposable = io.reactivex.Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                try {
                    destroy();
                    create();
                } catch (Exception e2) {
                    BLLogUtils.e(TAG, e2.getMessage(), e2);
                }
            }
        }).delaySubscription(1, TimeUnit.SECONDS)//
                .subscribe();
    }

    private void sendInitQuerySceneData() {
        try {
            if (mSceneWebSocketClient != null) {
                mSceneWebSocketClient.send(packageHeateData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void create() {
        // An open socket is reused and only re-queried, which is what repeated listener
        // registration relies on.
        if (mSceneWebSocketClient != null && mSceneWebSocketClient.isOpen()) {
            sendInitQuerySceneData();
            return;
        }
        // Clears any old socket and pending reconnect before building a new one. connect() returns
        // at once; the handshake runs on the library's own thread and onOpen follows.
        destroy();
        WebSocketImpl.DEBUG = false;
        try {
            URI sceneMsgWebSocketURI = new URI(AppServiceFactory.SCENE_WEB_SOCKET_URL);
            mSceneWebSocketClient = new SceneWebSocketClient(sceneMsgWebSocketURI, genDefaultHeader());
            mSceneWebSocketClient.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        if (mSceneWebSocketClient != null) {
            mSceneWebSocketClient.close();
            mSceneWebSocketClient = null;
        }
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    public class SceneWebSocketClient extends WebSocketClient {

        private SceneWebSocketClient(URI serverUri, Map<String, String> httpHeaders) {
            super(serverUri, httpHeaders);
        }

        @Override
        public void onOpen(ServerHandshake handshakedata) {
            BLLogUtils.i(TAG, "onOpen:" + String.format("[Welcome：%s]", getURI()));
            // A successful open cancels a reconnect still waiting, so that reconnect does not tear
            // down this fresh socket.
            if (mDisposable != null) {
                mDisposable.dispose();
                mDisposable = null;
            }
            sendInitQuerySceneData();
        }

        @Override
        public void onMessage(String message) {
            parseReceiveData(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            BLLogUtils.i(TAG, "onClose->code:" + code + ", reason:" + reason + ", remote:" + remote);
            // 1006 is the WebSocket close code for a connection lost without a close frame; closes
            // with any other code do not reconnect.
            if (code == 1006) {
                reConnectService();
            }
        }

        @Override
        public void onError(Exception ex) {
            BLLogUtils.e(TAG, ex.getMessage(), ex);
            ex.printStackTrace();
            // Every error schedules a reconnect, subject to the single-pending guard.
            reConnectService();
        }
    }

    public void postSceneExecuteData(ArrayList<SceneExecuteTaskInfo> sceneExecuteTaskInfos) {
        if (sceneExecuteTaskInfos != null) {
            for (SceneExecuteTaskInfo executeTaskInfo : sceneExecuteTaskInfos) {
                postSceneExecuteData(executeTaskInfo);
            }
        }
    }

    /**
     * Also the entry point for records built locally by the status handler, so local RUNNING and
     * FAIL states go through the same dispatch. Orders come from list position, so three details
     * get 0, 1 and 2. Every record goes to the status path, and final results also go to the
     * completion path.
     */
    public void postSceneExecuteData(SceneExecuteTaskInfo executeTaskInfo) {
        if (executeTaskInfo == null) {
            return;
        }
        List<SceneExecuteDetailInfo> detail = executeTaskInfo.getDetail();
        for (int i = 0; i < detail.size(); i++) {
            detail.get(i).setOrder(i);
        }
        final String sceneid = executeTaskInfo.getSceneid();
        postExecuteStatus(sceneid, executeTaskInfo);
        final String result = executeTaskInfo.getResult();
        if (SceneExecuteStatus.SUCCESS.equals(result)//
                || SceneExecuteStatus.CANCEL.equals(result)//
                || SceneExecuteStatus.FAIL.equals(result)) {
            // Stops the scene's timeout check before reporting, so the later history lookup does
            // not post a second result.
            SceneExecuteTimeoutEmitter.getInstance().receivedSceneResult(sceneid);
            BLLogUtils.i(TAG, "sceneId:" + sceneid + "->" + result);
            postExecuteResult(sceneid, result);
        }
    }
    
    /**
     * 场景结果收到通知回调
     */
    public interface ISceneExecuteCompletedReceiver {
        public void onCompleted(String sceneid, boolean success);

        public void onCanceled(String sceneid);
    }

    public interface ISceneExecuteStatusReceiver {
        /**
         * Called for every record, final or not, with the record's numbered detail list.
         */
        public void onReceived(String sceneid, SceneExecuteTaskInfo executeTaskInfo);
    }

    public static class Builder {

        public ISceneExecuteCompletedReceiver mISceneExecuteCompletedReceiver;

        public ISceneExecuteStatusReceiver    mISceneExecuteStatusReceiver;

        public Builder setSceneExecuteCompletedReceiver(ISceneExecuteCompletedReceiver aISceneExecuteCompletedReceiver) {
            mISceneExecuteCompletedReceiver = aISceneExecuteCompletedReceiver;
            return Builder.this;
        }

        public Builder setSceneExecuteStatusReceiver(ISceneExecuteStatusReceiver aISceneExecuteStatusReceiver) {
            mISceneExecuteStatusReceiver = aISceneExecuteStatusReceiver;
            return Builder.this;
        }

        /**
         * Returns the shared singleton; the builder's receivers apply to it even if it already
         * existed.
         */
        public SceneStatusWebSocketClient builder() {
            return SceneStatusWebSocketClient.getInstance(Builder.this);
        }
    }
}
