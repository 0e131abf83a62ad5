/*
 * Bundles did, pid and token strings with a list of DeviceData items, each holding a data string,
 * an mtag and an int validTime. Top-level and nested fields are public and start unset: strings
 * and the list null, validTime 0. The accessors add no checks, so whatever list is passed to
 * setDataList is kept as given, including null or an empty list.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import java.util.List;

public class ParamAddDevicePrivateData {

    /**
     * No list is created by default, unlike the endpoint holders in this package, so callers must
     * assign one before adding items.
     */
    public List<DeviceData> dataList;
    public String           did;
    public String           pid;
    public String           token;

    /**
     * Static nested, so items can be built on their own and then collected into dataList.
     */
    public static class DeviceData {
        public String data;
        public String mtag;
        /**
         * Primitive int, so an item built without setValidTime carries 0.
         */
        public int    validTime;

        public String getData() {
            return data;
        }

        public String getMtag() {
            return mtag;
        }

        public int getValidTime() {
            return validTime;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setMtag(String mtag) {
            this.mtag = mtag;
        }

        public void setValidTime(int validTime) {
            this.validTime = validTime;
        }
    }

    public List<DeviceData> getDataList() {
        return dataList;
    }

    public String getDid() {
        return did;
    }

    public String getPid() {
        return pid;
    }

    public String getToken() {
        return token;
    }

    public void setDataList(List<DeviceData> dataList) {
        this.dataList = dataList;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
