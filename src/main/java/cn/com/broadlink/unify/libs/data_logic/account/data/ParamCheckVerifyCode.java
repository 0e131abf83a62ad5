/*
 * A plain body whose field names are the request's keys as they stand; every field stays null
 * until its setter runs, so the caller fills only the contact being checked, the code, its purpose
 * and the company.
 */
package cn.com.broadlink.unify.libs.data_logic.account.data;

/**
 * Request body for checking a verification code sent to a phone or an email; type says which of
 * the two is set and codetype what the code was sent for.
 */
public class ParamCheckVerifyCode {

    public String phone;
    public String email;
    public String type;
    public String code;
    public String codetype;
    public String companyid;

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodetype(String codetype) {
        this.codetype = codetype;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }
}
