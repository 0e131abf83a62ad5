/*
 * Response body on top of BaseResult that carries one endpoint id string.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

public class ResultVTDeviceApply extends BaseResult {

    public String endpointid;

    public String getEndpointid() {
        return endpointid;
    }

    public void setEndpointid(String endpointid) {
        this.endpointid = endpointid;
    }
}
