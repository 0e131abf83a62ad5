/*
 * Picks the server the app connects to and starts the EZ camera SDK for that server's area. init
 * keeps the stored host if there is one. Otherwise it fetches the default server and commits its
 * host and default country code first. switchService commits the chosen server, restarts the app's
 * SDK, then starts the EZ SDK again. Both methods end by mapping the server ID to a
 * ZEServerAreasEnum, so the camera SDK follows the server that was just committed.
 */
package cn.com.broadlink.unify.common.app;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.common.camera.BLEZOpenSDKHelper;
import cn.com.broadlink.unify.common.camera.ZEServerAreasEnum;

public class AppClusterConfig {

    /**
     * 初始化连接的服务器
     */
    public static void init() {
        APPServerInfo appServerInfo;
        // An empty stored host means nothing has been committed yet, so the default server is both
        // used and saved, and later calls take the else branch.
        if (TextUtils.isEmpty(APPSettingConfig.info().getHost())) {
            //默认服务器
            appServerInfo = AppServiceManager.getInstance().defaultServer(BLAppUtils.getApp());
            //提交默认服务器
            APPSettingConfig.info().commmint(appServerInfo.getHost(), appServerInfo.getDefaultCountryCode());
        } else {
            //当前服务器
            appServerInfo = AppServiceManager.getInstance().serverInfo(BLAppUtils.getApp());
        }

        BLEZOpenSDKHelper.initEZSDK(ZEServerAreasEnum.get(appServerInfo.getServerId()));
    }

    /**
     * 根据ID切换服务器
     *
     * @param serverId 服务器ID
     */
    public static void switchService(String serverId) {
        //获取服务器配置信息
        APPServerInfo appServerInfo = AppServiceManager.getInstance().serverInfoById(BLAppUtils.getApp(), serverId);
        //提交服务器信息
        APPSettingConfig.info().commmint(appServerInfo.getHost(), appServerInfo.getDefaultCountryCode());

        //重新启动SDK
        UnifyApplication app = (UnifyApplication) BLAppUtils.getApp();
        app.restartBLSdk();

        //初始化萤石SDK
        BLEZOpenSDKHelper.initEZSDK(ZEServerAreasEnum.get(appServerInfo.getServerId()));
    }
}
