/*
 * Implements javax.inject Provider for FindDeviceSetNamePresenter from three dependency providers.
 * get() asks each provider for an instance and passes them to the constructor, so each call yields
 * a new presenter.
 */
package cn.com.broadlink.unify.app.product.presenter;

import cn.com.broadlink.unify.app.device.common.BLEndpointNameFactory;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import javax.inject.Provider;

public final class FindDeviceSetNamePresenter_Factory implements Provider<FindDeviceSetNamePresenter> {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public final Provider<BLEndpointNameFactory> endpointNameFactoryProvider;

  public FindDeviceSetNamePresenter_Factory(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider,
      Provider<BLEndpointNameFactory> endpointNameFactoryProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
    this.roomDataManagerProvider = roomDataManagerProvider;
    this.endpointNameFactoryProvider = endpointNameFactoryProvider;
  }

  @Override
  public FindDeviceSetNamePresenter get() {
    // Queries each provider on every call, in constructor argument order.
    return newFindDeviceSetNamePresenter(endpointDataManagerProvider.get(), roomDataManagerProvider.get(), endpointNameFactoryProvider.get());
  }

  /**
   * Stores the providers without calling them; instances are fetched only when get() runs.
   */
  public static FindDeviceSetNamePresenter_Factory create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider,
      Provider<BLEndpointNameFactory> endpointNameFactoryProvider) {
    return new FindDeviceSetNamePresenter_Factory(endpointDataManagerProvider, roomDataManagerProvider, endpointNameFactoryProvider);
  }

  /**
   * Builds a presenter straight from ready instances, bypassing the providers.
   */
  public static FindDeviceSetNamePresenter newFindDeviceSetNamePresenter(
      BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManager,
      BLEndpointNameFactory endpointNameFactory) {
    return new FindDeviceSetNamePresenter(endpointDataManager, roomDataManager, endpointNameFactory);
  }
}
