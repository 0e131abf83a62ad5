/*
 * Holds the process-wide server settings that init stores and the HTTP layer reads: the license
 * id, the host-derived URLs and the interceptor listener. init must run before anything sends
 * requests or builds an AppServiceRetrofitFactory, since that constructor reads BASE_URL and the
 * interceptors read the listener from these static fields. getBaseHttpHeader reads the account and
 * family caches on every call, so each request carries the current session and family.
 */
package cn.com.broadlink.tool.libs.common.rxjava;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseHttpHeader;

/**
 * 基础服务工厂,提供基础请求参数,及请求地址
 */
public class AppServiceFactory {

    public static String                      SCENE_WEB_SOCKET_URL;

    /**
     * api 地址
     */
    public static String                      BASE_URL;

    public static String                      HSOT;

    /**
     * 许可 id
     */
    public static String                      mLid;

    public static IRxHttpInterceptorListener  mIRxHttpInterceptorListener;

    /**
     * 提供基础的请求头参数
     * 
     * @return
     */
    public static BaseHttpHeader getBaseHttpHeader() {
        BaseHttpHeader baseHttpHeader = new BaseHttpHeader();
        baseHttpHeader.setFamilyId(BLFamilyCacheHelper.curtFamilyID());
        baseHttpHeader.setUserid(BLAccountCacheHelper.userInfo().getUserId());
        baseHttpHeader.setLoginsession(BLAccountCacheHelper.userInfo().getSession());
        baseHttpHeader.setLicenseid(mLid);
        // Null when login is not mutex, which makes HttpHeaderInterceptor omit the loginmode
        // header.
        baseHttpHeader.setLoginmode(BLAccountCacheHelper.userInfo().isMutex() ? "mutuallyexclusive" : null);
        return baseHttpHeader;
    }

    public static IRxHttpInterceptorListener getRxHttpInterceptorListener() {
        return mIRxHttpInterceptorListener;
    }

    /**
     * 基础信息传入,设置许可 id、服务器地址及拦截回调
     * 
     * @param licenseId
     * @param hsot
     * @param rxHttpInterceptorListener
     */
    public static void init(String licenseId, String hsot, IRxHttpInterceptorListener rxHttpInterceptorListener) {
        mLid = licenseId;
        HSOT = hsot;
        //默认使用https 请求
        BASE_URL = String.format("https://%s", hsot);
        SCENE_WEB_SOCKET_URL = String.format("wss://%s/appfront/v1/scenewb/runningstatus", hsot);
        mIRxHttpInterceptorListener = rxHttpInterceptorListener;
    }

    public static String urlCorrect(String url) {
        if (url == null || url.startsWith("http")) {
            return url;
        } else {
            return new StringBuilder().append(BASE_URL).append(url).toString();
        }
    }

}
