/*
 * Models a list of ShareDeviceInfo entries under shareFromOther, where each entry pairs a
 * BLEndpointInfo with string endpoint, gateway, sharer and time fields. All state sits in public
 * fields that the getters and setters read and write without checks, so callers can skip the
 * accessors entirely. Nothing is initialised, so the list and every entry field stay null until
 * set.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.List;

public class DataShareDeviceList {

    /**
     * Null until set, so callers must check before iterating; an empty result and an absent one
     * are told apart only by this null.
     */
    public List<ShareDeviceInfo> shareFromOther;

    /**
     * Static nested, so entries are built without an outer instance; shareTime stays a raw String
     * and is never parsed or validated here.
     */
    public static class ShareDeviceInfo {
        public BLEndpointInfo devinfo;
        public String         endpointId;
        public String         gatewayId;
        public String         shareFrom;
        public String         shareTime;

        public BLEndpointInfo getDevinfo() {
            return devinfo;
        }

        public String getEndpointId() {
            return endpointId;
        }

        public String getGatewayId() {
            return gatewayId;
        }

        public String getShareFrom() {
            return shareFrom;
        }

        public String getShareTime() {
            return shareTime;
        }

        public void setDevinfo(BLEndpointInfo devinfo) {
            this.devinfo = devinfo;
        }

        public void setEndpointId(String endpointId) {
            this.endpointId = endpointId;
        }

        public void setGatewayId(String gatewayId) {
            this.gatewayId = gatewayId;
        }

        public void setShareFrom(String shareFrom) {
            this.shareFrom = shareFrom;
        }

        public void setShareTime(String shareTime) {
            this.shareTime = shareTime;
        }
    }

    public List<ShareDeviceInfo> getShareFromOther() {
        return shareFromOther;
    }

    public void setShareFromOther(List<ShareDeviceInfo> shareFromOther) {
        this.shareFromOther = shareFromOther;
    }
}
