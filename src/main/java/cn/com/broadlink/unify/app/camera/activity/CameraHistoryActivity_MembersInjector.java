/*
 * Dagger members injector for CameraHistoryActivity: it holds a HistoryPlayPresenter provider, and
 * injectMembers takes a presenter from it and assigns it to the activity's public mPresenter field
 * through the static injectMPresenter.
 */
package cn.com.broadlink.unify.app.camera.activity;

import cn.com.broadlink.unify.app.camera.presenter.HistoryPlayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraHistoryActivity_MembersInjector implements MembersInjector<CameraHistoryActivity> {
  public final Provider<HistoryPlayPresenter> mPresenterProvider;

  public CameraHistoryActivity_MembersInjector(Provider<HistoryPlayPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CameraHistoryActivity> create(
      Provider<HistoryPlayPresenter> mPresenterProvider) {
    return new CameraHistoryActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CameraHistoryActivity instance) {
    // get() is called once per injection; whether that yields a new presenter depends on the
    // provider's scope.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(CameraHistoryActivity instance,
      HistoryPlayPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
