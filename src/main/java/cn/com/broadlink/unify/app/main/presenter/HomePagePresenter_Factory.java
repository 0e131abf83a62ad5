/*
 * Supplies HomePagePresenter instances through the javax.inject Provider interface. Each get call
 * takes a family data manager and an endpoint data manager from the two held providers and builds
 * a new presenter. create wraps the providers in a factory, while newHomePagePresenter builds a
 * presenter directly from instances.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import javax.inject.Provider;

public final class HomePagePresenter_Factory implements Provider<HomePagePresenter> {
  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public HomePagePresenter_Factory(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.familyDataManagerProvider = familyDataManagerProvider;
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  @Override
  public HomePagePresenter get() {
    // Nothing is cached, so each call returns a separate presenter.
    return new HomePagePresenter(
        familyDataManagerProvider.get(), endpointDataManagerProvider.get());
  }

  public static HomePagePresenter_Factory create(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new HomePagePresenter_Factory(familyDataManagerProvider, endpointDataManagerProvider);
  }

  /**
   * Skips the providers entirely; the caller passes both managers itself.
   */
  public static HomePagePresenter newHomePagePresenter(
      BLFamilyDataManager familyDataManager, BLEndpointDataManager endpointDataManager) {
    return new HomePagePresenter(familyDataManager, endpointDataManager);
  }
}
