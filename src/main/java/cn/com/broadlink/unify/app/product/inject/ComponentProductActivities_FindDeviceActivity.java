/*
 * Declares the Dagger Android subcomponent for FindDeviceActivity, whose builder is bound by
 * bindAndroidInjectorFactory as that activity's injector factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import cn.com.broadlink.unify.app.product.view.activity.FindDeviceActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_FindDeviceActivity {

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ComponentProductActivities_FindDeviceActivity.FindDeviceActivitySubcomponent.Builder builder);

    public interface FindDeviceActivitySubcomponent extends AndroidInjector {

        /**
         * Raw AndroidInjector supertype gives inject an Object parameter.
         */
        @Override
        void inject(Object instance);

        abstract class Builder extends AndroidInjector.Builder<FindDeviceActivity> {
        }
    }
}
