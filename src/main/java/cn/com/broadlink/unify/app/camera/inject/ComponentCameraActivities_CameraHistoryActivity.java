/*
 * Exposes an AndroidInjector factory for CameraHistoryActivity. The nested subcomponent's Builder
 * is typed to that activity, and the abstract method hands that builder out as the factory.
 */
package cn.com.broadlink.unify.app.camera.inject;

import cn.com.broadlink.unify.app.camera.activity.CameraHistoryActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentCameraActivities_CameraHistoryActivity {
	public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CameraHistoryActivitySubcomponent.Builder builder);

	public interface CameraHistoryActivitySubcomponent extends AndroidInjector {
		@Override
		void inject(Object instance);

		abstract class Builder extends AndroidInjector.Builder<CameraHistoryActivity> {}
	}
}
