/*
 * Wraps the account SDK (`BLAccount`) and a few direct HTTP calls for register, login, profile
 * edits, verification codes, third-party binding and OAuth codes, and mirrors successful results
 * into the shared `BLAccountCacheHelper` cache. Most public methods return an `Observable` built
 * with `fromCallable`, so the blocking SDK or network call only runs when someone subscribes, on
 * that subscriber's scheduler. A few methods (`accountExist`, `checkVerifyCode`,
 * `queryAcrossCusterUserInfo`, `queryUserPrivateData`) instead block the calling thread through
 * `blockingSingle`. Logins that succeed chain in order: SDK call, then `saveLoginResult` into the
 * cache, then `queryUserPrivateData`, which reads the user's `weather` flag into the same cache.
 * The hand-built account requests all use the same scheme: a timestamp-derived key encrypts the
 * JSON body, and an MD5 token over the plain body goes in the headers.
 */
package cn.com.broadlink.unify.libs.data_logic.account;

import android.text.TextUtils;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.account.BLAccountEncryptAPI;
import cn.com.broadlink.account.params.BLRegistParam;
import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.account.result.BLModifyUserIconResult;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.unify.libs.data_logic.account.data.GoogleAccessTokenInfo;
import cn.com.broadlink.unify.libs.data_logic.account.data.ParamCheckVerifyCode;
import cn.com.broadlink.unify.libs.data_logic.account.data.ParamLogin;
import cn.com.broadlink.unify.libs.data_logic.account.data.QueryAcrossCusterUserInfoResult;
import cn.com.broadlink.unify.libs.data_logic.account.data.ResultAlexaSkillBoundStatus;
import cn.com.broadlink.unify.libs.data_logic.account.data.ResultGetAuthCode;
import cn.com.broadlink.unify.libs.data_logic.common.AppCloudService;
import cn.com.broadlink.unify.libs.data_logic.common.AppCommonService;
import cn.com.broadlink.unify.libs.h5_bridge.IAppCloudService;
import cn.com.broadlink.unify.libs.private_data.data.ResultQueryUserPrivateData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class BLAccountService {


    /**
     * Host templates: each `%s` is filled with a host, usually `AppServiceFactory.HSOT`, before
     * the request is made.
     */
    public static final String CHECK_VERIFY_CODE_URL = "https://%s/account/checkverifycode";
    public static final String LOGIN_URL = "https://%s/account/login";
    public static final String URL_ACCOUNT_AUTH_GET_USERINFO = "https:///%s/oauth/v2/server/getlogindata?access_token=%s";
    public static final String QUERY_GOOGLE_OAUTH_TOKEN = "https://www.googleapis.com/oauth2/v4/token";
    public static final String AURLA_CCOUNT_AUTHCODE_GET = "https://%s/oauth/v2/login/info?response_type=code&client_id=%s&redirect_uri=%s&state=123";;
    public static final String QUERY_ACROSS_CUSTER_USER_INFO = "https://%s/account/getacrossclusteruserinfo";
    public static final String URL_QUERY_USER_INFO = "https://%s/account/getuserinfo";
    /**
     * Both values are read once, when the class initialises, from the `BLAccountEncryptAPI`
     * singleton. They are appended before hashing when each signed request builds its key and
     * token.
     */
    public static final String ACCOUNT_BODY_ENCRYPT = BLAccountEncryptAPI.getInstance().blAccountBodyEncrypt();
    public static final String ACCOUNT_TOKEN_ENCRYPT = BLAccountEncryptAPI.getInstance().blAccountTokenEncrypt();

    /**
     * Cache that every successful login, icon change or nickname change writes into. `localLogin`
     * reads the session back from it.
     */
    public BLAccountCacheHelper mBLAccountManager = BLAccountCacheHelper.userInfo();

    /**
     * Prefixes `+` unless the code already starts with `+` or `0`; null or empty input is returned
     * untouched. Examples: `"86"` becomes `"+86"`, while `"+86"` and `"0086"` come back unchanged.
     */
    private String countryCodeFormat(String countryCode){
        String countryCodeStr = countryCode;
        if(!TextUtils.isEmpty(countryCode)){
            if(!countryCode.startsWith("+") && !countryCode.startsWith("0"))
                countryCodeStr = "+" + countryCode;
        }
        return countryCodeStr;
    }

    /**
     * Copies nine fields of the login result into the cache in one `login` call. `phoneOrEmail` is
     * stored as given and may be null, as `accessTokenLogin` passes.
     */
    public void saveLoginResult(String phoneOrEmail,BLLoginResult loginResult){
        mBLAccountManager.login(loginResult.getUserid(),
                phoneOrEmail,
                loginResult.getNickname(),
                loginResult.getIconpath(),
                loginResult.getSex(),
                loginResult.getBirthday(),
                loginResult.getLoginsession(),
                loginResult.getPwdflag(),
                loginResult.getCountrycode());
    }

    /**
     * Registers through the SDK, optionally uploading `fileIcon`, then caches the returned session
     * under the phone or email from the param.
     */
    public Observable<BLLoginResult> regist(final BLRegistParam registParam,final File fileIcon){
        return Observable.fromCallable(new Callable<BLLoginResult>() {
            @Override
            public BLLoginResult call() throws Exception {
                // Normalises the caller's param object in place, so the caller sees the formatted
                // country code afterwards.
                if(registParam.getCountrycode() != null) {
                    registParam.setCountrycode(BLAccountService.this.countryCodeFormat(registParam.getCountrycode()));
                }

                BLLoginResult loginResult = BLAccount.regist(registParam,fileIcon);

                // Runs inside the callable, so the cache is updated before the subscriber receives
                // the result.
                BLAccountService.this.saveLoginResult(registParam.getPhoneOrEmail(),loginResult);
                return loginResult;
            }
        });
    }

    /**
     * Password login; `account` is the value cached as phone-or-email.
     */
    public Observable<BLLoginResult> login(final String account,final String password){
        return Observable.fromCallable(new Callable<BLLoginResult>() {
            @Override
            public BLLoginResult call() throws Exception {
                BLLoginResult loginResult =  BLAccount.login(account,password);
                // The result is cached before its status is checked; private data is fetched only
                // when the login succeeded.
                BLAccountService.this.saveLoginResult(account,loginResult);

                if(loginResult!=null && loginResult.succeed()){
                    // Blocks inside the same callable, so the login result is emitted only after
                    // private data has been read. An error thrown by that request fails the whole
                    // Observable.
                    BLAccountService.this.queryUserPrivateData(loginResult.getUserid());
                }

                return loginResult;
            }
        });
    }

    /**
     * Three-stage chain. First, fetch login data with the access token. Second, turn any failure
     * of that stage into a result with status `-3004`. Third, only on success, refresh the full
     * profile with `queryUserInfo` and cache it again with the real phone or email.
     */
    public Observable<BLLoginResult> accessTokenLogin(final String accessToken){
        return Observable.just(accessToken).map(new Function<String, BLLoginResult>() {
            @Override
            public BLLoginResult apply(String s) throws Exception {
                // Uses the captured `accessToken` rather than the mapped value `s`; both are the
                // same string here.
                String url = String.format(URL_ACCOUNT_AUTH_GET_USERINFO,AppServiceFactory.HSOT,accessToken);
                HashMap<String,String> header = new HashMap<>();
                // Empty header map; `newService(true)` creates the service, and `blockingSingle`
                // waits for the response inside `map`.
                ResponseBody body = AppCommonService.Creater.newService(true).request(header,url).blockingSingle();
                if (body != null){
                    BLLoginResult loginResult =  JSON.parseObject(body.string(),BLLoginResult.class);
                    if(loginResult!=null && loginResult.succeed()){
                        // Registers the session with the SDK first, then caches it with no phone
                        // or email, since the token response is only checked for success. The
                        // second save in `flatMap` fills that field in.
                        BLAccount.localLogin(loginResult);
                        BLAccountService.this.saveLoginResult(null,loginResult);
                        String[] userIds = new String[1];
                        userIds[0] = loginResult.getUserid();
                        return loginResult;
                    }
                }
                // Under RxJava 2 a null from `map` becomes a `NullPointerException` error. That
                // error, like network or parse errors above, is turned into the `-3004` result by
                // `onErrorReturn`.
                return null;
            }
        }).onErrorReturn(new Function<Throwable, BLLoginResult>() {
            @Override
            public BLLoginResult apply(Throwable throwable) throws Exception {
                // Only errors raised before this point are converted. Errors from the
                // `queryUserInfo` stage below still reach the subscriber as errors.
                BLLoginResult loginResult = new BLLoginResult();
                loginResult.setStatus(-3004);
                return loginResult;
            }
        }).flatMap(new Function<BLLoginResult, ObservableSource<BLLoginResult>>() {
            @Override
            public ObservableSource<BLLoginResult> apply(BLLoginResult blLoginResult) throws Exception {
                // Unsuccessful results, including the `-3004` one, pass straight through without a
                // profile request.
                if(blLoginResult == null || !blLoginResult.succeed()){
                    return Observable.just(blLoginResult);
                }

                return BLAccountService.this.queryUserInfo().map(new Function<BLLoginResult, BLLoginResult>() {
                    @Override
                    public BLLoginResult apply(BLLoginResult blLoginResult) throws Exception {
                        if(blLoginResult != null && blLoginResult.succeed()){
                            // Here email is preferred over phone, the reverse of `fastLogin` and
                            // `oauthLogin`. For example, a user with both fields cached from this
                            // path gets the email.
                            String phoneOrEmail =  TextUtils.isEmpty(blLoginResult.getEmail())?blLoginResult.getPhone():blLoginResult.getEmail();
                            BLAccountService.this.saveLoginResult(phoneOrEmail,blLoginResult);
                        }

                        return blLoginResult;
                    }
                });
            }
        });
    }

    /**
     * Verification-code login. The country code is normalised; the `logintry` flag is passed
     * through to the SDK unchanged.
     */
    public Observable<BLLoginResult> fastLogin(final String account,final String countrycode,final String vcode,final boolean logintry){

        return Observable.fromCallable(new Callable<BLLoginResult>() {
            @Override
            public BLLoginResult call() throws Exception {
                BLLoginResult loginResult =  BLAccount.fastLogin(account,BLAccountService.this.countryCodeFormat(countrycode),vcode,logintry);
                if(loginResult!=null && loginResult.succeed()){
                    // Phone is preferred; email is used only when the phone is null or empty.
                    String phoneOrEmail = !TextUtils.isEmpty(loginResult.getPhone())?loginResult.getPhone():loginResult.getEmail();
                    BLAccountService.this.saveLoginResult(phoneOrEmail,loginResult);
                    // Blocking private-data read in the same callable, as in `login`, so the
                    // emission waits for it.
                    BLAccountService.this.queryUserPrivateData(loginResult.getUserid());
                }
                return loginResult;
            }

        });
    }

    /**
     * Clears the cached login through the helper; it does not call the SDK.
     */
    public void loginOut(){
        this.mBLAccountManager.loginOut();
    }

    /**
     * Signed request for the current user's profile, using the cached user id and session, not
     * values passed in.
     */
    public Observable<BLLoginResult> queryUserInfo(){
        return Observable.fromCallable(new Callable<BLLoginResult>() {
            @Override
            public BLLoginResult call() throws Exception {
                String url = String.format(URL_QUERY_USER_INFO,AppServiceFactory.HSOT);

                // Seconds since epoch. For example, 1700000000123 ms gives `"1700000000"`. The
                // same string is hashed into the key and sent as the `timestamp` header, so both
                // must come from this one value.
                String timestamp = String.valueOf(System.currentTimeMillis()/1000);
                String serviceStr = new StringBuilder(timestamp).append(ACCOUNT_TOKEN_ENCRYPT).toString();
                String serviceKey = BLCommonTools.md5(serviceStr);

                JSONObject request = new JSONObject();
                request.put("userid",BLAccountCacheHelper.userInfo().getUserId());
                request.put("loginsession",BLAccountCacheHelper.userInfo().getSession());
                String dataOriginal = request.toJSONString();
                // The body is encrypted with the bytes of the MD5 key `md5(timestamp +
                // ACCOUNT_TOKEN_ENCRYPT)`. It therefore changes every second, even for identical
                // user data.
                byte[] dataEncry = BLCommonTools.aesNoPadding(BLCommonTools.parseStringToByte(serviceKey), dataOriginal);

                // The token is computed over the plain JSON, not the encrypted bytes, so it must
                // be built from `dataOriginal` exactly as serialised above.
                String tokenStr = new StringBuilder(dataOriginal).append(ACCOUNT_BODY_ENCRYPT).toString();
                String encryToken = BLCommonTools.md5(tokenStr);

                HashMap<String,String> headMap = new HashMap<String, String>();
                headMap.put("timestamp",timestamp);
                headMap.put("token",encryToken);

                // `AppCloudService` sends the encrypted bytes and parses the reply as
                // `BLLoginResult`. `blockingSingle` waits for it inside the callable.
                BLLoginResult loginResult = AppCloudService.getInstance().request(url,headMap
                        ,dataEncry,BLLoginResult.class).blockingSingle();
                if(loginResult!=null && loginResult.succeed()){
                    // Copies the cached session into the result, so `accessTokenLogin`'s later
                    // `saveLoginResult` keeps the session currently in use.
                    loginResult.setLoginsession(BLAccountCacheHelper.userInfo().getSession());
                }
                return loginResult;
            }
        });

    }




    /**
     * Blocking, signed login call against the host passed in `url`, which is overwritten with the
     * formatted `LOGIN_URL`. It sends a fixed SDK-derived password instead of a user password and
     * returns the raw server result.
     */
    public BLBaseResult accountExist(String url,String companyid,String account){
        url = String.format(LOGIN_URL,url);
        String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        String serviceStr = new StringBuilder(timestamp).append(ACCOUNT_TOKEN_ENCRYPT).toString();
        String serviceKey = BLCommonTools.md5(serviceStr);

        ParamLogin paramLogin = new ParamLogin();
        paramLogin.setCompanyid(companyid);
        // The password field is the SHA1 of a value supplied by `BLAccountEncryptAPI`; no caller
        // input goes into it.
        paramLogin.setPassword(BLCommonTools.SHA1(BLAccountEncryptAPI.getInstance().blAccountPasswordEncrypt()));
        // Accounts matching `BLRegexUtils.isEmail` are sent as email; anything else, including
        // null or empty, goes in the phone field.
        if(BLRegexUtils.isEmail(account)){
            paramLogin.setEmail(account);
        }else{
            paramLogin.setPhone(account);
        }

        String dataOriginal = JSON.toJSONString(paramLogin);
        byte[] dataEncry = BLCommonTools.aesNoPadding(BLCommonTools.parseStringToByte(serviceKey), dataOriginal);

        String tokenStr = new StringBuilder(dataOriginal).append(ACCOUNT_BODY_ENCRYPT).toString();
        String encryToken = BLCommonTools.md5(tokenStr);

        HashMap<String,String> headMap = new HashMap<String, String>();
        headMap.put("timestamp",timestamp);
        headMap.put("token",encryToken);

        // Runs on the caller's thread; `blockingSingle` rethrows any request failure to the
        // caller.
        return AppCloudService.getInstance().request(url,headMap
                ,dataEncry,BLBaseResult.class).blockingSingle();
    }

    /**
     * Blocking check of a verification code with `codetype` `destroycode`, signed the same way as
     * `queryUserInfo`. The company id comes from `BLLet`.
     */
    public BLBaseResult checkVerifyCode(String account,String verifyCode){
        String url = String.format(CHECK_VERIFY_CODE_URL,AppServiceFactory.HSOT);
        String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        String serviceStr = new StringBuilder(timestamp).append(ACCOUNT_TOKEN_ENCRYPT).toString();
        String serviceKey = BLCommonTools.md5(serviceStr);

        ParamCheckVerifyCode paramCheckVerifyCode = new ParamCheckVerifyCode();
        // The `type` field must match which of email or phone is filled in; both are chosen from
        // the same regex test.
        if(BLRegexUtils.isEmail(account)){
            paramCheckVerifyCode.setEmail(account);
            paramCheckVerifyCode.setType("email");
        }else{
            paramCheckVerifyCode.setPhone(account);
            paramCheckVerifyCode.setType("phone");
        }
        paramCheckVerifyCode.setCode(verifyCode);
        paramCheckVerifyCode.setCompanyid(BLLet.getCompanyid());
        paramCheckVerifyCode.setCodetype("destroycode");

        String dataOriginal = JSON.toJSONString(paramCheckVerifyCode);

        // The token is hashed before the body is encrypted. The order does not matter, because
        // both derive from the same `dataOriginal` string.
        String tokenStr = new StringBuilder(dataOriginal).append(ACCOUNT_BODY_ENCRYPT).toString();
        String encryToken = BLCommonTools.md5(tokenStr);

        HashMap<String,String> headMap = new HashMap<String, String>();
        headMap.put("timestamp",timestamp);
        headMap.put("token",encryToken);

        byte[] dataEncry = BLCommonTools.aesNoPadding(BLCommonTools.parseStringToByte(serviceKey), dataOriginal);

        return AppCloudService.getInstance().request(url,headMap
                ,dataEncry,BLBaseResult.class).blockingSingle();
    }







    /**
     * Like the other one-call wrappers below, this only defers the SDK call to subscription time
     * and emits its result unchanged, touching no cache.
     */
    public Observable<BLBaseResult> checkUserPassword(final String password){
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() throws Exception {
                return BLAccount.checkUserPassword(password);
            }
        });
    }



    /**
     * Sets a password for an account created by fast login. It uses the same country-code
     * normalisation as the code-sending methods.
     */
    public Observable<BLBaseResult> setFastLoginPassword(final String account,final String countrycode,final String vcode,final String password){
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() throws Exception {
                return BLAccount.setFastLoginPassword(account,BLAccountService.this.countryCodeFormat(countrycode),vcode,password);
            }
        });
    }


    public Observable<BLBaseResult> sendModifyVCode(final String phone,final String countrycode){
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() throws Exception {
                return BLAccount.sendModifyVCode(phone,BLAccountService.this.countryCodeFormat(countrycode));
            }
        });
    }

    /**
     * Destroys the account with the given verification code; the SDK's second argument is passed
     * as null.
     */
    public Observable<BLBaseResult> deleteAccount(final String account,final String vcode){
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() throws Exception {
                return BLAccount.destroyAccount(account,null,vcode);
            }
        });
    }


    public Observable<BLBaseResult> sendModifyVCode(final String email){
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() throws Exception {
                return BLAccount.sendModifyVCode(email);
            }
        });
    }

    public Observable<BLBaseResult> modifyPassword(final String oldPassword,final String newPassword){
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() throws Exception {
                return BLAccount.modifyPassword(oldPassword,newPassword);
            }
        });
    }

    public Observable<BLBaseResult> modifyPhone(final String phone,final String countrycode,final String vcode,final String password){
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() throws Exception {
                return BLAccount.modifyPhone(phone,BLAccountService.this.countryCodeFormat(countrycode),vcode,password,null);
            }
        });
    }

    /**
     * Uploads a new icon; on success only the cached icon path is updated, from the path the
     * server returns.
     */
    public Observable<BLModifyUserIconResult> modifyUserIcon(final File photo){
        return Observable.fromCallable(new Callable<BLModifyUserIconResult>() {
            @Override
            public BLModifyUserIconResult call() throws Exception {
                BLModifyUserIconResult modifyUserIconResult = BLAccount.modifyUserIcon(photo);
                if(modifyUserIconResult!=null && modifyUserIconResult.succeed()){
                    mBLAccountManager.setUserIconPath(modifyUserIconResult.getIcon());
                }

                return modifyUserIconResult;
            }
        });
    }

    public Observable<BLBaseResult> modifyUserNickname(final String nickname){
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() throws Exception {
                BLBaseResult result =  BLAccount.modifyUserNickname(nickname);
                // The cached nickname is the requested value, written only after the SDK reports
                // success.
                if(result != null && result.succeed()){
                    mBLAccountManager.setUserNickName(nickname);
                }
                return result ;
            }
        });
    }



    /**
     * Unlike icon and nickname, a changed email or phone (`modifyPhone`) is not written to the
     * cache here.
     */
    public Observable<BLBaseResult> modifyEmail(final String email,final String vcode,final String password){
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() throws Exception {
                return BLAccount.modifyEmail(email,vcode,password,null);
            }
        });
    }

    public Observable<BLBaseResult> sendRetrieveVCode(final String account){
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() throws Exception {
                return BLAccount.sendRetrieveVCode(account);
            }
        });
    }

    public Observable<BLBaseResult> retrievePassword(final String account,final String vcode,final String password){
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() throws Exception {
                return BLAccount.retrievePassword(account,vcode,password);
            }
        });
    }

    public Observable<BLGetUserInfoResult> getUserInfo(final List<String> useridList){
        return Observable.fromCallable(new Callable<BLGetUserInfoResult>() {
            @Override
            public BLGetUserInfoResult call() throws Exception {
                return BLAccount.getUserInfo(useridList);
            }
        });
    }

    public Observable<BLGetUserPhoneAndEmailResult> getUserPhoneAndEmail(){
        return Observable.fromCallable(new Callable<BLGetUserPhoneAndEmailResult>() {
            @Override
            public BLGetUserPhoneAndEmailResult call() throws Exception {
                return BLAccount.getUserPhoneAndEmail();
            }
        });
    }

    /**
     * Restores an SDK session from the cache without a network call. Returns false when no session
     * is cached, so callers can fall back to a full login.
     */
    public boolean localLogin(){
        if(TextUtils.isEmpty(this.mBLAccountManager.getSession())){
            return false;
        }else{
            // Only the session and user id are set on the result handed to `BLAccount.localLogin`.
            BLLoginResult loginResult = new BLLoginResult();
            loginResult.setLoginsession(this.mBLAccountManager.getSession());
            loginResult.setUserid(this.mBLAccountManager.getUserId());
            BLAccount.localLogin(loginResult);
            return true;
        }
    }

    /**
     * Third-party login. On success it resolves a phone or email, caches the login and reads
     * private data, all inside one deferred call.
     */
    public Observable<BLLoginResult> oauthLogin(final String accounttype,
                                                final String accountid,
                                                final String accessToken,
                                                final String openid,
                                                final String nickname,
                                                final String fileurl){
        return Observable.fromCallable(new Callable<BLLoginResult>() {
            @Override
            public BLLoginResult call() throws Exception {
                BLLoginResult  loginResult = BLAccount.oauthLogin(accounttype,accountid,accessToken,openid,nickname,fileurl);
                if(loginResult!=null && loginResult.succeed()){
                    // Phone first, then email from the login result. The extra
                    // `getUserPhoneAndEmail` request is made only when both are empty.
                    String phoneOrEmail =  !TextUtils.isEmpty(loginResult.getPhone())?loginResult.getPhone():loginResult.getEmail();
                    if(TextUtils.isEmpty(phoneOrEmail)){
                        // If this lookup fails, `phoneOrEmail` stays empty and is cached that way.
                        BLGetUserPhoneAndEmailResult emailAndEmail = BLAccount.getUserPhoneAndEmail();
                        if(emailAndEmail!=null && emailAndEmail.succeed()){
                            phoneOrEmail = !TextUtils.isEmpty(emailAndEmail.getPhone())? emailAndEmail.getPhone():emailAndEmail.getEmail();
                        }
                    }
                    BLAccountService.this.saveLoginResult(phoneOrEmail,loginResult);
                    BLAccountService.this.queryUserPrivateData(loginResult.getUserid());
                }
                return loginResult;
            }
        });
    }

    /**
     * Unbinds the third-party account of the given type; the SDK's last argument is passed as
     * null.
     */
    public Observable<BLBaseResult> unbindOauthAccount(final String accounttype,final String openid){
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() throws Exception {
                return BLAccount.unbindOauthAccount(accounttype,openid,null);
            }
        });
    }

    /**
     * Binds a third-party account using the `userid` and `loginsession` supplied by the caller,
     * not the cached ones.
     */
    public Observable<BLBaseResult> bindThirdAccount(final String accesstype,
                                                     final String accountId,
                                                     final String accessToken,
                                                     final String openid,
                                                     final String nickname,
                                                     final String userid,
                                                     final String loginsession){
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() throws Exception {
                return BLAccount.bindOauthAccount(accesstype,accountId,accessToken,openid,nickname,userid,loginsession);
            }
        });
    }

    public Observable<BLBindInfoResult> queryOauthBindInfo(){
        return Observable.fromCallable(new Callable<BLBindInfoResult>() {
            @Override
            public BLBindInfoResult call() throws Exception {
                return BLAccount.queryOauthBindInfo();
            }
        });
    }

    /**
     * Phone and email variants of the code-sending methods share names and differ only by arity.
     * Only the phone variants normalise a country code.
     */
    public Observable<BLBaseResult> sendRegVCode(final String phone,final String countrycode){
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() throws Exception {
                return BLAccount.sendRegVCode(phone,BLAccountService.this.countryCodeFormat(countrycode));
            }
        });
    }

    public Observable<BLBaseResult> sendFastLoginVCode(final String phone,final String countrycode){
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() throws Exception {
                return BLAccount.sendFastLoginVCode(phone,BLAccountService.this.countryCodeFormat(countrycode));
            }
        });
    }

    public Observable<BLBaseResult> sendFastLoginPasswordVCode(final String phone,final String countrycode){
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() throws Exception {
                return BLAccount.sendFastLoginPasswordVCode(phone,BLAccountService.this.countryCodeFormat(countrycode));
            }
        });
    }

    /**
     * Sends the code that `checkVerifyCode` later checks as `destroycode`; the SDK's second
     * argument is passed as null.
     */
    public Observable<BLBaseResult> sendDestoryVCode(final String phoneOrEmail){
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() throws Exception {
                return BLAccount.sendDestroyCode(phoneOrEmail,null);
            }
        });
    }

    public Observable<BLBaseResult> sendRegVCode(final String email){
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() throws Exception {
                return BLAccount.sendRegVCode(email);
            }
        });
    }


    /**
     * @return 查询google access_token 用于第三方授权
     */
    private Observable<GoogleAccessTokenInfo> googleTokenRequest(final String url,final HashMap<String,String> headMap,final String dataOriginal){
        // Posts `dataOriginal` with the given headers and parses the reply as
        // `GoogleAccessTokenInfo`. Under RxJava 2 the null returned when there is no body reaches
        // subscribers as a `NullPointerException` error.
        return Observable.fromCallable(new Callable<GoogleAccessTokenInfo>() {
            @Override
            public GoogleAccessTokenInfo call() throws Exception {
                RequestBody requestBody =  RequestBody.create(
                        MediaType.parse(""),dataOriginal);
                ResponseBody body = AppCommonService.Creater.newService().request(headMap,url,requestBody).blockingSingle();
                if(body!=null){
                    GoogleAccessTokenInfo accessTokenInfo = JSON.parseObject(body.string(),GoogleAccessTokenInfo.class);
                    return accessTokenInfo;
                }
                return null;
            }
        });
    }

    /**
     * Builds an authorization-code exchange for the Google OAuth token endpoint and returns it
     * unsent; nothing is requested until subscription.
     */
    public Observable<GoogleAccessTokenInfo> queryGoogleAccountTask(String code,String clientId,String clientSecret){
        JSONObject request = new JSONObject();
        String url = QUERY_GOOGLE_OAUTH_TOKEN;
        request.put("client_id",clientId);
        request.put("client_secret",clientSecret);
        request.put("code",code);
        request.put("redirect_uri","");
        // The grant type tells the token endpoint that `code` is an authorization code to
        // exchange.
        request.put("grant_type","authorization_code");
        String dataOriginal = request.toJSONString();
        HashMap<String,String> headMap = new HashMap<String, String>();
        return this.googleTokenRequest(url,headMap,dataOriginal);
    }


    /**
     * 获取授权码 Get oauth code from host
     */
    public Observable<ResultGetAuthCode> getUserOauthCode(final String clientId,final String redirectUrl){
        // Requests an OAuth code for `clientId` and `redirectUrl` from `AppServiceFactory.HSOT`,
        // then parses the reply as `ResultGetAuthCode`. A missing body surfaces as an error in the
        // same way as in `googleTokenRequest`.
        return Observable.fromCallable(new Callable<ResultGetAuthCode>() {
            @Override
            public ResultGetAuthCode call() throws Exception {
                String url = String.format(AURLA_CCOUNT_AUTHCODE_GET,AppServiceFactory.HSOT,clientId,redirectUrl);
                // The body is the common HTTP header map serialised as JSON.
                String dataOriginal = JSON.toJSONString(AppServiceFactory.getBaseHttpHeader());

                // Session login type and the across-cluster flag are sent as headers alongside the
                // body.
                HashMap<String,String> headMap = new HashMap<>();
                headMap.put("logintype","session");
                headMap.put("acrosscluster","true");

                RequestBody requestBody =  RequestBody.create(
                        MediaType.parse(""),dataOriginal);

                ResponseBody body = AppCommonService.Creater.newService(true).request(headMap,url,requestBody).blockingSingle();
                if(body!=null){
                    ResultGetAuthCode resultGetAuthCode = JSON.parseObject(body.string(),ResultGetAuthCode.class);
                    return resultGetAuthCode;
                }
                return null;
            }
        });
    }


    /**
     * Calls the skill-enable endpoint with the OAuth code, skill and client parameters plus the
     * cached user id and session. It maps the reply to a bound-status result.
     */
    public Observable<ResultAlexaSkillBoundStatus> alexaApp2AppAccountLinking(String code,String skillId,String clientId,String redirectUri,String brClientId,String brRedirectUri,String stage){
        BLLogUtils.i("alexaApp2AppAccountLinking");

        // The URL is only a path with the query appended by plain string concatenation.
        String url = "/oauthskillfront/v1/skillenable?code="+code+"&broadlink_userid="
                +BLAccountCacheHelper.userInfo().getUserId()+"&broadlink_session="+BLAccountCacheHelper.userInfo().getSession()+"&skillid="+skillId+"&client_id="+clientId+"&redirect_uri="+redirectUri+"&broadlink_clientid="+brClientId+"&broadlink_redirect_uri="+brRedirectUri+"&stage="+stage;

        String dataOriginal = JSON.toJSONString("{}");
        LinkedHashMap<String,String> headMap = new LinkedHashMap<>();

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),dataOriginal);

        // Not wrapped in `fromCallable`. The request Observable is returned directly, and the body
        // is parsed only when it emits.
        return IAppCloudService.Creater.newService().request(headMap,url,requestBody).map(new Function<ResponseBody, ResultAlexaSkillBoundStatus>() {
            @Override
            public ResultAlexaSkillBoundStatus apply(ResponseBody body) throws Exception {
                return  JSON.parseObject(body.string(),ResultAlexaSkillBoundStatus.class);
            }
        });
    }

    /**
     * Blocking, signed request for cross-cluster user info, built exactly like `queryUserInfo`.
     * The result is returned without touching the cache.
     */
    public QueryAcrossCusterUserInfoResult queryAcrossCusterUserInfo(){
        String url = String.format(QUERY_ACROSS_CUSTER_USER_INFO,AppServiceFactory.HSOT);
        String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        String serviceStr = new StringBuilder(timestamp).append(ACCOUNT_TOKEN_ENCRYPT).toString();
        String serviceKey = BLCommonTools.md5(serviceStr);

        JSONObject request = new JSONObject();
        request.put("userid",BLAccountCacheHelper.userInfo().getUserId());
        request.put("loginsession",BLAccountCacheHelper.userInfo().getSession());
        String dataOriginal = request.toJSONString();
        byte[] dataEncry = BLCommonTools.aesNoPadding(BLCommonTools.parseStringToByte(serviceKey), dataOriginal);

        String tokenStr = new StringBuilder(dataOriginal).append(ACCOUNT_BODY_ENCRYPT).toString();
        String encryToken = BLCommonTools.md5(tokenStr);

        HashMap<String,String> headMap = new HashMap<String, String>();
        headMap.put("timestamp",timestamp);
        headMap.put("token",encryToken);

        // `blockingSingle` ties this call to the caller's thread and rethrows request errors to
        // it.
        QueryAcrossCusterUserInfoResult  queryAcrossCusterUserInfoResult = AppCloudService.getInstance().request(url,headMap,dataEncry,QueryAcrossCusterUserInfoResult.class).blockingSingle();
        return queryAcrossCusterUserInfoResult;
    }

    /**
     * 获取隐私数据
     */
    public void queryUserPrivateData(String userId) {
        // Synchronous: the lookup for this single user id is awaited with `blockingSingle`, so
        // callers inside login callables wait for it.
        BLUserPrivateDataManager blUserPrivateDataManager = new BLUserPrivateDataManager();
        List<String> userIds = new ArrayList<>();
        userIds.add(userId);
        ResultQueryUserPrivateData resultQueryUserPrivateData = blUserPrivateDataManager.
                queryUserPrivateDataManager(userIds).blockingSingle();
        if(resultQueryUserPrivateData != null && resultQueryUserPrivateData.isSuccess()
                && resultQueryUserPrivateData.getData() != null
                && resultQueryUserPrivateData.getData().size() > 0){
            List<ResultQueryUserPrivateData.PrivateData> listPrivateData = resultQueryUserPrivateData.getData();
            // Only the first entry is used, since the query contained exactly one user id.
            ResultQueryUserPrivateData.PrivateData privateData = listPrivateData.get(0);
            if(privateData != null){
                try {
                    // The entry's data string is parsed as JSON and its `weather` boolean is
                    // cached as 1 or 0. A parse error or a missing key throws inside the `try`, is
                    // printed, and leaves the cached flag unchanged.
                    Boolean weatherShow = JSON.parseObject(privateData.getData()).getBoolean("weather");
                    mBLAccountManager.setWeatherShow(weatherShow?1:0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
    
}
