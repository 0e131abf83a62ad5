// Stand-in for the account SDK's account (phone or e-mail) with an optional country code.
package cn.com.broadlink.account.params;

public class OptionalStringPair {

    public final String account;
    public final String countryCode;

    public OptionalStringPair(String account) {
        this(account, null);
    }

    public OptionalStringPair(String account, String countryCode) {
        this.account = account;
        this.countryCode = countryCode;
    }
}
