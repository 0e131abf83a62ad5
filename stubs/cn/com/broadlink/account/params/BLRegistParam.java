// Stand-in for the account SDK's sign-up parameters.
package cn.com.broadlink.account.params;

public class BLRegistParam {

    public String phoneOrEmail;
    public String countrycode;

    public String getPhoneOrEmail() {
        return phoneOrEmail;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }
}
