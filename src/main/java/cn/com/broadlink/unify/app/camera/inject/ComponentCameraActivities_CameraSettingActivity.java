/*
 * Exposes an AndroidInjector factory for CameraSettingActivity. The nested subcomponent's Builder
 * is typed to that activity, and the abstract method hands that builder out as the factory.
 */
package cn.com.broadlink.unify.app.camera.inject;

import cn.com.broadlink.unify.app.camera.activity.CameraSettingActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentCameraActivities_CameraSettingActivity {
	public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CameraSettingActivitySubcomponent.Builder builder);

	public interface CameraSettingActivitySubcomponent extends AndroidInjector {
		@Override
		void inject(Object instance);

		abstract class Builder extends AndroidInjector.Builder<CameraSettingActivity> {}
	}
}
