/*
 * Implements BaseAppComponent: inject passes the application to injectBaseModuleApplication, which
 * sets its activity and support-fragment dispatching injectors through
 * BaseModuleApplication_MembersInjector. Instances come only through the Builder, via create() or
 * builder().build(), and neither the component nor the Builder holds any fields. The injectors are
 * built again on each inject call.
 */
package cn.com.broadlink.unify.libs.ui.injection;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.libs.ui.BaseModuleApplication;
import cn.com.broadlink.unify.libs.ui.BaseModuleApplication_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Collections;
import java.util.Map;

public final class DaggerBaseAppComponent implements BaseAppComponent {
    private BaseModuleApplication injectBaseModuleApplication(
            BaseModuleApplication instance) {
        // The activity injector is set before the fragment one. Both are built from empty maps, so
        // neither has a factory to dispatch to.
        BaseModuleApplication_MembersInjector.injectMActivityAndroidInjector(
                instance, getDispatchingAndroidInjectorOfActivity());
        BaseModuleApplication_MembersInjector.injectMFragmentSupportInjector(
                instance, getDispatchingAndroidInjectorOfFragment());
        return instance;
    }

    // No injector factories are bound, so both lookup maps are empty
    private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
        Map classKeyedFactories = Collections.emptyMap();
        Map stringKeyedFactories = Collections.emptyMap();
        // The two further empty maps fill the factory method's remaining parameters, so every map
        // it receives is empty.
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(classKeyedFactories, stringKeyedFactories, Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Mirrors the activity version, typed for androidx Fragment.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        Map classKeyedFactories = Collections.emptyMap();
        Map stringKeyedFactories = Collections.emptyMap();
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(classKeyedFactories, stringKeyedFactories, Collections.emptyMap(), Collections.emptyMap());
    }

    public static BaseAppComponent create() {
        return new Builder().build();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Private, so outside code can get an instance only from Builder.build.
     */
    private DaggerBaseAppComponent() {
    }

    public static final class Builder {
        private Builder() {
        }

        /**
         * The Builder takes no modules or dependencies, so build needs no setup calls beforehand.
         */
        public BaseAppComponent build() {
            return new DaggerBaseAppComponent();
        }
    }

    @Override
    public void inject(BaseModuleApplication baseModuleApplication) {
        // The returned instance is ignored, because the injection only mutates the passed
        // application.
        injectBaseModuleApplication(baseModuleApplication);
    }
}
