/*
 * Supplies the activity's presenter: injectMembers takes one instance from the provider on each
 * call and writes it straight into the activity's public mPresenter field, which onCreate needs
 * set before it calls attachView.
 */
package cn.com.broadlink.unify.app.camera.activity;

import cn.com.broadlink.unify.app.camera.presenter.TimezonePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimezoneSelectActivity_MembersInjector implements MembersInjector<TimezoneSelectActivity> {
  public final Provider<TimezonePresenter> mPresenterProvider;

  public TimezoneSelectActivity_MembersInjector(Provider<TimezonePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TimezoneSelectActivity> create(
      Provider<TimezonePresenter> mPresenterProvider) {
    return new TimezoneSelectActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TimezoneSelectActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Static, so the field can also be set with a given presenter without an injector instance.
   */
  public static void injectMPresenter(TimezoneSelectActivity instance,
      TimezonePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
