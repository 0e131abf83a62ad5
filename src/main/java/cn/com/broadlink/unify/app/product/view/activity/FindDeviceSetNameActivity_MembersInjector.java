/*
 * Fills FindDeviceSetNameActivity's mPresenter field from a Provider of
 * FindDeviceSetNamePresenter; create builds an injector and injectMembers does the assignment.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.FindDeviceSetNamePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FindDeviceSetNameActivity_MembersInjector implements MembersInjector<FindDeviceSetNameActivity> {

    public final Provider<FindDeviceSetNamePresenter> mPresenterProvider;

    public FindDeviceSetNameActivity_MembersInjector(
            Provider<FindDeviceSetNamePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<FindDeviceSetNameActivity> create(
            Provider<FindDeviceSetNamePresenter> presenterProvider) {
        return new FindDeviceSetNameActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FindDeviceSetNameActivity instance) {
        // Calls the provider once per injection, so each activity instance receives whatever
        // presenter the provider returns at that moment.
        injectMPresenter(instance, mPresenterProvider.get());
    }

    public static void injectMPresenter(FindDeviceSetNameActivity instance,
                                        FindDeviceSetNamePresenter presenter) {
        // Writes the field directly from another class, which only compiles because mPresenter is
        // not private.
        instance.mPresenter = presenter;
    }
}
