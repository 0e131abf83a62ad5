// Stand-in for the sign-in service behind BLAccount: keeps the signed-in user in memory; what needs the
// service itself (codes by SMS or mail, passwords, third-party accounts) answers a failure.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AccountImpl {

    /** The sign-in service is not here. */
    static final int SERVICE_UNAVAILABLE = -3004;
    static final int NOT_LOGIN = -3003;

    String appId;
    String appSecret;
    String userId;
    String loginSession;
    List<BLAccountLoginListener> loginListeners = new ArrayList<>();
    private BLLoginResult user;
    /** The profiles of the users that signed in, by id. */
    private final Map<String, BLLoginResult> users = new HashMap<>();

    private static <T extends BLBaseResult> T unavailable(T result) {
        result.setStatus(SERVICE_UNAVAILABLE);
        result.setMsg("needs the sign-in service, which is not available");
        return result;
    }

    /** The user, or null after setting a not-signed-in failure on result. */
    private BLLoginResult signedIn(BLBaseResult result) {
        if (user == null) {
            result.setStatus(NOT_LOGIN);
            result.setMsg("Not login");
        }
        return user;
    }

    void localLogin(BLLoginResult loginResult) {
        // A later sign-in with only the id and session (the app's next start) is of a user the
        // service knows.
        BLLoginResult known = users.get(loginResult.getUserid());
        if (known != null && loginResult.getNickname() == null) {
            known.setLoginsession(loginResult.getLoginsession());
            loginResult = known;
        }
        users.put(loginResult.getUserid(), loginResult);
        user = loginResult;
        userId = loginResult.getUserid();
        loginSession = loginResult.getLoginsession();
        for (BLAccountLoginListener listener : loginListeners) {
            if (listener != null) {
                listener.onLogin(loginResult);
            }
        }
    }

    /** Each requested user that has signed in here. */
    BLGetUserInfoResult getUserInfo(UserInfoParam param) {
        BLGetUserInfoResult result = new BLGetUserInfoResult();
        if (signedIn(result) != null && param.userIds != null) {
            for (String userId : param.userIds) {
                BLLoginResult known = users.get(userId);
                if (known != null) {
                    BLGetUserInfoResult.UserInfo info = new BLGetUserInfoResult.UserInfo();
                    info.userid = known.getUserid();
                    info.nickname = known.getNickname();
                    info.icon = known.getIconpath();
                    result.getInfo().add(info);
                }
            }
        }
        return result;
    }

    BLGetUserPhoneAndEmailResult getUserPhoneAndEmail() {
        BLGetUserPhoneAndEmailResult result = new BLGetUserPhoneAndEmailResult();
        BLLoginResult current = signedIn(result);
        if (current != null) {
            result.phone = current.getPhone();
            result.email = current.getEmail();
        }
        return result;
    }

    BLBaseResult modifyUserNickname(TextParams params) {
        BLBaseResult result = new BLBaseResult();
        BLLoginResult current = signedIn(result);
        if (current != null) {
            current.setNickname(params.text);
        }
        return result;
    }

    BLBaseResult modifyUserGenderBirthday(String gender, String birthday) {
        BLBaseResult result = new BLBaseResult();
        BLLoginResult current = signedIn(result);
        if (current != null) {
            current.setSex(gender);
            current.setBirthday(birthday);
        }
        return result;
    }

    BLModifyUserIconResult modifyUserIcon(File file) {
        BLModifyUserIconResult result = new BLModifyUserIconResult();
        BLLoginResult current = signedIn(result);
        if (current != null) {
            current.setIconpath(file.getAbsolutePath());
            result.icon = current.getIconpath();
        }
        return result;
    }

    BLLoginResult login(StringPair account) {
        return unavailable(new BLLoginResult());
    }

    BLLoginResult fastLogin(String phoneNumber, String smsCode, String pwd, boolean notNeedPwd) {
        return unavailable(new BLLoginResult());
    }

    BLLoginResult regist(BLRegistParam param, File icon) {
        return unavailable(new BLLoginResult());
    }

    BLLoginResult retrievePassword(RetrievePasswordParam param) {
        return unavailable(new BLLoginResult());
    }

    BLLoginResult oauthByIhc(String vendor) {
        return unavailable(new BLLoginResult());
    }

    BLLoginResult oauthLogin(String platform, String openid, String accessToken, String refreshToken, String expiresIn, String nickname) {
        return unavailable(new BLLoginResult());
    }

    BLLoginResult thirdAuth(String openId, String accessToken) {
        return unavailable(new BLLoginResult());
    }

    BLOauthResult queryIhcAccessToken(String clientId, String clientSecret, String code, String redirectUri) {
        return unavailable(new BLOauthResult());
    }

    BLOauthResult refreshAccessToken(String clientId, String clientSecret, String userId) {
        return unavailable(new BLOauthResult());
    }

    BLBindInfoResult queryOauthBindInfo() {
        return unavailable(new BLBindInfoResult());
    }

    BLBaseResult bindOauthAccount(String loginSession, String userId, String oauthType, String username, String userPassword) {
        return unavailable(new BLBaseResult());
    }

    BLBaseResult unbindOauthAccount(String loginSession, String userId, String oauthType) {
        return unavailable(new BLBaseResult());
    }

    BLBaseResult checkUserPassword(String password) {
        return unavailable(new BLBaseResult());
    }

    BLBaseResult modifyPassword(StringPairHolder passwords) {
        return unavailable(new BLBaseResult());
    }

    BLBaseResult setFastLoginPassword(FiveStringHolder texts) {
        return unavailable(new BLBaseResult());
    }

    BLBaseResult modifyPhoneOrEmail(FiveStringHolder texts) {
        return unavailable(new BLBaseResult());
    }

    BLBaseResult destroyAccount(String loginSession, String userId, String smsCode) {
        return unavailable(new BLBaseResult());
    }

    BLBaseResult destroyUnBindAccount() {
        return unavailable(new BLBaseResult());
    }

    BLBaseResult sendDestroyCode(String loginSession, String userId) {
        return unavailable(new BLBaseResult());
    }

    BLBaseResult sendFastLoginPasswordVCode(OptionalStringPair account) {
        return unavailable(new BLBaseResult());
    }

    BLBaseResult sendFastLoginVCode(OptionalStringPair account) {
        return unavailable(new BLBaseResult());
    }

    BLBaseResult sendModifyVCode(OptionalStringPair account) {
        return unavailable(new BLBaseResult());
    }

    BLBaseResult sendRegVCode(OptionalStringPair account) {
        return unavailable(new BLBaseResult());
    }

    BLBaseResult sendRetrieveVCode(OptionalStringPair account) {
        return unavailable(new BLBaseResult());
    }
}
