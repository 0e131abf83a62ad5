/*
 * Sets the two presenter fields of AccountInfoActivity from Dagger Providers, which is why those
 * fields are public rather than private. create and the constructor only store the providers.
 * injectMembers asks each provider for an instance on each call and assigns it through the static
 * inject methods, which can also be called on their own with ready-made presenters.
 * AndroidInjection.inject in AccountInfoActivity.onCreate is what leads to this injector running.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.app.account.presenter.AccountInfoPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountLogoutPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountInfoActivity_MembersInjector implements MembersInjector<AccountInfoActivity> {
  public final Provider<AccountInfoPresenter> mAccountInfoPresenterProvider;

  public final Provider<AccountLogoutPresenter> mAccountLogoutPresenterProvider;

  public AccountInfoActivity_MembersInjector(
      Provider<AccountInfoPresenter> mAccountInfoPresenterProvider,
      Provider<AccountLogoutPresenter> mAccountLogoutPresenterProvider) {
    this.mAccountInfoPresenterProvider = mAccountInfoPresenterProvider;
    this.mAccountLogoutPresenterProvider = mAccountLogoutPresenterProvider;
  }

  public static MembersInjector<AccountInfoActivity> create(
      Provider<AccountInfoPresenter> mAccountInfoPresenterProvider,
      Provider<AccountLogoutPresenter> mAccountLogoutPresenterProvider) {
    return new AccountInfoActivity_MembersInjector(
        mAccountInfoPresenterProvider, mAccountLogoutPresenterProvider);
  }

  @Override
  public void injectMembers(AccountInfoActivity instance) {
    // Calls get() once per provider per injection; whether that returns a new or shared presenter
    // depends on how the provider is bound.
    injectMAccountInfoPresenter(instance, mAccountInfoPresenterProvider.get());
    injectMAccountLogoutPresenter(instance, mAccountLogoutPresenterProvider.get());
  }

  public static void injectMAccountInfoPresenter(AccountInfoActivity instance,
      AccountInfoPresenter mAccountInfoPresenter) {
    instance.mAccountInfoPresenter = mAccountInfoPresenter;
  }

  public static void injectMAccountLogoutPresenter(AccountInfoActivity instance,
      AccountLogoutPresenter mAccountLogoutPresenter) {
    instance.mAccountLogoutPresenter = mAccountLogoutPresenter;
  }
}
