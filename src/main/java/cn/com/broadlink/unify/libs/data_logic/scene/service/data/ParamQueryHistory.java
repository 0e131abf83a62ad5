/*
 * Request body for one page of execution history, limited to the scene ids in sceneidlist.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

import java.util.ArrayList;
import java.util.List;

public class ParamQueryHistory {

    /**
     * Together with step, this selects which page the history call returns. The response count
     * gives the total to page through.
     */
    public int skip;

    public int step;

    public List<String> sceneidlist = new ArrayList<>();

    public int getSkip() {
        return skip;
    }

    public List<String> getSceneidlist() {
        return sceneidlist;
    }

    public int getStep() {
        return step;
    }

    public void setSceneidlist(List<String> sceneidlist) {
        this.sceneidlist = sceneidlist;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
