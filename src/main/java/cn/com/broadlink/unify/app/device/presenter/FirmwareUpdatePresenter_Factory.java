/*
 * Provides FirmwareUpdatePresenter instances through the shared INSTANCE; each get() call creates
 * a new presenter, so separate injections get separate mDisposable polling state.
 */
package cn.com.broadlink.unify.app.device.presenter;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class FirmwareUpdatePresenter_Factory implements Provider {
  public static final FirmwareUpdatePresenter_Factory INSTANCE = new FirmwareUpdatePresenter_Factory();

  public static FirmwareUpdatePresenter_Factory create() {
    return INSTANCE;
  }

  public static FirmwareUpdatePresenter newFirmwareUpdatePresenter() {
    return new FirmwareUpdatePresenter();
  }

  @Override
  public FirmwareUpdatePresenter get() {
    return newFirmwareUpdatePresenter();
  }
}
