/*
 * Pairs a list of scenes with a status value, so the two can be passed on as one message.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.data;

import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;

import java.util.List;

/**
 * 场景列表消息实体类
 */
public class MessageSceneListInfo {

    public List<BLSceneInfo> sceneList;
    /**
     * The only constructor always overwrites this, so the -1 default never survives construction.
     */
    public int status = -1;

    public MessageSceneListInfo(List<BLSceneInfo> list, int status) {
        // The caller's list is stored as is, not copied, so later changes to it show through.
        this.sceneList = list;
        this.status = status;
    }

    public List<BLSceneInfo> getSceneList() {
        return sceneList;
    }

    public int getStatus() {
        return status;
    }

    public void setSceneList(List<BLSceneInfo> sceneList) {
        this.sceneList = sceneList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
