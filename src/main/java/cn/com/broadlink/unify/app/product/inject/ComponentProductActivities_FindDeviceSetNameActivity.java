/*
 * Declares the Dagger Android subcomponent for FindDeviceSetNameActivity, with a builder typed to
 * that activity and bound as its injector factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_FindDeviceSetNameActivity {

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ComponentProductActivities_FindDeviceSetNameActivity.FindDeviceSetNameActivitySubcomponent.Builder builder);

    public interface FindDeviceSetNameActivitySubcomponent extends AndroidInjector {

        /**
         * Extending the raw AndroidInjector leaves this parameter as Object.
         */
        @Override
        void inject(Object instance);

        abstract class Builder extends AndroidInjector.Builder<FindDeviceSetNameActivity> {
        }
    }
}
