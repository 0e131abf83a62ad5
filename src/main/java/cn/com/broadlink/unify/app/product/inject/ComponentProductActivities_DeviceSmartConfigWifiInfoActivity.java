/*
 * Declares the Dagger Android subcomponent that injects CameraSmartConfigActivity, even though the
 * class carries the DeviceSmartConfigWifiInfoActivity name; bindAndroidInjectorFactory binds its
 * builder as the factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import cn.com.broadlink.unify.app.product.view.activity.CameraSmartConfigActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_DeviceSmartConfigWifiInfoActivity {

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ComponentProductActivities_DeviceSmartConfigWifiInfoActivity.CameraSmartConfigActivitySubcomponent.Builder builder);

    public interface CameraSmartConfigActivitySubcomponent extends AndroidInjector {

        /**
         * Object parameter comes from the raw AndroidInjector supertype.
         */
        @Override
        void inject(Object instance);

        abstract class Builder extends AndroidInjector.Builder<CameraSmartConfigActivity> {
        }
    }
}
