/*
 * Request body for sceneExecute. It names the scene to run by sceneid, along with a module id and
 * license and token values. The reply is a DataSceneTaskInfo that carries license and token again
 * next to the new task id.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

public class ParamSceneExecute {

    public String license;

    public String moduleid;

    public String sceneid;

    public String token;

    public String getLicense() {
        return license;
    }

    public String getModuleid() {
        return moduleid;
    }

    public String getSceneid() {
        return sceneid;
    }

    public String getToken() {
        return token;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setModuleid(String moduleid) {
        this.moduleid = moduleid;
    }

    public void setSceneid(String sceneid) {
        this.sceneid = sceneid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
