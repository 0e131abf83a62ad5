/*
 * Supplies FindDeviceActivity's presenter. create wraps a provider, and injectMembers fetches a
 * presenter from it on each call and passes it to injectMPresenter. injectMPresenter assigns the
 * activity's public mPresenter field directly.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.FindDevicePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FindDeviceActivity_MembersInjector
        implements MembersInjector<FindDeviceActivity> {
  public final Provider<FindDevicePresenter> mPresenterProvider;

  public FindDeviceActivity_MembersInjector(Provider<FindDevicePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FindDeviceActivity> create(
      Provider<FindDevicePresenter> mPresenterProvider) {
    return new FindDeviceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FindDeviceActivity instance) {
    // A fresh get() happens on each injection, so instance sharing is decided by the provider
    // passed to create.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(FindDeviceActivity instance,
      FindDevicePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
