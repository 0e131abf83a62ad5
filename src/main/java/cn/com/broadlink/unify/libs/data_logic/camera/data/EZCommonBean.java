/*
 * Response bean that adds one nested data object to EZBaseBean, describing a device channel by
 * serial number, channel number and an int enable value. The nested type is separate from the
 * same-named type in EZTimezoneListBean.
 */
package cn.com.broadlink.unify.libs.data_logic.camera.data;

public class EZCommonBean extends EZBaseBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Being static, DataBean can be created without an enclosing EZCommonBean instance.
     */
    public static class DataBean {
        public int    channelNo;
        public String deviceSerial;
        public int    enable;

        public int getChannelNo() {
            return channelNo;
        }

        public void setChannelNo(int channelNo) {
            this.channelNo = channelNo;
        }

        public String getDeviceSerial() {
            return deviceSerial;
        }

        public void setDeviceSerial(String deviceSerial) {
            this.deviceSerial = deviceSerial;
        }

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }
    }
}
