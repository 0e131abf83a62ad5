/*
 * Per-request header values; HttpHeaderInterceptor reads these fields by reflection and sends each
 * non-null one as a header named exactly after the field.
 */
package cn.com.broadlink.tool.libs.common.http.data;

import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;

/**
 * 基础Http 头
 */
public class BaseHttpHeader {

    /**
     * Field names are the header names on the wire, so renaming or adding a field changes what is
     * sent; a null value sends no header.
     */
    public String familyId;

    public String loginsession;

    public String loginmode;

    public String licenseid;

    public String userid;

    /**
     * Set when the object is built; AppServiceFactory builds a new header for each request, so
     * this follows the current phone language.
     */
    public String language = BLPhoneUtils.getLanguage();

    public String getFamilyId() {
        return familyId;
    }

    public String getLanguage() {
        return language;
    }

    public String getLicenseid() {
        return licenseid;
    }

    public String getLoginmode() {
        return loginmode;
    }

    public String getLoginsession() {
        return loginsession;
    }

    public String getUserid() {
        return userid;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLicenseid(String licenseid) {
        this.licenseid = licenseid;
    }

    public void setLoginmode(String loginmode) {
        this.loginmode = loginmode;
    }

    public void setLoginsession(String loginsession) {
        this.loginsession = loginsession;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
