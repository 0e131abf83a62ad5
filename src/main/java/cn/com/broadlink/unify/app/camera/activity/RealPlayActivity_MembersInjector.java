/*
 * Fills RealPlayActivity's presenter field: injectMembers takes a presenter from
 * mPresenterProvider and assigns it through injectMPresenter, which sets the public mPresenter
 * field directly.
 */
package cn.com.broadlink.unify.app.camera.activity;

import cn.com.broadlink.unify.app.camera.presenter.RealPlayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RealPlayActivity_MembersInjector
        implements MembersInjector<RealPlayActivity> {
    public final Provider<RealPlayPresenter> mPresenterProvider;

    public RealPlayActivity_MembersInjector(
            Provider<RealPlayPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<RealPlayActivity> create(
            Provider<RealPlayPresenter> mPresenterProvider) {
        return new RealPlayActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(RealPlayActivity instance) {
        // get() is called on each injection, so whether instances are shared depends on the
        // provider passed to create.
        injectMPresenter(instance, mPresenterProvider.get());
    }

    public static void injectMPresenter(RealPlayActivity instance,
            RealPlayPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
