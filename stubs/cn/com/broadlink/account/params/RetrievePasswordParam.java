// Stand-in for the account SDK's password reset parameters.
package cn.com.broadlink.account.params;

public class RetrievePasswordParam {

    public final String account;
    public final String password;
    public final String vcode;

    public RetrievePasswordParam(String account, String password, String vcode) {
        this.account = account;
        this.password = password;
        this.vcode = vcode;
    }
}
