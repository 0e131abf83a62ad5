/*
 * Identifies a started scene run. sceneExecute returns it as data, and it is sent back as is as
 * the body of sceneExecuteCancel. Its license and token fields mirror those in ParamSceneExecute.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

public class DataSceneTaskInfo {

    public String license;

    public String taskid;

    public String token;

    public String getLicense() {
        return license;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getToken() {
        return token;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
