/*
 * Carries the outcome of one step of a running scene as a result object: the inherited result
 * fields plus a delay, a progress value and the device item the step concerns.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;

public class BLSceneExecuteProgressResult extends BaseResult {
    
    /**
     * Plain public fields mirror the getters and setters, so callers and serializers can use
     * either form.
     */
    public int              delay;
    public int              progress;
    public SceneDevItemInfo devItemInfo;

    public int getDelay() {
        return delay;
    }

    public SceneDevItemInfo getDevItemInfo() {
        return devItemInfo;
    }

    public int getProgress() {
        return progress;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setDevItemInfo(SceneDevItemInfo devItemInfo) {
        this.devItemInfo = devItemInfo;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
