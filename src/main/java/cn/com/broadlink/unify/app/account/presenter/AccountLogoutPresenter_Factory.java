/*
 * Provider that builds AccountLogoutPresenter instances. It holds one Provider for each
 * constructor argument. get resolves all three and builds a new presenter on every call. The
 * static create and newAccountLogoutPresenter helpers build the factory or the presenter directly.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import javax.inject.Provider;

public final class AccountLogoutPresenter_Factory implements Provider<AccountLogoutPresenter> {
  /**
   * Each Provider is resolved only inside get, never in the constructor.
   */
  public final Provider<BLAccountService> iAccountServiceProvider;

  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public AccountLogoutPresenter_Factory(Provider<BLAccountService> iAccountServiceProvider,
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.iAccountServiceProvider = iAccountServiceProvider;
    this.familyDataManagerProvider = familyDataManagerProvider;
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  @Override
  public AccountLogoutPresenter get() {
    // The arguments keep the constructor's order: account service, family manager, endpoint
    // manager. Swapping two of them would not compile, because their types differ.
    return newAccountLogoutPresenter(iAccountServiceProvider.get(), familyDataManagerProvider.get(), endpointDataManagerProvider.get());
  }

  public static AccountLogoutPresenter_Factory create(
      Provider<BLAccountService> iAccountServiceProvider,
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    // Wraps the three providers without resolving any of them.
    return new AccountLogoutPresenter_Factory(iAccountServiceProvider, familyDataManagerProvider, endpointDataManagerProvider);
  }

  public static AccountLogoutPresenter newAccountLogoutPresenter(BLAccountService iAccountService,
      BLFamilyDataManager familyDataManager, BLEndpointDataManager endpointDataManager) {
    // Builds the presenter directly, bypassing the providers.
    return new AccountLogoutPresenter(iAccountService, familyDataManager, endpointDataManager);
  }
}
