/*
 * Request body for ICameraService.addDevice, carrying the access token, account id, app key,
 * device serial, family id, pid and validation code. Every field starts null and is set through a
 * setter or directly before the object goes to CameraService.addDevice. The same token, account
 * id, app key, serial and family id fields also appear in ParamDeleteCamera.
 */
package cn.com.broadlink.unify.libs.data_logic.camera.data;

public class ParamAddCamera {

       public String   accesstoken;
       public String   accountid;
       public String   appkey;
       public String   deviceserial;
       public String   familyid;
       public String   pid;
       public String   validatecode;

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

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getValidatecode() {
        return validatecode;
    }

    public void setValidatecode(String validatecode) {
        this.validatecode = validatecode;
    }
}
