/*
 * Wraps a list of DeviceInfo entries under whitelist, each holding did and pid strings plus an int
 * delAfterCfg; the accessors pass values through with no checks.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import java.util.List;

public class DataWhiteList {

    public List<DeviceInfo> whitelist;

    public static class DeviceInfo {
        /**
         * A primitive int, so it reads 0 when never set; this class places no range on it.
         */
        public int delAfterCfg;
        public String did;
        public String pid;

        public int getDelAfterCfg() {
            return delAfterCfg;
        }

        public String getDid() {
            return did;
        }

        public String getPid() {
            return pid;
        }

        public void setDelAfterCfg(int delAfterCfg) {
            this.delAfterCfg = delAfterCfg;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }

    public List<DeviceInfo> getWhitelist() {
        return whitelist;
    }

    public void setWhitelist(List<DeviceInfo> whitelist) {
        this.whitelist = whitelist;
    }
}
