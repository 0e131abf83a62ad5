/*
 * Exposes an AndroidInjector factory for TimezoneSelectActivity. The nested subcomponent's Builder
 * is typed to that activity, and the abstract method hands that builder out as the factory.
 */
package cn.com.broadlink.unify.app.camera.inject;

import cn.com.broadlink.unify.app.camera.activity.TimezoneSelectActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentCameraActivities_TimezoneSelectActivity {
	public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TimezoneSelectActivitySubcomponent.Builder builder);

	public interface TimezoneSelectActivitySubcomponent extends AndroidInjector {
		@Override
		void inject(Object instance);

		abstract class Builder extends AndroidInjector.Builder<TimezoneSelectActivity> {}
	}
}
