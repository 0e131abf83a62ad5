/*
 * Builds FindDeviceChooseNamePresenter objects for javax.inject by pulling its three dependencies
 * from Providers. The providers themselves are held rather than their values, so each get call
 * asks them again and creates a fresh presenter.
 */
package cn.com.broadlink.unify.app.product.presenter;

import cn.com.broadlink.unify.app.device.common.BLEndpointNameFactory;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import javax.inject.Provider;

public final class FindDeviceChooseNamePresenter_Factory implements Provider<FindDeviceChooseNamePresenter> {
  /**
   * The three providers are read in constructor order: endpoint data manager, room data manager,
   * then name factory.
   */
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public final Provider<BLEndpointNameFactory> endpointNameFactoryProvider;

  public FindDeviceChooseNamePresenter_Factory(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider,
      Provider<BLEndpointNameFactory> endpointNameFactoryProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
    this.roomDataManagerProvider = roomDataManagerProvider;
    this.endpointNameFactoryProvider = endpointNameFactoryProvider;
  }

  @Override
  public FindDeviceChooseNamePresenter get() {
    // Argument order must match the presenter constructor, where the endpoint manager comes first
    // and the room manager second.
    return new FindDeviceChooseNamePresenter(endpointDataManagerProvider.get(), roomDataManagerProvider.get(), endpointNameFactoryProvider.get());
  }

  /**
   * Static way to build a factory around the three providers.
   */
  public static FindDeviceChooseNamePresenter_Factory create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider,
      Provider<BLEndpointNameFactory> endpointNameFactoryProvider) {
    return new FindDeviceChooseNamePresenter_Factory(endpointDataManagerProvider, roomDataManagerProvider, endpointNameFactoryProvider);
  }

  /**
   * Builds a presenter straight from ready instances, without going through any Provider.
   */
  public static FindDeviceChooseNamePresenter newFindDeviceChooseNamePresenter(
      BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManager,
      BLEndpointNameFactory endpointNameFactory) {
    return new FindDeviceChooseNamePresenter(endpointDataManager, roomDataManager, endpointNameFactory);
  }
}
