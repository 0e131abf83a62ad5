/*
 * Request parameters made of three strings, pid, spid and extend. All of them start null and carry
 * no defaults or checks.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

public class ParamVTDeviceApply {

    public String pid;
    public String spid;
    public String extend;

    public String getExtend() {
        return extend;
    }

    public String getPid() {
        return pid;
    }

    public String getSpid() {
        return spid;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }
}
