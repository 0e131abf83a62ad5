/*
 * Extends BaseResult with a data list of DevicePrivateData, each holding a did and its own list of
 * DeviceData items. A DeviceData item carries data, mtag and updateTime strings, so a lookup walks
 * three levels: result, device, then item. Every field is public and starts null, and the
 * accessors pass values through without checks.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

import java.util.List;

public class QueryDevicePrivateDataResult extends BaseResult{
    public static class DeviceData {
        public String data;
        public String mtag;
        /**
         * Kept as a raw String; nothing here parses it or checks its format.
         */
        public String updateTime;

        public String getData() {
            return data;
        }

        public String getMtag() {
            return mtag;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setMtag(String mtag) {
            this.mtag = mtag;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * Groups items by did, so one device's entries sit together in its own dataList.
     */
    public static class DevicePrivateData {
        public List<DeviceData> dataList;
        public String           did;

        public List<DeviceData> getDataList() {
            return dataList;
        }

        public String getDid() {
            return did;
        }

        public void setDataList(List<DeviceData> dataList) {
            this.dataList = dataList;
        }

        public void setDid(String did) {
            this.did = did;
        }
    }

    /**
     * Null until set, so callers should check it before iterating even when the inherited
     * BaseResult fields are populated.
     */
    public List<DevicePrivateData> data;

    public List<DevicePrivateData> getData() {
        return data;
    }

    public void setData(List<DevicePrivateData> data) {
        this.data = data;
    }
}
