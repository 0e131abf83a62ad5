/*
 * Injector wiring for DeviceFirmwareActivity: a subcomponent that injects the activity, and a
 * method that takes the subcomponent's Builder and exposes it as an AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import cn.com.broadlink.unify.app.device.activity.DeviceFirmwareActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceFirmwareActivity {

  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DeviceFirmwareActivitySubcomponent.Builder builder);

  public interface DeviceFirmwareActivitySubcomponent extends AndroidInjector<DeviceFirmwareActivity> {
    abstract class Builder extends AndroidInjector.Builder<DeviceFirmwareActivity> {}
  }
}
