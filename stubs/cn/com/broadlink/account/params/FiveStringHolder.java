// Stand-in for the account SDK's holder of the texts of a phone, e-mail or password change.
package cn.com.broadlink.account.params;

public class FiveStringHolder {

    public final String[] texts;

    public FiveStringHolder(String... texts) {
        this.texts = texts;
    }
}
