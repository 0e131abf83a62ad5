/*
 * Holds one page of scene execution history from the history call: a count plus one record per run
 * with scene id, task id, time and result. The task ids in these records are what historyDetail
 * takes as its body.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

import java.util.ArrayList;
import java.util.List;

public class DataSceneHistoryList {

    /**
     * Count as reported by the server, while scenelist holds only the records of this page.
     */
    public int count;

    public List<HistoryBaseInfo> scenelist = new ArrayList<>();


    public int getCount() {
        return count;
    }

    public List<HistoryBaseInfo> getScenelist() {
        return scenelist;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setScenelist(List<HistoryBaseInfo> scenelist) {
        this.scenelist = scenelist;
    }

    /**
     * One run record. Time and result are kept as the server's strings, with no parsing.
     */
    public static class HistoryBaseInfo {

        public String result;

        public String sceneid;

        public String taskid;

        public String tasktime;

        public String getResult() {
            return result;
        }

        public String getSceneid() {
            return sceneid;
        }

        public String getTaskid() {
            return taskid;
        }

        public String getTasktime() {
            return tasktime;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setSceneid(String sceneid) {
            this.sceneid = sceneid;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }

        public void setTasktime(String tasktime) {
            this.tasktime = tasktime;
        }
    }

}
