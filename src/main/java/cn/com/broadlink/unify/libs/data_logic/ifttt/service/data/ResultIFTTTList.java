/*
 * Response that adds a list of linkages to BaseResult.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 联动列表返回的数据
 */
public class ResultIFTTTList extends BaseResult {



    /**
     * Starts empty rather than null, so getLinkages can be iterated directly unless setLinkages
     * stores null.
     */
    public List<IFTTTInfo> linkages = new ArrayList<>();

    public ResultIFTTTList() {
    }

    public List<IFTTTInfo> getLinkages() {
        return linkages;
    }

    public void setLinkages(List<IFTTTInfo> linkages) {
        this.linkages = linkages;
    }
}
