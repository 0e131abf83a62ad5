/*
 * Data part of the scene list response, holding the family's scenes together with their device
 * items.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

import java.util.ArrayList;
import java.util.List;

public class DataSceneList {

    public List<DataSceneInfo> scenes = new ArrayList<>();


    public List<DataSceneInfo> getScenes() {
        return scenes;
    }

    public void setScenes(List<DataSceneInfo> scenes) {
        this.scenes = scenes;
    }


}
