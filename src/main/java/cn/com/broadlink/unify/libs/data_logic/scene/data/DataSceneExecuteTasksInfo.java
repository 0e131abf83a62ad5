/*
 * Wraps a list of scene execution tasks. The list starts empty, not null, though the setter may
 * replace it with any list, null included.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.data;

import java.util.ArrayList;
import java.util.List;

public class DataSceneExecuteTasksInfo {
    
    public List<SceneExecuteTaskInfo> tasklist = new ArrayList<SceneExecuteTaskInfo>();
    

    public List<SceneExecuteTaskInfo> getTasklist() {
        return tasklist;
    }

    public void setTasklist(List<SceneExecuteTaskInfo> tasklist) {
        this.tasklist = tasklist;
    }
    

}
