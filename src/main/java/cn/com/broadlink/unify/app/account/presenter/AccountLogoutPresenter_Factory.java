package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import g.a.a_2;

public final class AccountLogoutPresenter_Factory implements a_2<AccountLogoutPresenter> {
  public final a_2<BLAccountService> iAccountServiceProvider;

  public final a_2<BLFamilyDataManager> familyDataManagerProvider;

  public final a_2<BLEndpointDataManager> endpointDataManagerProvider;

  public AccountLogoutPresenter_Factory(a_2<BLAccountService> iAccountServiceProvider,
      a_2<BLFamilyDataManager> familyDataManagerProvider,
      a_2<BLEndpointDataManager> endpointDataManagerProvider) {
    this.iAccountServiceProvider = iAccountServiceProvider;
    this.familyDataManagerProvider = familyDataManagerProvider;
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  @Override
  public AccountLogoutPresenter get() {
    // Each get draws fresh instances from all three providers and builds a new presenter.
    return newAccountLogoutPresenter(iAccountServiceProvider.get(), familyDataManagerProvider.get(), endpointDataManagerProvider.get());
  }

  public static AccountLogoutPresenter_Factory create(
      a_2<BLAccountService> iAccountServiceProvider,
      a_2<BLFamilyDataManager> familyDataManagerProvider,
      a_2<BLEndpointDataManager> endpointDataManagerProvider) {
    // The parameter order matches the constructor: service, family manager, endpoint manager.
    return new AccountLogoutPresenter_Factory(iAccountServiceProvider, familyDataManagerProvider, endpointDataManagerProvider);
  }

  public static AccountLogoutPresenter newAccountLogoutPresenter(BLAccountService iAccountService,
      BLFamilyDataManager familyDataManager, BLEndpointDataManager endpointDataManager) {
    return new AccountLogoutPresenter(iAccountService, familyDataManager, endpointDataManager);
  }
}
