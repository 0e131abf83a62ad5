/*
 * Dagger member injector for the download activity: it holds a provider for the presenter, and on
 * each injection it takes one presenter from that provider and writes it into the activity's
 * field.
 */
package cn.com.broadlink.unify.app.multi_language.activity;

import cn.com.broadlink.unify.app.multi_language.presenter.AppResourceDownloadPresenter;

import dagger.MembersInjector;

public final class AppResourceDownloadActivity_MembersInjector implements MembersInjector<AppResourceDownloadActivity> {
  public final javax.inject.Provider<AppResourceDownloadPresenter> mAppResourceDownloadPresenterProvider;

  public AppResourceDownloadActivity_MembersInjector(
      javax.inject.Provider<AppResourceDownloadPresenter> mAppResourceDownloadPresenterProvider) {
    this.mAppResourceDownloadPresenterProvider = mAppResourceDownloadPresenterProvider;
  }

  public static MembersInjector<AppResourceDownloadActivity> create(
      javax.inject.Provider<AppResourceDownloadPresenter> mAppResourceDownloadPresenterProvider) {
    return new AppResourceDownloadActivity_MembersInjector(mAppResourceDownloadPresenterProvider);
  }

  @Override
  public void injectMembers(AppResourceDownloadActivity instance) {
    // Provider.get is called once per injection, so each activity receives whatever instance the
    // provider's scope yields.
    injectMAppResourceDownloadPresenter(instance, mAppResourceDownloadPresenterProvider.get());
  }

  public static void injectMAppResourceDownloadPresenter(
      AppResourceDownloadActivity instance, AppResourceDownloadPresenter mAppResourceDownloadPresenter) {
    // A plain field write, which needs the activity's presenter field to be visible from this
    // package.
    instance.mAppResourceDownloadPresenter = mAppResourceDownloadPresenter;
  }
}
