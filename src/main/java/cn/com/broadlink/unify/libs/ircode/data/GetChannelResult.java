/*
 * Result extending BaseResult that wraps a list of channels inside a nested Respbody. Each
 * ChannelInfo holds an int channelid and string icon, name and serialnum.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

import java.util.List;

public class GetChannelResult extends BaseResult {

    /**
     * Not created in any constructor, so respbody is null until set; callers must check it before
     * reading tvchannel, unlike DeviceCloudBrandResponse, which builds its body up front.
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
         * Also null until set, so an absent list and an empty list are different cases for
         * callers.
         */
        public List<ChannelInfo> tvchannel;

        public List<ChannelInfo> getTvchannel() {
            return tvchannel;
        }

        public void setTvchannel(List<ChannelInfo> tvchannel) {
            this.tvchannel = tvchannel;
        }
    }

    /**
     * Separate from DeviceContentInfo.ChannelInfo; code moving data between the two must copy
     * fields by hand.
     */
    public static class ChannelInfo {

        /**
         * channelid is an int, while serialnum is kept as a string.
         */
        public int    channelid;
        public String icon;
        public String name;
        public String serialnum;

        public int getChannelid() {
            return channelid;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getSerialnum() {
            return serialnum;
        }

        public void setChannelid(int channelid) {
            this.channelid = channelid;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSerialnum(String serialnum) {
            this.serialnum = serialnum;
        }
    }
}
