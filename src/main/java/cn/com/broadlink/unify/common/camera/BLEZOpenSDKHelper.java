/*
 * Keeps one shared EZ SDK instance, picks the global or China variant by server area, and wraps
 * device lookup and access-token setup around it. getOpenSDK builds the instance lazily through
 * AppClusterConfig.init, which calls initEZSDK with the current server's area, so callers can use
 * it before any explicit setup.
 */
package cn.com.broadlink.unify.common.camera;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.common.app.AppClusterConfig;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZGlobalSDK;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

/**
 * EZOpenSDK 工具类
 */
public class BLEZOpenSDKHelper {

    /**
     * Replaced each time initEZSDK runs; read through getOpenSDK.
     */
    public static EZOpenSDK mEZOpenSDK;

    /**
     * 根据序列号查询摄像头信息
     *
     * @param deviceSerial 序列号
     */
    public static EZDeviceInfo getEZDeviceInfo(String deviceSerial) throws BaseException {
        // Searches the first 200 devices of the account (page 0) and returns null when no serial
        // matches; SDK failures surface as BaseException.
        List<EZDeviceInfo> list = getOpenSDK().getDeviceList(0, 200);
        for (EZDeviceInfo deviceInfo : list) {
            if (deviceInfo.getDeviceSerial().equals(deviceSerial)) {
                return deviceInfo;
            }
        }
        return null;
    }

    /**
     * 获取萤石SDK对象
     *
     * @return 萤石SDK对象
     */
    public static EZOpenSDK getOpenSDK() {
        if (mEZOpenSDK == null) {
            AppClusterConfig.init();
        }
        return mEZOpenSDK;
    }

    /**
     * 根据服务器区域初始化萤石SDK
     */
    public static EZOpenSDK initEZSDK(ZEServerAreasEnum serverAreasEnum) {
        BLLogUtils.e("BLEZOpenSDKHelper", "initEZSDK -> isGlobal "+serverAreasEnum.usingGlobalSDK);
        
        // Global areas use EZGlobalSDK and the rest use EZOpenSDK. Each branch sets logging and
        // P2P, then initialises the library with the area's app key before taking the instance.
        if (serverAreasEnum.usingGlobalSDK){
            EZOpenSDK.showSDKLog(false);
            EZGlobalSDK.enableP2P(true);
            // 注册global App Key
            EZGlobalSDK.initLib(BLAppUtils.getApp(), serverAreasEnum.appKey);
            mEZOpenSDK = EZGlobalSDK.getInstance();
        }else{
            EZOpenSDK.showSDKLog(false);
            EZOpenSDK.enableP2P(true);
            // 注册China App Key
            EZOpenSDK.initLib(BLAppUtils.getApp(), serverAreasEnum.appKey);
            mEZOpenSDK = EZOpenSDK.getInstance();
        }

        // Server URLs are overridden only when the area supplies both of them.
        if (serverAreasEnum.openApiServer != null
                && serverAreasEnum.openAuthApiServer != null) {
            mEZOpenSDK.setServerUrl(serverAreasEnum.openApiServer, serverAreasEnum.openAuthApiServer);
        }

        return mEZOpenSDK;
    }

    /**
     * 设置wan账号sdk获取的accessToken 本地维护
     *
     * @param accessToken 萤石平台验证码
     */
    public static void setAccessToken(String accessToken) {
        BLLogUtils.i("BLEZOpenSDKHelper setAccessToken");
        getOpenSDK().setAccessToken(accessToken);
    }

}
