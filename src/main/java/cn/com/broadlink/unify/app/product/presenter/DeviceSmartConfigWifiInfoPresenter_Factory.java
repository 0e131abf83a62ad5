/*
 * Supplies DeviceSmartConfigWifiInfoPresenter instances through javax.inject.Provider; the
 * presenter takes no arguments, so one shared factory with no state is enough.
 */
package cn.com.broadlink.unify.app.product.presenter;

import javax.inject.Provider;

public final class DeviceSmartConfigWifiInfoPresenter_Factory implements Provider<DeviceSmartConfigWifiInfoPresenter> {
  public static final DeviceSmartConfigWifiInfoPresenter_Factory INSTANCE = new DeviceSmartConfigWifiInfoPresenter_Factory();

  @Override
  public DeviceSmartConfigWifiInfoPresenter get() {
    return new DeviceSmartConfigWifiInfoPresenter();
  }

  /**
   * Returns the shared INSTANCE; get and newDeviceSmartConfigWifiInfoPresenter each build a new
   * presenter on every call.
   */
  public static DeviceSmartConfigWifiInfoPresenter_Factory create() {
    return INSTANCE;
  }

  public static DeviceSmartConfigWifiInfoPresenter newDeviceSmartConfigWifiInfoPresenter() {
    return new DeviceSmartConfigWifiInfoPresenter();
  }
}
