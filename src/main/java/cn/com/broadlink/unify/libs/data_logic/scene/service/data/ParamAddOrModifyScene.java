/*
 * Request body for the manage call that adds or updates a scene, wrapping one full scene with its
 * devices.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

public class ParamAddOrModifyScene {

    public DataSceneInfo sceneInfo;

    public DataSceneInfo getSceneInfo() {
        return sceneInfo;
    }

    public void setSceneInfo(DataSceneInfo sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

}
