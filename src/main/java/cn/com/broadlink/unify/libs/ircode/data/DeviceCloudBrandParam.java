/*
 * Carries a single int devtypeid, which reads 0 until set.
 */
package cn.com.broadlink.unify.libs.ircode.data;

public class DeviceCloudBrandParam {

    public int devtypeid;

    public int getDevtypeid() {
        return devtypeid;
    }

    public void setDevtypeid(int devtypeid) {
        this.devtypeid = devtypeid;
    }

}
