/*
 * Declares the Dagger Android subcomponent for AddCustomRoomActivity; its builder is typed to that
 * activity, and bindAndroidInjectorFactory maps that builder to an injector factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import cn.com.broadlink.unify.app.product.view.activity.AddCustomRoomActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_AddCustomRoomActivity {

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ComponentProductActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent.Builder builder);

    public interface AddCustomRoomActivitySubcomponent extends AndroidInjector {

        /**
         * inject takes Object because the interface extends the raw AndroidInjector type.
         */
        @Override
        void inject(Object instance);

        abstract class Builder extends AndroidInjector.Builder<AddCustomRoomActivity> {
        }
    }
}
