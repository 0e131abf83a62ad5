// Stand-in for the account SDK's result with the signed-in user's phone and e-mail.
package cn.com.broadlink.account.result;

import cn.com.broadlink.base.BLBaseResult;

public class BLGetUserPhoneAndEmailResult extends BLBaseResult {

    public String phone;
    public String email;

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
