/*
 * Dagger members injector for HomepageFragment. It fills the fragment's two @Inject presenter
 * fields from the providers given to its constructor. injectMembers calls get() once on each
 * provider per call and writes the results straight into the public fields.
 */
package cn.com.broadlink.unify.app.main.fragment;

import cn.com.broadlink.unify.app.account.presenter.AccountInfoPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomepageFragment_MembersInjector implements MembersInjector<HomepageFragment> {

    public final Provider<AccountInfoPresenter> mAccountInfoPresenterProvider;
    public final Provider<HomePagePresenter> mHomePagePresenterProvider;

    public HomepageFragment_MembersInjector(Provider<AccountInfoPresenter> mAccountInfoPresenterProvider, Provider<HomePagePresenter> mHomePagePresenterProvider) {
        this.mAccountInfoPresenterProvider = mAccountInfoPresenterProvider;
        this.mHomePagePresenterProvider = mHomePagePresenterProvider;
    }


    @Override
    public void injectMembers(HomepageFragment instance) {
        // Both fields are written before the fragment's onViewCreated attaches the presenters;
        // onAttach triggers this injection.
        injectMAccountInfoPresenter(instance, mAccountInfoPresenterProvider.get());
        injectMHomePagePresenter(instance, mHomePagePresenterProvider.get());
    }

    public static MembersInjector<HomepageFragment> create(Provider<AccountInfoPresenter> mAccountInfoPresenterProvider, Provider<HomePagePresenter> mHomePagePresenterProvider) {
        return new HomepageFragment_MembersInjector(mAccountInfoPresenterProvider, mHomePagePresenterProvider);
    }

    /**
     * A direct field assignment, which works only because the field is public.
     */
    public static void injectMAccountInfoPresenter(HomepageFragment instance, AccountInfoPresenter mAccountInfoPresenter) {
        instance.mAccountInfoPresenter = mAccountInfoPresenter;
    }

    public static void injectMHomePagePresenter(HomepageFragment instance, HomePagePresenter mHomePagePresenter) {
        instance.mHomePagePresenter = mHomePagePresenter;
    }

}
