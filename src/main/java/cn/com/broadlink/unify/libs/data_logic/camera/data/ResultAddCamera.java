/*
 * Response for the add-device call: the shared BaseResult fields plus an endpointid string.
 */
package cn.com.broadlink.unify.libs.data_logic.camera.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

public class ResultAddCamera extends BaseResult {

      public String endpointid;

    public String getEndpointid() {
        return endpointid;
    }

    public void setEndpointid(String endpointid) {
        this.endpointid = endpointid;
    }
}
