/*
 * Dagger members injector for DeviceFirmwareActivity. It holds a Provider of
 * FirmwareUpdatePresenter, and injectMembers takes one instance from that provider and assigns it
 * to the activity's public field. The create factory builds the injector. Whether each injection
 * gets a new presenter depends on the provider's binding.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.app.device.presenter.FirmwareUpdatePresenter;

import dagger.MembersInjector;

public final class DeviceFirmwareActivity_MembersInjector implements MembersInjector<DeviceFirmwareActivity> {
  public final javax.inject.Provider<FirmwareUpdatePresenter> mFirmwareUpdatePresenterProvider;

  public DeviceFirmwareActivity_MembersInjector(
      javax.inject.Provider<FirmwareUpdatePresenter> mFirmwareUpdatePresenterProvider) {
    this.mFirmwareUpdatePresenterProvider = mFirmwareUpdatePresenterProvider;
  }

  public static MembersInjector<DeviceFirmwareActivity> create(
      javax.inject.Provider<FirmwareUpdatePresenter> mFirmwareUpdatePresenterProvider) {
    return new DeviceFirmwareActivity_MembersInjector(mFirmwareUpdatePresenterProvider);
  }

  @Override
  public void injectMembers(DeviceFirmwareActivity instance) {
    injectMFirmwareUpdatePresenter(instance, mFirmwareUpdatePresenterProvider.get());
  }

  /**
   * Writes the field directly, which is why the activity's presenter field cannot be private.
   */
  public static void injectMFirmwareUpdatePresenter(
      DeviceFirmwareActivity instance, FirmwareUpdatePresenter mFirmwareUpdatePresenter) {
    instance.mFirmwareUpdatePresenter = mFirmwareUpdatePresenter;
  }
}
