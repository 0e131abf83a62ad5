/*
 * Sets the presenter on a CameraSettingActivity. Each injectMembers call takes a new value from
 * the provider and writes it straight into the public field, which is why that field cannot be
 * private. create builds the injector, and the static injectMPresenter sets a given presenter
 * directly.
 */
package cn.com.broadlink.unify.app.camera.activity;

import cn.com.broadlink.unify.app.camera.presenter.CameraSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills CameraSettingActivity's public presenter field.
 */
public final class CameraSettingActivity_MembersInjector implements MembersInjector<CameraSettingActivity> {
  public final Provider<CameraSettingPresenter> mPresenterProvider;

  public CameraSettingActivity_MembersInjector(Provider<CameraSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CameraSettingActivity> create(
      Provider<CameraSettingPresenter> mPresenterProvider) {
    return new CameraSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CameraSettingActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(CameraSettingActivity instance,
      CameraSettingPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
