/*
 * Base Android application for the app modules. On creation it sets up language settings, builds
 * the Dagger component that fills the activity and fragment injectors, and initialises the
 * endpoint, room, scene, account and IR code APIs. Subclasses supply the service information, and
 * may supply an SDK configuration, for the endpoint API. The injectors reach Dagger Android
 * through the HasActivityInjector and HasSupportFragmentInjector methods. finish and restartBLSdk
 * both tear down the endpoint, room and scene APIs; a restart then runs the whole initialisation
 * again.
 */
package cn.com.broadlink.unify.libs.ui;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDex;

import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.tool.libs.common.ui.BLBaseApplication;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountAPI;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointAPI;
import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomAPI;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneAPI;
import cn.com.broadlink.unify.libs.ircode.BLIRCodeAPI;
import cn.com.broadlink.unify.libs.multi_language.AppI18NSetting;
import cn.com.broadlink.unify.libs.ui.injection.BaseAppComponent;
import cn.com.broadlink.unify.libs.ui.injection.DaggerBaseAppComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.support.HasSupportFragmentInjector;

public abstract class BaseModuleApplication extends BLBaseApplication implements HasActivityInjector,
        HasSupportFragmentInjector {

    /**
     * Set by the generated members injector during onCreate and null before that, so
     * activityInjector and supportFragmentInjector return null until then.
     */
    public DispatchingAndroidInjector<Activity> mActivityAndroidInjector;
    public DispatchingAndroidInjector<Fragment> mFragmentSupportInjector;

    public BaseAppComponent mDaggerBaseAppComponent;

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return mActivityAndroidInjector;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs right after the base context is attached, before onCreate loads
        // classes that may sit in secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Language setup happens before the superclass onCreate runs.
        AppI18NSetting.init(this);
        super.onCreate();
        mDaggerBaseAppComponent = DaggerBaseAppComponent.create();
        // Injection comes before init, so the injector fields are already set when the SDK APIs
        // start.
        mDaggerBaseAppComponent.inject(this);
        init();
    }

    /**
     * Required from subclasses and passed to the endpoint API on every init, including restarts.
     */
    public abstract ServiceBaseInfo serviceInfo();

    /**
     * Returns null by default, and that null is what the endpoint API receives unless a subclass
     * overrides this.
     */
    public BLConfigParam sdkConfigParam() {
        return null;
    }

    private void init() {
        // The endpoint API is the only one given arguments: the subclass's service info and SDK
        // configuration.
        BLEndpointAPI.init(serviceInfo(), sdkConfigParam());
        BLRoomAPI.init();
        BLSceneAPI.init();
        BLAccountAPI.init();
        BLIRCodeAPI.init();
    }

    /**
     * Destroys only the endpoint, room and scene APIs before exiting; the account and IR code APIs
     * are not destroyed here.
     */
    public void finish() {
        destroySdk();
        super.exitApp();
    }

    /**
     * Re-runs init in full, so all five APIs are initialised again, including account and IR code,
     * which destroySdk does not touch.
     */
    public void restartBLSdk() {
        destroySdk();
        init();
    }

    private void destroySdk() {
        BLEndpointAPI.destroy();
        BLRoomAPI.destroy();
        BLSceneAPI.destroy();
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return mFragmentSupportInjector;
    }
}
