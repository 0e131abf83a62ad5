/*
 * Carries a group query result: the base result plus a did and its list of BLGroupSubConfigInfo
 * entries. The config list starts empty rather than null, but setConfig stores whatever reference
 * it is given, including null.
 */
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.data.controller.BLGroupSubConfigInfo;

import java.util.ArrayList;
import java.util.List;

public class BLQueryGroupDeviceResult extends BLBaseResult {

    public List<BLGroupSubConfigInfo> config = new ArrayList<>();
    public String                     did;

    public List<BLGroupSubConfigInfo> getConfig() {
        return config;
    }

    public String getDid() {
        return did;
    }

    public void setConfig(List<BLGroupSubConfigInfo> config) {
        this.config = config;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
