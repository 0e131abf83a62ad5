/*
 * Carries the id the server gives a scene created with the add operation.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

public class DataSceneId {

    public String sceneId;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
