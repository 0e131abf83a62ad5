/*
 * Caches the signed-in user's profile and session in memory, backed by a private SharedPreferences
 * file named userInfo. The singleton constructor loads every field from that file once, so later
 * getters read only the fields. Both login overloads and most setters write the file and the
 * matching fields together. setMutex changes only the in-memory flag, while setLoginMode also
 * persists it. Login state depends on a non-empty user id and session, and loginOut clears the
 * stored profile synchronously.
 */
package cn.com.broadlink.tool.libs.common.data_manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

public class BLAccountCacheHelper {
    public static BLAccountCacheHelper mInstance;
    public String userId;
    public String account;//登录账号
    public String userNickName;// 昵称
    public String userIcon;// 头像
    public String phone;
    public String email;
    public String session;
    public int pwdflag; //是否设置密码
    public String countryCode;
    public boolean mutex;
    public int weatherShow; //是否显示天气，默认-1（没有设置）

    /**
     * Double-checked lazy creation: the outer null test skips locking after the first call, and
     * the inner test inside the lock stops two racing threads from each building an instance.
     */
    public static BLAccountCacheHelper userInfo() {
        if (mInstance == null) {
            synchronized (BLAccountCacheHelper.class) {
                if (mInstance == null) {
                    mInstance = new BLAccountCacheHelper();
                }
            }
        }
        return mInstance;
    }

    public SharedPreferences mUserInfoPreferences;
    public static final String USER_ID = "userid";
    public static final String USER_NICKNAME = "user_nickname";
    public static final String USER_ICON = "user_icon";
    public static final String USER_PHONE = "user_phone";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_SESSION = "loginsession";
    public static final String USER_NAME = "user_name";
    public static final String USER_PWD = "user_pwd";
    public static final String PHONE_CODE = "phone_code";
    public static final String ACCOUNT_MUTEX = "user_mutex";
    public static final String ACCOUNT_WEATHER_SHOW= "user_weather_show";

    /**
     * Loads every stored key, defaulting strings to null, the password flag and weather setting to
     * -1, and the mutex flag to false; the SharedPreferences come from the context that
     * BLAppUtils.getApp() returns.
     */
    public BLAccountCacheHelper() {
        mUserInfoPreferences = BLAppUtils.getApp().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = mUserInfoPreferences.getString(USER_ID, null);
        account = mUserInfoPreferences.getString(USER_NAME, null);
        userNickName = mUserInfoPreferences.getString(USER_NICKNAME, null);
        userIcon = mUserInfoPreferences.getString(USER_ICON, null);
        session = mUserInfoPreferences.getString(USER_SESSION, null);
        pwdflag = mUserInfoPreferences.getInt(USER_PWD,-1);
        countryCode = mUserInfoPreferences.getString(PHONE_CODE, null);
        mutex = mUserInfoPreferences.getBoolean(ACCOUNT_MUTEX, false);
        weatherShow = mUserInfoPreferences.getInt(ACCOUNT_WEATHER_SHOW, -1);
        phone = mUserInfoPreferences.getString(USER_PHONE, null);
        email = mUserInfoPreferences.getString(USER_EMAIL, null);
    }

    public String getAccount() {
        return account;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getUserIconPath() {
        return userIcon;
    }

    /**
     * Falls back to "+86" only when no code is stored or loginOut has cleared it; an empty string
     * is returned as is.
     */
    public String getCountryCode() {
        return countryCode == null ? "+86" : countryCode;
    }

    public int getWeatherShow() {
        return weatherShow;
    }

    public String getSession() {
        return session;
    }

    public boolean isMutex() {
        return mutex;
    }

    public void setMutex(boolean mutex) {
        this.mutex = mutex;
    }

    /**
     * True only when both userId and session are non-null and non-empty; for example, userId "123"
     * with a null session gives false.
     */
    public boolean isLogin(){
        boolean isLogin;
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(session)){
            isLogin = false;
        }else{
            isLogin = true;
        }
        return isLogin;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
        SharedPreferences.Editor edit = mUserInfoPreferences.edit();
        edit.putString(USER_NICKNAME, userNickName);
        edit.apply();
    }

    /**
     * Neither login overload writes these two keys, so within this class only this method stores
     * phone and email.
     */
    public void setAccountInfo(String phone, String email) {
        this.phone = phone;
        this.email = email;
        SharedPreferences.Editor edit = mUserInfoPreferences.edit();
        edit.putString(USER_PHONE, phone);
        edit.putString(USER_EMAIL, email);
        edit.apply();
    }

    public void setUserIconPath(String icon) {
        userIcon = icon;
        SharedPreferences.Editor edit = mUserInfoPreferences.edit();
        edit.putString(USER_ICON, icon);
        edit.apply();
    }

    public void setWeatherShow(int weatherShow){
        SharedPreferences.Editor edit = mUserInfoPreferences.edit();
        edit.putInt(ACCOUNT_WEATHER_SHOW, weatherShow);
        edit.apply();
        this.weatherShow = weatherShow;
    }

    /**
     * Writes the whole profile except phone, email, mutex and weather, which keep their earlier
     * values; apply() saves in the background, but the fields change at once, so readers of this
     * instance see the new values immediately.
     */
    public void login(String userid, String account,String nickname, String icon, String phone,String email, String session, int pwdflag, String countryCode) {
        SharedPreferences.Editor edit = mUserInfoPreferences.edit();
        edit.putString(USER_ID, userid);
        edit.putString(USER_NAME, account);
        edit.putString(USER_NICKNAME, nickname);
        edit.putString(USER_ICON, icon);
        edit.putString(USER_SESSION, session);
        edit.putInt(USER_PWD, pwdflag);
        edit.putString(PHONE_CODE, countryCode);
        edit.apply();
        this.userId = userid;
        this.account = account;
        this.userNickName = nickname;
        this.userIcon = icon;
        this.session = session;
        this.pwdflag = pwdflag;
        this.countryCode = countryCode;

    }

    /**
     * Short form that replaces only the user id and session, leaving the nickname, icon and other
     * cached fields untouched.
     */
    public void login(String userid, String session){
        SharedPreferences.Editor edit = mUserInfoPreferences.edit();
        edit.putString(USER_ID, userid);
        edit.putString(USER_SESSION, session);
        edit.apply();
        this.userId = userid;
        this.session = session;
    }

    /**
     * Uses commit() instead of apply(), so the cleared values are on disk before it returns; the
     * account name and mutex flag are not cleared and survive logout.
     */
    public void loginOut() {
        SharedPreferences.Editor edit = mUserInfoPreferences.edit();
        edit.putString(USER_ID, null);
        edit.putString(USER_NICKNAME, null);
        edit.putString(USER_ICON, null);
        edit.putString(USER_PHONE, null);
        edit.putString(USER_EMAIL, null);
        edit.putString(USER_SESSION, null);
        edit.putInt(USER_PWD, -1);
        edit.putString(PHONE_CODE, null);
        edit.putInt(ACCOUNT_WEATHER_SHOW,-1);
        edit.commit();
        userId = null;
        userNickName = null;
        userIcon = null;
        phone = null;
        email = null;
        session = null;
        pwdflag = -1;
        countryCode = null;
        weatherShow = -1;
    }

    /**
     * Unlike setMutex, this also writes the flag, so the constructor reloads it the next time the
     * process starts.
     */
    public void setLoginMode(boolean isMutexLogin) {
        SharedPreferences.Editor edit = mUserInfoPreferences.edit();
        edit.putBoolean(ACCOUNT_MUTEX, isMutexLogin);
        edit.apply();
        this.mutex = isMutexLogin;
    }
}
