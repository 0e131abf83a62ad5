// Stand-in for the device SDK's pairing result: the terminal id and key the device gave.
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

public class BLPairResult extends BLBaseResult {

    public int id;
    public String key;

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }
}
