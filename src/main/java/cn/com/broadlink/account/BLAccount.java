/*
 * Static entry point for account operations, backed by one shared AccountImpl. Each method checks
 * that the implementation exists, wraps its arguments into parameter holders where needed, and
 * delegates. Every method returns null when init has not yet run, so callers must tell that case
 * apart from a result that carries an error code. init must come first: it creates the
 * implementation once and stores the app id and secret on it. isLoginSuccess and isLoginExpired
 * answer without delegating, from cached fields and a fixed list of codes. localLogin hands back
 * the caller's own result object.
 */
package cn.com.broadlink.account;

import cn.com.broadlink.account.params.BLRegistParam;
import cn.com.broadlink.account.params.FiveStringHolder;
import cn.com.broadlink.account.params.OptionalStringPair;
import cn.com.broadlink.account.params.RetrievePasswordParam;
import cn.com.broadlink.account.params.StringPair;
import cn.com.broadlink.account.params.StringPairHolder;
import cn.com.broadlink.account.params.TextParams;
import cn.com.broadlink.account.params.UserInfoParam;
import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.account.result.BLModifyUserIconResult;
import cn.com.broadlink.account.result.BLOauthResult;
import cn.com.broadlink.base.BLAccountLoginListener;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class BLAccount {
    /**
     * Shared by every call and null until init runs, which is why nearly every method returns
     * null, or false, before that.
     */
    public static AccountImpl mAccountImpl;

    /**
     * 添加登录监听
     *
     * @param loginListener 登录监听回调
     */
    public static void addLoginListener(BLAccountLoginListener loginListener) {

        // There is no null check here, unlike the other methods, so calling this before init
        // throws NullPointerException. Listeners go into the list that init created, so a later
        // init call replaces that list and drops them.
        mAccountImpl.loginListeners.add(loginListener);
    }

    /**
     * 绑定第三方帐号，后两个参数不会被使用
     */
    public static BLBaseResult bindOauthAccount(String loginSession, String userId, String oauthType, String username,
                                                String userPassword, String accountName, String openId) {
        // A null return means the SDK is not initialised; it is not a BLBaseResult with an error
        // code.
        if (mAccountImpl == null) {
            return null;
        }
        return mAccountImpl.bindOauthAccount(loginSession, userId, oauthType, username, userPassword);
    }

    /**
     * 校验用户登陆密码
     *
     * @param password 用户登陆密码
     * @return BLBaseResult
     */
    public static BLBaseResult checkUserPassword(String password) {
        if (mAccountImpl == null) {
            return null;
        }
        return mAccountImpl.checkUserPassword(password);
    }

    /**
     * 销毁帐号
     */
    public static BLBaseResult destroyAccount(String loginSession, String userId, String smsCode) {
        if (mAccountImpl == null) {
            return null;
        }
        // Takes the same loginSession and userId as sendDestroyCode, plus the smsCode.
        return mAccountImpl.destroyAccount(loginSession, userId, smsCode);
    }

    /**
     * 销毁未绑定的帐号
     */
    public static BLBaseResult destroyUnBindAccount() {
        if (mAccountImpl == null) {
            return null;
        }
        // No session, user id or code is passed here, unlike destroyAccount.
        return mAccountImpl.destroyUnBindAccount();
    }

    /**
     * 快速登陆
     *
     * @param phoneNumber 手机号码
     * @param smsCode     手机验证码
     * @param pwd         密码
     * @param notNeedPwd  登陆后是否需要密码
     */
    public static BLLoginResult fastLogin(String phoneNumber, String smsCode, String pwd, boolean notNeedPwd) {
        if (mAccountImpl == null) {
            return null;
        }
        // notNeedPwd is passed through unchanged; the three-argument overload always fixes it to
        // false.
        return mAccountImpl.fastLogin(phoneNumber, smsCode, pwd, notNeedPwd);
    }

    /**
     * 快速登陆
     *
     * @param phoneNumber 手机号码
     * @param smsCode     手机验证码
     * @param pwd         密码
     */
    public static BLLoginResult fastLogin(String phoneNumber, String smsCode, String pwd) {

        // Relies on the four-argument overload for the init check, so this also returns null
        // before init.
        return fastLogin(phoneNumber, smsCode, pwd, false);
    }

    /**
     * 获取用户信息
     *
     * @param texts 获取的用户信息参数
     * @return 用户信息
     */
    public static BLGetUserInfoResult getUserInfo(List<String> texts) {
        if (mAccountImpl == null) {
            return null;
        }
        // The requested field names are wrapped in a UserInfoParam before the call is delegated.
        return mAccountImpl.getUserInfo(new UserInfoParam(texts));
    }

    /**
     * 获取用户手机号和邮箱
     */
    public static BLGetUserPhoneAndEmailResult getUserPhoneAndEmail() {
        if (mAccountImpl == null) {
            return null;
        }
        return mAccountImpl.getUserPhoneAndEmail();
    }

    /**
     * 初始化
     */
    public static void init(String appId, String appSecret) {
        // The implementation is created only on the first call. Later calls reuse it and keep its
        // userId and loginSession, but they reset the listener list and overwrite appId and
        // appSecret.
        if (mAccountImpl == null) {
            mAccountImpl = new AccountImpl();
        }
        mAccountImpl.loginListeners = new ArrayList<BLAccountLoginListener>();
        mAccountImpl.appId = appId;
        mAccountImpl.appSecret = appSecret;
    }

    /**
     * 登录是否过期
     */
    public static boolean isLoginExpired(int errorCode) {
        // Before init this returns false even for a code in the list below, so an uninitialised
        // SDK never reports an expired login.
        if (mAccountImpl == null) {
            return false;
        }

        // Exactly four fixed codes count as an expired login; any other value, including 0, gives
        // false.
        if (errorCode == -1012
                || errorCode == -1009
                || errorCode == -1000
                || errorCode == 10011
            ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 登录是否成功
     */
    public static BLLoginResult isLoginSuccess() {
        if (mAccountImpl == null) {
            return null;
        }

        BLLoginResult loginResult = new BLLoginResult();
        // No request is made; the result comes only from cached fields. Both userId and
        // loginSession must be non-null to get error 0 with the id and session copied in;
        // otherwise the result is -3003 with "Not login".
        if (mAccountImpl.userId != null && mAccountImpl.loginSession != null) {
            loginResult.setError(0);
            loginResult.setMsg("success");
            loginResult.setUserid(mAccountImpl.userId);
            loginResult.setLoginsession(mAccountImpl.loginSession);
        } else {
            loginResult.setError(-3003);
            loginResult.setMsg("Not login");
        }
        return loginResult;
    }

    /**
     * 本地登陆
     */
    public static BLLoginResult localLogin(BLLoginResult loginResult) {
        if (mAccountImpl == null) {
            return null;
        }
        // AccountImpl receives the caller's object and the same reference is returned, so any
        // change it makes is visible through the caller's variable.
        mAccountImpl.localLogin(loginResult);
        return loginResult;
    }

    /**
     * 账号密码登陆
     *
     * @param phoneNumber 手机号码
     * @param pwd         密码
     */
    public static BLLoginResult login(String phoneNumber, String pwd) {
        if (mAccountImpl == null) {
            return null;
        }
        // The account and password are wrapped in a StringPair, in that order.
        return mAccountImpl.login(new StringPair(phoneNumber, pwd));
    }

    /**
     * 修改邮箱
     */
    public static BLBaseResult modifyEmail(String userId, String loginSession, String newEmail,
                                    String vcode) {
        if (mAccountImpl == null) {
            return null;
        }
        // Email and phone changes share modifyPhoneOrEmail. The email form builds a four-argument
        // FiveStringHolder without a current password, while modifyPhone below uses the
        // five-argument form with curPwd placed before newPhone.
        return mAccountImpl.modifyPhoneOrEmail(
                new FiveStringHolder(userId, loginSession, newEmail, vcode));
    }

    /**
     * 修改密码
     */
    public static BLBaseResult modifyPassword(String oldPwd, String newPwd) {
        if (mAccountImpl == null) {
            return null;
        }
        // The old and new passwords are wrapped in a StringPairHolder, in that order.
        return mAccountImpl.modifyPassword(new StringPairHolder(oldPwd, newPwd));
    }

    /**
     * 修改手机号
     */
    public static BLBaseResult modifyPhone(String userId, String loginSession, String curPwd,
                                    String newPhone, String verifyCode) {
        if (mAccountImpl == null) {
            return null;
        }
        return mAccountImpl.modifyPhoneOrEmail(new FiveStringHolder(userId, loginSession,
                curPwd, newPhone, verifyCode));
    }

    /**
     * 修改用户信息 性别 生日
     */
    public static BLBaseResult modifyUserGenderBirthday(String gender, String birthday) {
        if (mAccountImpl == null) {
            return null;
        }
        return mAccountImpl.modifyUserGenderBirthday(gender, birthday);
    }

    /**
     * 修改用户头像
     */
    public static BLModifyUserIconResult modifyUserIcon(File file) {
        if (mAccountImpl == null) {
            return null;
        }
        return mAccountImpl.modifyUserIcon(file);
    }

    /**
     * 修改用户昵称
     */
    public static BLBaseResult modifyUserNickname(String nickname) {
        if (mAccountImpl == null) {
            return null;
        }
        // The nickname is wrapped in a TextParams before the call is delegated.
        return mAccountImpl.modifyUserNickname(new TextParams(nickname));
    }

    /**
     * @param vendor 第三方登录方式
     */
    public static BLLoginResult oauthByIhc(String vendor) {
        if (mAccountImpl == null) {
            return null;
        }
        return mAccountImpl.oauthByIhc(vendor);
    }

    /**
     * 第三方登陆
     */
    public static BLLoginResult oauthLogin(String platform, String openid, String accessToken, String refreshToken,
                                           String expiresIn, String nickname) {
        if (mAccountImpl == null) {
            return null;
        }
        // All six OAuth values are forwarded unwrapped, in the order they are received.
        return mAccountImpl.oauthLogin(platform, openid, accessToken, refreshToken, expiresIn, nickname);
    }

    /**
     * 查询 access_token
     */
    public static BLOauthResult queryIhcAccessToken(String clientId, String clientSecret, String code,
                                                    String redirectUri) {
        if (mAccountImpl == null) {
            return null;
        }
        return mAccountImpl.queryIhcAccessToken(clientId, clientSecret, code, redirectUri);
    }

    /**
     * 查询绑定的第三方帐号信息
     */
    public static BLBindInfoResult queryOauthBindInfo() {
        if (mAccountImpl == null) {
            return null;
        }
        return mAccountImpl.queryOauthBindInfo();
    }

    /**
     * 更新access_token
     */
    public static BLOauthResult refreshAccessToken(String clientId, String clientSecret, String userId){
        if (mAccountImpl == null) {
            return null;
        }
        // Takes a userId where queryIhcAccessToken takes an authorization code and redirect URI.
        return mAccountImpl.refreshAccessToken(clientId, clientSecret, userId);
    }

    /**
     * 注册账号
     *
     * @param regparam 注册参数
     * @param file     用户头像
     * @return 用户信息
     */
    public static BLLoginResult regist(BLRegistParam regparam, File file) {
        if (mAccountImpl == null) {
            return null;
        }
        return mAccountImpl.regist(regparam, file);
    }

    /**
     * 重置密码
     *
     * @param account 手机号码or邮箱
     * @param pwd     新密码
     * @param vcode   验证码
     * @return 是否成功
     */
    public static BLLoginResult retrievePassword(String account, String pwd, String vcode) {
        if (mAccountImpl == null) {
            return null;
        }
        // account, pwd and vcode are bundled into a RetrievePasswordParam in that order.
        return mAccountImpl.retrievePassword(new RetrievePasswordParam(account, pwd, vcode));
    }

    /**
     * 发送销毁账户验证码
     */
    public static BLBaseResult sendDestroyCode(String loginSession, String userId) {
        if (mAccountImpl == null) {
            return null;
        }
        return mAccountImpl.sendDestroyCode(loginSession, userId);
    }

    /**
     * 发送快速登陆设置密码验证码
     *
     * @return BLBaseResult
     */
    public static BLBaseResult sendFastLoginPasswordVCode(String phoneNumber, String countryCode) {
        if (mAccountImpl == null) {
            return null;
        }
        // Every send-code method wraps its input in an OptionalStringPair. The two-argument forms
        // pass the phone number and country code, and the one-argument forms pass the account
        // alone.
        return mAccountImpl.sendFastLoginPasswordVCode(new OptionalStringPair(phoneNumber, countryCode));
    }

    /**
     * 发送快速登陆验证码
     *
     * @return BLBaseResult
     */
    public static BLBaseResult sendFastLoginVCode(String phoneNumber, String countryCode) {
        if (mAccountImpl == null) {
            return null;
        }
        return mAccountImpl.sendFastLoginVCode(new OptionalStringPair(phoneNumber, countryCode));
    }

    /**
     * 发送修改手机号码或邮箱验证码
     */
    public static BLBaseResult sendModifyVCode(String phoneNumber, String countryCode) {
        if (mAccountImpl == null) {
            return null;
        }
        return mAccountImpl.sendModifyVCode(new OptionalStringPair(phoneNumber, countryCode));
    }

    /**
     * 发送修改手机号码或邮箱验证码
     *
     * @param account
     */
    public static BLBaseResult sendModifyVCode(String account) {
        if (mAccountImpl == null) {
            return null;
        }
        // The account is wrapped with no country code, so a single string covers either a phone
        // number or an email.
        return mAccountImpl.sendModifyVCode(new OptionalStringPair(account));
    }

    /**
     * 发送注册验证码
     */
    public static BLBaseResult sendRegVCode(String phoneNumber, String countryCode) {
        if (mAccountImpl == null) {
            return null;
        }
        return mAccountImpl.sendRegVCode(new OptionalStringPair(phoneNumber, countryCode));
    }

    /**
     * 发送注册验证码
     *
     * @param account
     */
    public static BLBaseResult sendRegVCode(String account) {
        if (mAccountImpl == null) {
            return null;
        }
        return mAccountImpl.sendRegVCode(new OptionalStringPair(account));
    }

    /**
     * 发送重置验证码
     *
     * @param account
     */
    public static BLBaseResult sendRetrieveVCode(String account) {
        if (mAccountImpl == null) {
            return null;
        }
        // Retrieve codes have only this one-argument form, taking the account alone.
        return mAccountImpl.sendRetrieveVCode(new OptionalStringPair(account));
    }

    /**
     * 设置快速登陆密码
     */
    public static BLBaseResult setFastLoginPassword(String loginSession, String userId, String oldPwd, String newPwd) {
        if (mAccountImpl == null) {
            return null;
        }
        // The holder receives loginSession first and then userId, which is the reverse of the
        // order modifyEmail uses for the same four-argument FiveStringHolder.
        return mAccountImpl
                .setFastLoginPassword(new FiveStringHolder(loginSession, userId, oldPwd, newPwd));
    }

    /**
     * 第三方授权登陆
     */
    public static BLLoginResult thirdAuth(String openId, String access_token) {
        if (mAccountImpl == null) {
            return null;
        }
        // Only openId and the token are forwarded, unlike the six values that oauthLogin takes.
        return mAccountImpl.thirdAuth(openId, access_token);
    }

    /**
     * 解除绑定第三方帐号
     */
    public static BLBaseResult unbindOauthAccount(String loginSession, String userId, String oauthType) {
        if (mAccountImpl == null) {
            return null;
        }
        // oauthType names which binding to remove, the same kind of value that bindOauthAccount
        // takes.
        return mAccountImpl.unbindOauthAccount(loginSession, userId, oauthType);
    }

}
