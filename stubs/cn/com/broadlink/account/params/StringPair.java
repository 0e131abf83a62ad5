// Stand-in for the account SDK's account and password of a sign-in.
package cn.com.broadlink.account.params;

public class StringPair {

    public final String account;
    public final String password;

    public StringPair(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
