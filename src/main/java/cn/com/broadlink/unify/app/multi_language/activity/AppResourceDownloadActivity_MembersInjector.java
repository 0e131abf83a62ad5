package cn.com.broadlink.unify.app.multi_language.activity;

import cn.com.broadlink.unify.app.multi_language.presenter.AppResourceDownloadPresenter;

import f.a_2;

/**
 * Sets the presenter field from a provider; every injectMembers call fetches a fresh value with
 * get().
 */
public final class AppResourceDownloadActivity_MembersInjector implements a_2<AppResourceDownloadActivity> {
  public final g.a.a_2<AppResourceDownloadPresenter> mAppResourceDownloadPresenterProvider;

  public AppResourceDownloadActivity_MembersInjector(
      g.a.a_2<AppResourceDownloadPresenter> mAppResourceDownloadPresenterProvider) {
    this.mAppResourceDownloadPresenterProvider = mAppResourceDownloadPresenterProvider;
  }

  public static a_2<AppResourceDownloadActivity> create(
      g.a.a_2<AppResourceDownloadPresenter> mAppResourceDownloadPresenterProvider) {
    return new AppResourceDownloadActivity_MembersInjector(mAppResourceDownloadPresenterProvider);
  }

  @Override
  public void injectMembers(AppResourceDownloadActivity instance) {
    injectMAppResourceDownloadPresenter(instance, mAppResourceDownloadPresenterProvider.get());
  }

  /**
   * Assigns the field directly, which is why mAppResourceDownloadPresenter cannot be private.
   */
  public static void injectMAppResourceDownloadPresenter(
      AppResourceDownloadActivity instance, AppResourceDownloadPresenter mAppResourceDownloadPresenter) {
    instance.mAppResourceDownloadPresenter = mAppResourceDownloadPresenter;
  }
}
