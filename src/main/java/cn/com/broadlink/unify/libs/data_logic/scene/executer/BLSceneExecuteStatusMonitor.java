/*
 * Collects listeners for scene execution events and fans each event out to all of them. The single
 * instance builds the shared socket client through its Builder and hands it the two forwarding
 * receivers declared below. Each status or result the client dispatches on the main thread reaches
 * those receivers, which loop over the two Vectors and call every registered listener. Adding
 * either kind of listener also starts the connection, or re-sends the status query if it is
 * already open. Removing a listener leaves the connection open.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.executer;

import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.executer.SceneStatusWebSocketClient.ISceneExecuteCompletedReceiver;
import cn.com.broadlink.unify.libs.data_logic.scene.executer.SceneStatusWebSocketClient.ISceneExecuteStatusReceiver;

import java.util.Enumeration;
import java.util.Vector;

public class BLSceneExecuteStatusMonitor {

    /**
     * Created lazily by getInstance with double-checked locking; volatile lets other threads see
     * the fully built instance after the unlocked null check.
     */
    public static volatile BLSceneExecuteStatusMonitor mInstance;

    public Vector<ISceneExecuteCompletedReceiver> mExecuteCompletedArray = new Vector<>();

    public Vector<ISceneExecuteStatusReceiver>    mExecuteStatusArray    = new Vector<>();

    public SceneStatusWebSocketClient             mSceneStatusWebSocketClient;

    public static BLSceneExecuteStatusMonitor getInstance() {
        if (mInstance == null) {
            synchronized (BLSceneExecuteStatusMonitor.class) {
                if (mInstance == null) {
                    mInstance = new BLSceneExecuteStatusMonitor();
                }
            }
        }
        return mInstance;
    }

    /**
     * The two receiver fields are declared further down, but instance field initializers run
     * before the constructor body, so both are non-null when given to the Builder. builder()
     * returns the process-wide socket client and replaces its static Builder, so these receivers
     * become the ones it calls.
     */
    public BLSceneExecuteStatusMonitor() {
        mSceneStatusWebSocketClient = new SceneStatusWebSocketClient.Builder()//
                .setSceneExecuteCompletedReceiver(executeCompletedReceiver)//
                .setSceneExecuteStatusReceiver(executeStatusReceiver)//
                .builder();
    }

    public void addSceneExecuteCompletedReceiver(ISceneExecuteCompletedReceiver aISceneExecuteCompletedReceiver) {
        mExecuteCompletedArray.add(aISceneExecuteCompletedReceiver);
        // Each registration calls create(), which connects if no socket is open or otherwise sends
        // a fresh query for current task statuses.
        startMonitor();
    }

    public void removeSceneExecuteCompletedReceiver(ISceneExecuteCompletedReceiver aISceneExecuteCompletedReceiver) {
        mExecuteCompletedArray.remove(aISceneExecuteCompletedReceiver);
    }

    public void addSceneExecuteStatusReceiver(ISceneExecuteStatusReceiver aISceneExecuteStatusReceiver) {
        mExecuteStatusArray.add(aISceneExecuteStatusReceiver);
        startMonitor();
    }

    public SceneStatusWebSocketClient getWebSocketClient(){
        return mSceneStatusWebSocketClient;
    }

    public void removeSceneExecuteStatusReceiver(ISceneExecuteStatusReceiver aISceneExecuteStatusReceiver) {
        mExecuteStatusArray.remove(aISceneExecuteStatusReceiver);
    }

    public void startMonitor() {
        if (mSceneStatusWebSocketClient != null) {
            mSceneStatusWebSocketClient.create();
        }
    }

    public ISceneExecuteStatusReceiver executeStatusReceiver = new ISceneExecuteStatusReceiver() {
        @Override
        public void onReceived(String sceneid, SceneExecuteTaskInfo aExecuteTaskInfo) {
            // Vector accepts null elements, so null listeners are skipped rather than called;
            // every listener gets the same sceneid and task info object.
            for (Enumeration<ISceneExecuteStatusReceiver> receivers = mExecuteStatusArray.elements(); receivers.hasMoreElements(); ) {
                ISceneExecuteStatusReceiver receiver = receivers.nextElement();
                if (receiver != null) {
                    receiver.onReceived(sceneid, aExecuteTaskInfo);
                }
            }
        }
    };

    public ISceneExecuteCompletedReceiver executeCompletedReceiver = new ISceneExecuteCompletedReceiver() {

        @Override
        public void onCompleted(String sceneid, boolean aSuccess) {
            // A completion listener gets both end events, onCompleted here and onCanceled below,
            // from the same Vector.
            for (Enumeration<ISceneExecuteCompletedReceiver> receivers = mExecuteCompletedArray.elements(); receivers.hasMoreElements(); ) {
                ISceneExecuteCompletedReceiver receiver = receivers.nextElement();
                if (receiver != null) {
                    receiver.onCompleted(sceneid, aSuccess);
                }
            }
        }

        @Override
        public void onCanceled(String sceneid) {
            for (Enumeration<ISceneExecuteCompletedReceiver> receivers = mExecuteCompletedArray.elements(); receivers.hasMoreElements(); ) {
                ISceneExecuteCompletedReceiver receiver = receivers.nextElement();
                if (receiver != null) {
                    receiver.onCanceled(sceneid);
                }
            }
        }
    };
}
