/*
 * Dependency-injection provider for RoomAddPresenter. Each get call asks the BLRoomDataManager
 * provider for a manager and builds a new presenter with it, so presenters are not shared. The
 * static create and newRoomAddPresenter helpers wrap the two constructors.
 */
package cn.com.broadlink.unify.app.product.presenter;

import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import javax.inject.Provider;

public final class RoomAddPresenter_Factory implements Provider<RoomAddPresenter> {
  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public RoomAddPresenter_Factory(Provider<BLRoomDataManager> roomDataManagerProvider) {
    this.roomDataManagerProvider = roomDataManagerProvider;
  }

  @Override
  public RoomAddPresenter get() {
    return newRoomAddPresenter(roomDataManagerProvider.get());
  }

  public static RoomAddPresenter_Factory create(Provider<BLRoomDataManager> roomDataManagerProvider) {
    return new RoomAddPresenter_Factory(roomDataManagerProvider);
  }

  public static RoomAddPresenter newRoomAddPresenter(BLRoomDataManager roomDataManager) {
    return new RoomAddPresenter(roomDataManager);
  }
}
