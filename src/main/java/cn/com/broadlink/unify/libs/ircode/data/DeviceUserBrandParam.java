/*
 * Carries a brand string, a userid string and a list of pid strings, all null until set.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import java.util.List;

public class DeviceUserBrandParam {

    /**
     * The list reference is kept as given, not copied, so later edits by the caller change this
     * parameter.
     */
    public List<String> pidArray ;
    public String brand;
    public String userid;

    public String getBrand() {
        return brand;
    }

    public List<String> getPidArray() {
        return pidArray;
    }

    public String getUserid() {
        return userid;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setPidArray(List<String> pidArray) {
        this.pidArray = pidArray;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
