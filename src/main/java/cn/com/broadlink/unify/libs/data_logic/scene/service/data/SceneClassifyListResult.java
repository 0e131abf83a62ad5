/*
 * Response of the classify query: the base status fields plus the list of scene classifications,
 * which starts out empty.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class SceneClassifyListResult extends BaseResult {


    public List<SceneClassifyInfo> sceneclassifylist = new ArrayList<>();

    public List<SceneClassifyInfo> getSceneclassifylist() {
        return sceneclassifylist;
    }

    public void setSceneclassifylist(List<SceneClassifyInfo> sceneclassifylist) {
        this.sceneclassifylist = sceneclassifylist;
    }
}
