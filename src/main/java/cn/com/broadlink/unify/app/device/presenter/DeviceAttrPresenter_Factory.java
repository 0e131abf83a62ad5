/*
 * Provider of DeviceAttrPresenter that holds one provider per constructor argument. On every get()
 * it asks both providers for instances and constructs a new presenter, passing the endpoint data
 * manager first and the room data manager second to match the constructor. create wraps the
 * providers, and newDeviceAttrPresenter builds straight from instances.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import javax.inject.Provider;

public final class DeviceAttrPresenter_Factory implements Provider<DeviceAttrPresenter> {
  public final Provider<BLEndpointDataManager> dataManagerProvider;

  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public DeviceAttrPresenter_Factory(Provider<BLEndpointDataManager> dataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.roomDataManagerProvider = roomDataManagerProvider;
  }

  @Override
  public DeviceAttrPresenter get() {
    return newDeviceAttrPresenter(dataManagerProvider.get(), roomDataManagerProvider.get());
  }

  public static DeviceAttrPresenter_Factory create(
      Provider<BLEndpointDataManager> dataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    return new DeviceAttrPresenter_Factory(dataManagerProvider, roomDataManagerProvider);
  }

  public static DeviceAttrPresenter newDeviceAttrPresenter(BLEndpointDataManager dataManager,
      BLRoomDataManager roomDataManager) {
    return new DeviceAttrPresenter(dataManager, roomDataManager);
  }
}
