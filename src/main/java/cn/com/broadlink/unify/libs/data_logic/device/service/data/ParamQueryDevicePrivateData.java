/*
 * Bundles a context string with a devList of DeviceInfo entries, each holding did, pid and token
 * strings plus a list of mtag strings. Every field is public and starts null, and the accessors
 * pass values through unchanged, so each list must be assigned before anything is added to it.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import java.util.List;

public class ParamQueryDevicePrivateData {
    public String           context;
    /**
     * Null until set; the list is kept as given, with no check for duplicates or emptiness.
     */
    public List<DeviceInfo> devList;

    public static class DeviceInfo {
        public String       did;
        /**
         * Each entry carries its own mtag list, so two devices can ask for different tags within
         * one request.
         */
        public List<String> mtagList;
        public String       pid;
        public String       token;

        public String getDid() {
            return did;
        }

        public List<String> getMtagList() {
            return mtagList;
        }

        public String getPid() {
            return pid;
        }

        public String getToken() {
            return token;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setMtagList(List<String> mtagList) {
            this.mtagList = mtagList;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    public String getContext() {
        return context;
    }

    public List<DeviceInfo> getDevList() {
        return devList;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setDevList(List<DeviceInfo> devList) {
        this.devList = devList;
    }

}
