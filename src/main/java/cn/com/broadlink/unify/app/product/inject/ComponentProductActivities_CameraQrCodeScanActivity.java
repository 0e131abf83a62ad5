/*
 * Declares the Dagger Android subcomponent that injects CameraQrCodeScanActivity, with a builder
 * typed to that activity and a method binding the builder as its injector factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import cn.com.broadlink.unify.app.product.view.activity.CameraQrCodeScanActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_CameraQrCodeScanActivity {

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ComponentProductActivities_CameraQrCodeScanActivity.CameraQrCodeScanActivitySubcomponent.Builder builder);

    public interface CameraQrCodeScanActivitySubcomponent extends AndroidInjector {

        /**
         * The raw AndroidInjector supertype makes this parameter Object.
         */
        @Override
        void inject(Object instance);

        abstract class Builder extends AndroidInjector.Builder<CameraQrCodeScanActivity> {
        }
    }
}
