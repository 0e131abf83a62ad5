/*
 * Pairs an app key and a family id, the same two values CameraService.getAccessToken sends as form
 * fields.
 */
package cn.com.broadlink.unify.libs.data_logic.camera.data;

public class DataGetAccessToken {

    public String appkey;
    public String familyid;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }
    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }
    public String getAppkey() {
        return appkey;
    }
    public String getFamilyid() {
        return familyid;
    }

}
