/*
 * Adds a scene's device item list to the stored scene record. This is the form used both in the
 * scene list response and in the add/update request.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;

import java.util.ArrayList;
import java.util.List;

public class DataSceneInfo extends BLSceneInfo {

    public List<SceneDevItemInfo> scenedev = new ArrayList<>();


    public List<SceneDevItemInfo> getScenedev() {
        return scenedev;
    }

    /**
     * Copies id, family, name, icon, order, room and extend info from a stored scene. scenedev is
     * left as it was, so it must be set separately.
     */
    public void paste(BLSceneInfo blSceneInfo) {
        setSceneId(blSceneInfo.getSceneId());
        setFamilyId(blSceneInfo.getFamilyId());
        setFriendlyName(blSceneInfo.getFriendlyName());
        setIcon(blSceneInfo.getIcon());
        setOrder(blSceneInfo.getOrder());
        setRoomId(blSceneInfo.getRoomId());
        setExtendInfo(blSceneInfo.getExtendInfo());
    }

    public void setScenedev(List<SceneDevItemInfo> scenedev) {
        this.scenedev = scenedev;
    }
}
