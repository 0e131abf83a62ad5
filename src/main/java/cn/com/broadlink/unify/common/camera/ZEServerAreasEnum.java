/*
 * Maps the app's current server to one camera area. get() asks AppServiceManager for the server id
 * of the running app and matches it against each constant's serverId; the match decides the app
 * key and the usingGlobalSDK flag that callers read.
 */
package cn.com.broadlink.unify.common.camera;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;

/**
 * Camera cloud area of each app server (serverId in xml/app_servers): its app key, its servers and
 * which SDK entry it uses. The servers are read from the system properties camera.openapi.server
 * and camera.openauth.server, and are this machine when those are not set.
 */
public enum ZEServerAreasEnum {

    LOCAL("local", "local-app-key", false);

    public static final String DEFAULT_SERVER = "https://localhost:8443/";

    public final String serverId;
    public final String appKey;
    public final boolean usingGlobalSDK;
    /**
     * Read once, when the constant is created; the fields are not final, so a change made at
     * runtime is seen by every user of the shared constant.
     */
    public String openApiServer = System.getProperty("camera.openapi.server", DEFAULT_SERVER);
    public String openAuthApiServer = System.getProperty("camera.openauth.server", DEFAULT_SERVER);

    ZEServerAreasEnum(String serverId, String appKey, boolean usingGlobalSDK) {
        this.serverId = serverId;
        this.appKey = appKey;
        this.usingGlobalSDK = usingGlobalSDK;
    }

    /**
     * The area of the server the app uses now.
     */
    public static ZEServerAreasEnum get() {
        return get(AppServiceManager.getInstance().serverInfo(BLAppUtils.getApp()).getServerId());
    }

    /**
     * An unknown server id gets the first area.
     */
    public static ZEServerAreasEnum get(String serverId) {
        for (ZEServerAreasEnum area : values()) {
            if (area.serverId.equals(serverId)) {
                return area;
            }
        }
        // With LOCAL as the only constant, every id, known or not, resolves to it.
        return values()[0];
    }
}
