/*
 * Supplies DeviceH5Presenter instances through the one shared INSTANCE; get() and
 * newDeviceH5Presenter build a new presenter on every call rather than caching one.
 */
package cn.com.broadlink.unify.app.device.presenter;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DeviceH5Presenter_Factory implements Provider {
  public static final DeviceH5Presenter_Factory INSTANCE = new DeviceH5Presenter_Factory();

  public static DeviceH5Presenter_Factory create() {
    return INSTANCE;
  }

  public static DeviceH5Presenter newDeviceH5Presenter() {
    return new DeviceH5Presenter();
  }

  @Override
  public DeviceH5Presenter get() {
    return newDeviceH5Presenter();
  }
}
