/*
 * data is null until the response sets it, so readers check getData before reaching the list.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

import cn.com.broadlink.base.BLBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a gateway's fastcon sub-device list: the devices of the page, the index it ends at
 * and the total count.
 */
public class FastconEndpointListResult extends BLBaseResult {

    public DevListData data;

    public DevListData getData() {
        return data;
    }

    public static class DevListData {
        /**
         * Starts empty rather than null and holds only the devices of this page.
         */
        public List<FastconEndpointInfo> devlist = new ArrayList<>();
        public int                       index;
        public int                       total;

        public List<FastconEndpointInfo> getDevlist() {
            return devlist;
        }

        public int getIndex() {
            return index;
        }

        public int getTotal() {
            return total;
        }

        /**
         * The only setter, so index is the one value a caller can change after the page is parsed.
         */
        public void setIndex(int index) {
            this.index = index;
        }
    }
}
