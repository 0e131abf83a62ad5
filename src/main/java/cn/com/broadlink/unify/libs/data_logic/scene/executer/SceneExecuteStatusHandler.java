/*
 * Turns locally known states into task info records and sends them through the shared socket
 * client's dispatch path, so they reach listeners the same way server messages do. Also arms the
 * per-scene timeout using the scene's stored device commands.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.executer;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteDetailInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.DBSceneHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;

import java.util.List;

public class SceneExecuteStatusHandler {

    public static void postExecute(String sceneId, String status) {
        List<SceneDevItemInfo> devItemInfos = new DBSceneHelper(AppDBHelper.class).sceneDevCmdListList(sceneId);
        SceneExecuteTaskInfo executeTaskInfo = new SceneExecuteTaskInfo();
        executeTaskInfo.setResult(status);
        executeTaskInfo.setSceneid(sceneId);
        // RUNNING gets one WAITING detail entry; FAIL gets one FAIL entry per stored device
        // command, so three commands give three FAIL details; any other status goes out with no
        // details.
        if (SceneExecuteStatus.isRunning(status)) {
            SceneExecuteDetailInfo aExecuteDetailInfo = new SceneExecuteDetailInfo();
            aExecuteDetailInfo.setResult(SceneExecuteStatus.WAITING);
            executeTaskInfo.getDetail().add(aExecuteDetailInfo);
        } else if (SceneExecuteStatus.isFail(status)) {
            for (SceneDevItemInfo devCmd : devItemInfos) {
                SceneExecuteDetailInfo aExecuteDetailInfo = new SceneExecuteDetailInfo();
                aExecuteDetailInfo.setResult(SceneExecuteStatus.FAIL);
                executeTaskInfo.getDetail().add(aExecuteDetailInfo);
            }
        }
        BLSceneExecuteStatusMonitor.getInstance().getWebSocketClient().postSceneExecuteData(executeTaskInfo);
    }

    public static void postExecute(String sceneId, SceneExecuteTaskInfo executeTaskInfo) {
        BLSceneExecuteStatusMonitor.getInstance().getWebSocketClient().postSceneExecuteData(executeTaskInfo);
    }

    public static void registerSceneTimeouter(String sceneId, String taskId) {
        int delay = 0;
        List<SceneDevItemInfo> currtSceneDevItems = new DBSceneHelper(AppDBHelper.class).sceneDevCmdListList(sceneId);
        for (SceneDevItemInfo sceneDevItemInfo : currtSceneDevItems) {
            // Each command adds its own delay plus 5000 ms. With delays 1000 and 0 the sum is
            // 1000+5000+0+5000 = 11000 ms, and a scene with no commands gets 0.
            delay = delay + sceneDevItemInfo.getContentInfo().getDelay() + 5000;
        }
        // Index 0 is the scene id and index 1 the task id, the order the emitter reads them in.
        String[] taskInfo = new String[]{sceneId, taskId};
        SceneExecuteTimeoutEmitter.getInstance().registerSceneTimeout(taskInfo, delay);
    }
}
