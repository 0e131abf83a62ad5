/*
 * Dagger factory for CameraSettingPresenter: every get() and newCameraSettingPresenter() call
 * builds a new presenter with no dependencies. INSTANCE is the shared stateless factory returned
 * by create().
 */
package cn.com.broadlink.unify.app.camera.presenter;

import dagger.internal.Factory;

public final class CameraSettingPresenter_Factory implements Factory<CameraSettingPresenter> {
  public static final CameraSettingPresenter_Factory INSTANCE =
      new CameraSettingPresenter_Factory();

  @Override
  public CameraSettingPresenter get() {
    return new CameraSettingPresenter();
  }

  public static CameraSettingPresenter_Factory create() {
    return INSTANCE;
  }

  public static CameraSettingPresenter newCameraSettingPresenter() {
    return new CameraSettingPresenter();
  }
}
