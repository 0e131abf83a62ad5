/*
 * Provider that builds AccountInfoPresenter instances. get asks the service provider for a
 * service, then constructs a new presenter. create wraps a provider, and newAccountInfoPresenter
 * calls the constructor directly.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import javax.inject.Provider;

public final class AccountInfoPresenter_Factory implements Provider<AccountInfoPresenter> {
  public final Provider<BLAccountService> iAccountServiceProvider;

  public AccountInfoPresenter_Factory(Provider<BLAccountService> iAccountServiceProvider) {
    this.iAccountServiceProvider = iAccountServiceProvider;
  }

  @Override
  public AccountInfoPresenter get() {
    // Each call builds a new presenter. Nothing is cached here.
    return newAccountInfoPresenter(iAccountServiceProvider.get());
  }

  public static AccountInfoPresenter_Factory create(
      Provider<BLAccountService> iAccountServiceProvider) {
    return new AccountInfoPresenter_Factory(iAccountServiceProvider);
  }

  public static AccountInfoPresenter newAccountInfoPresenter(BLAccountService iAccountService) {
    return new AccountInfoPresenter(iAccountService);
  }
}
