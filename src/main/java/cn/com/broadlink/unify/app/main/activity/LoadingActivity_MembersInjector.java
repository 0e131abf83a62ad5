/*
 * Injects LoadingActivity's presenter field from a Provider. LoadingActivity.onCreate reaches
 * injectMembers through AndroidInjection.inject. The static injectMLoadingPresenter does the field
 * write so that it can be reused with any presenter instance.
 */
package cn.com.broadlink.unify.app.main.activity;

import cn.com.broadlink.unify.app.main.presenter.LoadingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadingActivity_MembersInjector implements MembersInjector<LoadingActivity> {

    public final Provider<LoadingPresenter> mLoadingPresenterProvider;

    public LoadingActivity_MembersInjector(Provider<LoadingPresenter> mLoadingPresenterProvider) {
        this.mLoadingPresenterProvider = mLoadingPresenterProvider;
    }

    public static MembersInjector<LoadingActivity> create(Provider<LoadingPresenter> mLoadingPresenterProvider) {
        return new LoadingActivity_MembersInjector(mLoadingPresenterProvider);
    }

    @Override
    public void injectMembers(LoadingActivity instance) {
        // The provider is asked on every injection, so whether screens share a presenter depends
        // on how LoadingPresenter is bound.
        injectMLoadingPresenter(instance, mLoadingPresenterProvider.get());
    }

    public static void injectMLoadingPresenter(LoadingActivity instance, LoadingPresenter mLoadingPresenter) {
        instance.mLoadingPresenter = mLoadingPresenter;
    }
}
