// Stand-in for the account SDK's old and new password of a password change.
package cn.com.broadlink.account.params;

public class StringPairHolder {

    public final String oldPassword;
    public final String newPassword;

    public StringPairHolder(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
