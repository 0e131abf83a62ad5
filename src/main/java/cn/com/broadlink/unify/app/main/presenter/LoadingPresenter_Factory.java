/*
 * Supplies LoadingPresenter instances through javax.inject Provider. Each get builds a new
 * presenter with the account service taken from the held provider. create wraps a provider in a
 * factory, and newLoadingPresenter takes the service directly.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import javax.inject.Provider;

public final class LoadingPresenter_Factory implements Provider<LoadingPresenter> {
  public final Provider<BLAccountService> iAccountServiceProvider;

  public LoadingPresenter_Factory(Provider<BLAccountService> iAccountServiceProvider) {
    this.iAccountServiceProvider = iAccountServiceProvider;
  }

  @Override
  public LoadingPresenter get() {
    // No instance is cached, so each get call yields a separate presenter.
    return new LoadingPresenter(iAccountServiceProvider.get());
  }

  public static LoadingPresenter_Factory create(
      Provider<BLAccountService> iAccountServiceProvider) {
    return new LoadingPresenter_Factory(iAccountServiceProvider);
  }

  public static LoadingPresenter newLoadingPresenter(BLAccountService iAccountService) {
    return new LoadingPresenter(iAccountService);
  }
}
