/*
 * Field names are the body's keys as they stand; unset fields stay null, so a phone login leaves
 * email null and an email login leaves phone null.
 */
package cn.com.broadlink.unify.libs.data_logic.account.data;

/**
 * Request body for a password login by phone or email.
 */
public class ParamLogin {

    public String phone;
    public String email;
    public String password;
    public String companyid;

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
