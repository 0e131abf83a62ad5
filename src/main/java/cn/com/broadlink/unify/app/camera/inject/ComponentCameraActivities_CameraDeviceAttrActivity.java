/*
 * Exposes an AndroidInjector factory for CameraDeviceAttrActivity. The nested subcomponent's
 * Builder is typed to that activity, and the abstract method hands that builder out as the
 * factory.
 */
package cn.com.broadlink.unify.app.camera.inject;

import cn.com.broadlink.unify.app.camera.activity.CameraDeviceAttrActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentCameraActivities_CameraDeviceAttrActivity {
	public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CameraDeviceAttrActivitySubcomponent.Builder builder);

	public interface CameraDeviceAttrActivitySubcomponent extends AndroidInjector {
		@Override
		void inject(Object instance);

		abstract class Builder extends AndroidInjector.Builder<CameraDeviceAttrActivity> {}
	}
}
