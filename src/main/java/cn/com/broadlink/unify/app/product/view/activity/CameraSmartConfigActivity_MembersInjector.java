/*
 * Supplies the camera smart-config activity's presenter. create wraps a provider, and
 * injectMembers asks that provider for a presenter on each call and passes it to injectMPresenter.
 * injectMPresenter writes the activity's public field directly.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.DeviceSmartConfigWifiInfoPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CameraSmartConfigActivity_MembersInjector
        implements MembersInjector<CameraSmartConfigActivity> {
  public final Provider<DeviceSmartConfigWifiInfoPresenter> mPresenterProvider;

  public CameraSmartConfigActivity_MembersInjector(
      Provider<DeviceSmartConfigWifiInfoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CameraSmartConfigActivity> create(
      Provider<DeviceSmartConfigWifiInfoPresenter> mPresenterProvider) {
    return new CameraSmartConfigActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CameraSmartConfigActivity instance) {
    // A new get() happens on every injection, so whether instances are shared depends entirely on
    // the provider passed to create.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(CameraSmartConfigActivity instance,
      DeviceSmartConfigWifiInfoPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
