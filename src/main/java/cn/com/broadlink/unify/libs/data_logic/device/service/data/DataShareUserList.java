/*
 * Models a list of ShareUserInfo entries under shareToOther, each naming an endpoint, its gateway,
 * the recipient in shareTo and a shareTime string. Fields are public and uninitialised, and the
 * accessors only pass values through, so the list and every entry field start as null.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import java.util.List;

public class DataShareUserList {

    /**
     * No default list is created, so iterating before setShareToOther or a direct assignment
     * throws NullPointerException.
     */
    public List<ShareUserInfo> shareToOther;

    /**
     * Static nested holder with four strings; shareTo holds a single value per entry, so one
     * recipient needs one entry.
     */
    public static class ShareUserInfo {
        public String endpointId;
        public String gatewayId;
        public String shareTime;
        public String shareTo;

        public String getEndpointId() {
            return endpointId;
        }

        public String getGatewayId() {
            return gatewayId;
        }

        public String getShareTime() {
            return shareTime;
        }

        public String getShareTo() {
            return shareTo;
        }

        public void setEndpointId(String endpointId) {
            this.endpointId = endpointId;
        }

        public void setGatewayId(String gatewayId) {
            this.gatewayId = gatewayId;
        }

        public void setShareTime(String shareTime) {
            this.shareTime = shareTime;
        }

        public void setShareTo(String shareTo) {
            this.shareTo = shareTo;
        }
    }

    public List<ShareUserInfo> getShareToOther() {
        return shareToOther;
    }

    public void setShareToOther(List<ShareUserInfo> shareToOther) {
        this.shareToOther = shareToOther;
    }
}
