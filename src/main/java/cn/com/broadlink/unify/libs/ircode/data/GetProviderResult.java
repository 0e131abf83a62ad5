/*
 * Result extending BaseResult whose nested Respbody carries a list of ProviderInfo entries.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

import java.util.List;

public class GetProviderResult extends BaseResult {
    /**
     * Null until set; callers must check it before reading the list.
     */
    public Respbody respbody;

    public Respbody getRespbody() {
        return respbody;
    }

    public void setRespbody(Respbody respbody) {
        this.respbody = respbody;
    }

    public static class Respbody {

        /**
         * Kept by reference and null until set, so an absent list differs from an empty one.
         */
        public List<ProviderInfo> providerinfo;

        public List<ProviderInfo> getProviderinfo() {
            return providerinfo;
        }

        public void setProviderinfo(List<ProviderInfo> providerinfo) {
            this.providerinfo = providerinfo;
        }

    }

}
