/*
 * Server description that extends ServiceBaseInfo with account login settings. The accepted
 * account types come from the single accountWays string, which the have* checks search. The
 * preferred login order is a list filled from a pipe-separated string, or with email then phone
 * when it is empty. The fields are public, so callers can bypass the accessors.
 */
package cn.com.broadlink.unify.app.main.common.data;

import android.text.TextUtils;

import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class APPServerInfo extends ServiceBaseInfo {

    public String accountWays;
    public boolean supportFaceBookFae;
    public String defaultCountryCode;
    public boolean defaultServer;

    public List<String> loginPriority = new ArrayList<>();

    public int    title;

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }


    public String getAccountWays() {
        return accountWays;
    }

    public void setAccountWays(String accountWays) {
        this.accountWays = accountWays;
    }

    public boolean isSupportFaceBookFae() {
        return supportFaceBookFae;
    }

    public void setSupportFaceBookFae(boolean supportFaceBookFae) {
        this.supportFaceBookFae = supportFaceBookFae;
    }

    public String getDefaultCountryCode() {
        return defaultCountryCode;
    }

    public void setDefaultCountryCode(String defaultCountryCode) {
        this.defaultCountryCode = defaultCountryCode;
    }

    public boolean isDefaultServer() {
        return defaultServer;
    }

    public void setDefaultServer(boolean defaultServer) {
        this.defaultServer = defaultServer;
    }

    /**
     * When the list is empty on read, the default order is added to it in place, so later reads
     * return that same list with email then phone.
     */
    public List<String> getLoginPriority() {
        if(loginPriority.isEmpty()){
            loginPriority.add("email");
            loginPriority.add("phone");
        }
        return loginPriority;
    }

    public void setLoginPriority(List<String> loginPriority) {
        this.loginPriority = loginPriority;
    }

    /**
     * Splits on the pipe character, so "phone|email" becomes [phone, email]. A null or empty
     * string leaves the current list untouched. The list from Arrays.asList is fixed-size.
     */
    public void loginPriorityStr(String loginPriorityStr){
        if(!TextUtils.isEmpty(loginPriorityStr)){
            setLoginPriority(Arrays.asList(loginPriorityStr.split("\\|")));
        }
    }

    /**
     * Each check is a substring test on accountWays, and a null accountWays yields false.
     */
    public boolean haveWechat() {
        return accountWays != null && accountWays.contains("wechat");
    }

    public boolean haveGoogle() {
        return accountWays != null && accountWays.contains("google");
    }

    public boolean haveApple() {
        return accountWays != null && accountWays.contains("apple");
    }

    /**
     * True when any of the google, apple or wechat tokens appears in accountWays.
     */
    public boolean haveThreeParty() {
        return accountWays != null && (accountWays.contains("google")
                || accountWays.contains("apple")
                || accountWays.contains("wechat"));
    }
    public boolean haveEmail() {
        return accountWays != null && accountWays.contains("email");
    }
    public boolean havePhone() {
        return accountWays != null && accountWays.contains("phone");
    }

}
