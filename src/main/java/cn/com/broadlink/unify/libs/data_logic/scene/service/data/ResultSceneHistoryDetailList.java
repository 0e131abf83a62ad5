/*
 * Response of historyDetail: the base status fields plus the detail of each requested execution
 * task and a total.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;

import java.util.ArrayList;
import java.util.List;

public class ResultSceneHistoryDetailList extends BaseResult {

    /**
     * Total as sent by the server. It is not checked against the size of scenedetail.
     */
    public int total;

    public List<SceneExecuteTaskInfo> scenedetail = new ArrayList<>();


    public List<SceneExecuteTaskInfo> getScenedetail() {
        return scenedetail;
    }

    public int getTotal() {
        return total;
    }

    public void setScenedetail(List<SceneExecuteTaskInfo> scenedetail) {
        this.scenedetail = scenedetail;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
