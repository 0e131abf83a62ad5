/*
 * Holds the account data returned by the token request, which reaches callers inside
 * ResultDataCameraAccountInfo. Fields are public and also have matching getters and setters. The
 * access token and account id here are the kind of values the add and delete parameter objects
 * carry.
 */
package cn.com.broadlink.unify.libs.data_logic.camera.data;

public class DataCameraAccountInfo {
   public String  accessToken;
    public String  accountId;
    public String  areaDomain;
    public long    expiretime;
    public String  familyid;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAreaDomain() {
        return areaDomain;
    }

    public void setAreaDomain(String areaDomain) {
        this.areaDomain = areaDomain;
    }

    public long getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(long expiretime) {
        this.expiretime = expiretime;
    }

    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }
}
