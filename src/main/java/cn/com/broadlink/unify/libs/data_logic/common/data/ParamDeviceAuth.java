/*
 * Holds request values for device authorization: did, pid, extend, licensesig, lid and a list of
 * server strings. It is a plain holder with public fields and accessors. Nothing is validated or
 * derived here; callers fill it and pass it along as a whole.
 */
package cn.com.broadlink.unify.libs.data_logic.common.data;

import java.util.ArrayList;
import java.util.List;

public class ParamDeviceAuth {
    public String did;
    public String pid;
    public String extend;
    public String licensesig;
    public String lid;
    /**
     * Starts as an empty list, so callers can add servers without creating one. setServerlist can
     * replace it with any list, including null.
     */
    public List<String> serverlist = new ArrayList<String>();

    public String getDid() {
        return did;
    }

    public String getExtend() {
        return extend;
    }

    public String getLicensesig() {
        return licensesig;
    }

    public String getLid() {
        return lid;
    }

    public String getPid() {
        return pid;
    }

    public List<String> getServerlist() {
        return serverlist;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setLicensesig(String licensesig) {
        this.licensesig = licensesig;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setServerlist(List<String> serverlist) {
        // Stores the caller's list itself, so later changes the caller makes to that list show up
        // here.
        this.serverlist = serverlist;
    }
}
