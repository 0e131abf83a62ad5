/*
 * Declares the Dagger Android subcomponent that injects FindDeviceChooseRoomActivity;
 * bindAndroidInjectorFactory maps its activity-typed builder to an injector factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_FindDeviceChooseRoomActivity {

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ComponentProductActivities_FindDeviceChooseRoomActivity.FindDeviceChooseRoomActivitySubcomponent.Builder builder);

    public interface FindDeviceChooseRoomActivitySubcomponent extends AndroidInjector {

        /**
         * inject accepts Object because AndroidInjector is extended as a raw type.
         */
        @Override
        void inject(Object instance);

        abstract class Builder extends AndroidInjector.Builder<FindDeviceChooseRoomActivity> {
        }
    }
}
