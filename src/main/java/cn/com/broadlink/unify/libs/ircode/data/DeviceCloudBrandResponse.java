/*
 * Response object extending BaseResult whose brand list sits inside a nested RespbodyBean. The
 * constructor creates an empty RespbodyBean, so getBrand can reach into it without first checking
 * respbody.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.ircode.db.data.IRBrandInfo;

import java.util.List;

public class DeviceCloudBrandResponse extends BaseResult {

    public RespbodyBean respbody;

    public DeviceCloudBrandResponse() {
        this.respbody = new RespbodyBean();
    }

    /**
     * Delegates to the nested body; it returns null when no brand list was set, and throws
     * NullPointerException if setRespbody was given null.
     */
    public List<IRBrandInfo> getBrand() {
        return respbody.getBrand();
    }

    public RespbodyBean getRespbody() {
        return respbody;
    }

    public void setRespbody(RespbodyBean respbody) {
        this.respbody = respbody;
    }

    public static class RespbodyBean {

        public List<IRBrandInfo> brand;

        public List<IRBrandInfo> getBrand() {
            return brand;
        }

        public void setBrand(List<IRBrandInfo> brand) {
            this.brand = brand;
        }

    }

}
