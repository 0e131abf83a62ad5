/*
 * Provides AppResourceDownloadPresenter instances for injection. create returns one shared factory
 * instance, and each get call returns a new presenter built with the no-argument constructor.
 */
package cn.com.broadlink.unify.app.multi_language.presenter;

import javax.inject.Provider;

public final class AppResourceDownloadPresenter_Factory implements Provider<AppResourceDownloadPresenter> {

    public static final AppResourceDownloadPresenter_Factory INSTANCE = new AppResourceDownloadPresenter_Factory();

    public static AppResourceDownloadPresenter_Factory create() {
        return INSTANCE;
    }

    @Override
    public AppResourceDownloadPresenter get() {
        return newAppResourceDownloadPresenter();
    }

    public static AppResourceDownloadPresenter newAppResourceDownloadPresenter() {
        return new AppResourceDownloadPresenter();
    }
}
