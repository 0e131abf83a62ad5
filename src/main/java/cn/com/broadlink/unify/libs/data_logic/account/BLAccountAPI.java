/*
 * Sets up the account library with the SDK's company and license IDs, then registers the SDK
 * controller's and IR-code library's login listeners with it.
 */
package cn.com.broadlink.unify.libs.data_logic.account;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.ircode.BLIRCode;
import cn.com.broadlink.sdk.BLLet;

public class BLAccountAPI {

    public static void init() {
        BLAccount.init(BLLet.getCompanyid(), BLLet.getLicenseId());

        // 注册登录监听
        BLAccount.addLoginListener(BLLet.Controller.getLoginListener());
        BLAccount.addLoginListener(BLIRCode.getLoginListener());
    }
}
