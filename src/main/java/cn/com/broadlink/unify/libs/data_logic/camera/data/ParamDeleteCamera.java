/*
 * Request body for ICameraService.deleteDevice, carrying the device serial, account id, app key,
 * access token and family id. The app key must be given when the object is built; the other fields
 * are set afterwards.
 */
package cn.com.broadlink.unify.libs.data_logic.camera.data;

public class ParamDeleteCamera {


   public String deviceserial;
   public String  accountid;
   public String appkey;
   public String  accesstoken;
   public String familyid;

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance starts
     * with an appkey.
     */
    public ParamDeleteCamera(String appkey) {
        setAppkey(appkey);
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getDeviceserial() {
        return deviceserial;
    }

    public void setDeviceserial(String deviceserial) {
        this.deviceserial = deviceserial;
    }

    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }
}
