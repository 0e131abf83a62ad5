/*
 * Exposes an AndroidInjector factory for RealPlayActivity. The nested subcomponent's Builder is
 * typed to that activity, and the abstract method hands that builder out as the factory.
 */
package cn.com.broadlink.unify.app.camera.inject;

import cn.com.broadlink.unify.app.camera.activity.RealPlayActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentCameraActivities_RealPlayActivity {
	public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RealPlayActivitySubcomponent.Builder builder);

	public interface RealPlayActivitySubcomponent extends AndroidInjector {
		@Override
		void inject(Object instance);

		abstract class Builder extends AndroidInjector.Builder<RealPlayActivity> {}
	}
}
