// Stand-in for the device SDK's standard control command: act ("get" or "set") with parallel params and vals.
package cn.com.broadlink.sdk.param.controller;

import cn.com.broadlink.sdk.data.controller.BLStdData;

import java.util.ArrayList;

public class BLStdControlParam {

    public String act;
    public ArrayList<String> params = new ArrayList<>();
    public ArrayList<ArrayList<BLStdData.Value>> vals = new ArrayList<>();

    public void setAct(String act) {
        this.act = act;
    }

    public ArrayList<String> getParams() {
        return params;
    }

    public void setParams(ArrayList<String> params) {
        this.params = params;
    }

    public ArrayList<ArrayList<BLStdData.Value>> getVals() {
        return vals;
    }

    public void setVals(ArrayList<ArrayList<BLStdData.Value>> vals) {
        this.vals = vals;
    }
}
