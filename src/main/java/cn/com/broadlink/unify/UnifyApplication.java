/*
 * Boots the app in a fixed order: the database schema is registered, the base modules start, then
 * the local file, IR code and logging helpers, injection, the feature configs, the cloud services,
 * routing and night mode. The server in use comes from AppServiceManager. initCloud points the
 * HTTP factory and the language service at that server's lid and host, once at start and again
 * after every SDK restart. The class also answers two callbacks from the shared libraries. An
 * invalid session signs the user out and opens the sign-in route. A text key is looked up first in
 * the bundled resources, then in the server's language data.
 */
package cn.com.broadlink.unify;

import cn.com.broadlink.tool.libs.common.db.BLDBCreateHelper;
import cn.com.broadlink.tool.libs.common.db.IDBExtendProvider;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.rxjava.IRxHttpInterceptorListener;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.common.app.AppClusterConfig;
import cn.com.broadlink.unify.inject.DaggerAppComponent;
import cn.com.broadlink.unify.libs.data_logic.common.BLNightModeManger;
import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.ShareEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_privacy.LocalFileManager;
import cn.com.broadlink.unify.libs.ircode.IRAcCodeFileManager;
import cn.com.broadlink.unify.libs.ircode.db.data.IRBrandInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRChannelInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.logger.BLLogger;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResourceServicer;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.ui.BaseModuleApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app: picks the server, starts the modules of BaseModuleApplication against it, then the
 * injection, HTTP, routing, settings, language and night mode that the screens rely on.
 */
public class UnifyApplication extends BaseModuleApplication implements IRxHttpInterceptorListener {

    /**
     * The tables of AppDBHelper (UnifyApp.db).
     */
    private static final Class<?>[] DB_TABLES = {BLEndpointInfo.class, BLGroupItemInfo.class, ShareEndpointInfo.class,
            BLFamilyInfo.class, BLRoomInfo.class, BLSceneInfo.class, SceneDevItemInfo.class, BLProductInfo.class,
            IRDeviceInfo.class, IRCodeFunctionInfo.class, IRChannelInfo.class, IRBrandInfo.class};

    @Override
    public void onCreate() {
        // The schema must be known before the first AppDBHelper opens the database.
        BLDBCreateHelper.init(new IDBExtendProvider() {
            @Override
            public int dbVersion() {
                return 0;
            }

            @Override
            public void clearDB(ConnectionSource connectionSource, int oldVersion, int newVersion) throws SQLException {
                // Every table is dropped whatever oldVersion and newVersion are, so cached rows
                // are not migrated; the tables come back, empty, only through dbs. The true flag
                // makes ORMLite ignore errors, so a table that never existed does not stop the
                // loop.
                for (Class<?> table : DB_TABLES) {
                    TableUtils.dropTable(connectionSource, table, true);
                }
            }

            @Override
            public void dbs(ConnectionSource connectionSource) throws SQLException {
                // createTableIfNotExists leaves existing tables and their rows alone, so running
                // this on every open is harmless. A class added to DB_TABLES gets its table on the
                // next call.
                for (Class<?> table : DB_TABLES) {
                    TableUtils.createTableIfNotExists(connectionSource, table);
                }
            }
        });
        super.onCreate();
        LocalFileManager.init();
        IRAcCodeFileManager.init();
        BLLogger.init();
        DaggerAppComponent.create().inject(this);
        // AppFunctionConfigs must be loaded before initCloud, which reads defaultLanguage, and
        // before the night mode line, which reads setting.
        AppFunctionConfigs.init();
        initCloud();
        // Routing is set up here. onAccountSessionInvalid navigates through ARouter and needs this
        // to have run.
        ARouter.init(this);
        BLNightModeManger.getInstance().initNightMode(this, AppFunctionConfigs.setting.isNightModeEnable());
    }

    /**
     * The chosen server; on a first start the default one is chosen and stored.
     */
    @Override
    public ServiceBaseInfo serviceInfo() {
        // AppClusterConfig.init runs before every lookup, so the lookup never happens without it.
        AppClusterConfig.init();
        return AppServiceManager.getInstance().serverInfo(this);
    }

    /**
     * The SDKs start again for the server just chosen, and the app's cloud follows them.
     */
    @Override
    public void restartBLSdk() {
        // super runs first, so the SDKs are restarted before the app's HTTP and language services
        // are pointed at the same server.
        super.restartBLSdk();
        initCloud();
    }

    /**
     * The app's cloud and language service on the server that AppClusterConfig chose.
     */
    private void initCloud() {
        // The same server info feeds both services, so they always share one lid.
        APPServerInfo serverInfo = AppServiceManager.getInstance().serverInfo(this);
        AppServiceFactory.init(serverInfo.getLid(), serverInfo.getHost(), this);
        AppI18NResourceServicer.getInstance().init(AppFunctionConfigs.defaultLanguage, serverInfo.getLid());
    }

    @Override
    public void onAccountSessionInvalid() {
        // Local sign-in data is cleared before the login route opens, so the login screen starts
        // signed out.
        BLAccountCacheHelper.userInfo().loginOut();
        ARouter.getInstance().build("/account/login").navigation();
    }

    @Override
    public String multiLanguageText(String key) {
        // getIdentifier returns 0 when the app has no string resource of that name. A key bundled
        // in the app is read through BLMultiResourceFactory; any other key goes to the server's
        // language text.
        int id = getResources().getIdentifier(key, "string", getPackageName());
        return id != 0 ? BLMultiResourceFactory.text(id) : AppI18NResourceServicer.getInstance().multiLangStr(key);
    }
}
