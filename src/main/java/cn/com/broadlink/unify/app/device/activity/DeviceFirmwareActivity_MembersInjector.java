package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.app.device.presenter.FirmwareUpdatePresenter;

import f.a_2;

/**
 * Sets the presenter field on DeviceFirmwareActivity from the given provider.
 */
public final class DeviceFirmwareActivity_MembersInjector implements a_2<DeviceFirmwareActivity> {
  public final g.a.a_2<FirmwareUpdatePresenter> mFirmwareUpdatePresenterProvider;

  public DeviceFirmwareActivity_MembersInjector(
      g.a.a_2<FirmwareUpdatePresenter> mFirmwareUpdatePresenterProvider) {
    this.mFirmwareUpdatePresenterProvider = mFirmwareUpdatePresenterProvider;
  }

  public static a_2<DeviceFirmwareActivity> create(
      g.a.a_2<FirmwareUpdatePresenter> mFirmwareUpdatePresenterProvider) {
    return new DeviceFirmwareActivity_MembersInjector(mFirmwareUpdatePresenterProvider);
  }

  @Override
  public void injectMembers(DeviceFirmwareActivity instance) {
    // Takes a new value from the provider on every injection.
    injectMFirmwareUpdatePresenter(instance, mFirmwareUpdatePresenterProvider.get());
  }

  /**
   * Writes the public field directly, which is why mFirmwareUpdatePresenter cannot be private.
   */
  public static void injectMFirmwareUpdatePresenter(
      DeviceFirmwareActivity instance, FirmwareUpdatePresenter mFirmwareUpdatePresenter) {
    instance.mFirmwareUpdatePresenter = mFirmwareUpdatePresenter;
  }
}
