/*
 * Result extending BaseResult whose nested Respbody holds one provider string.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

public class GetProviderInfoResult extends BaseResult {

    /**
     * Not created by any constructor, so respbody is null until set and getRespbody can return
     * null.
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
         * Null until set.
         */
        public String provider;

        public String getProvider() {
            return provider;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }

    }
}
