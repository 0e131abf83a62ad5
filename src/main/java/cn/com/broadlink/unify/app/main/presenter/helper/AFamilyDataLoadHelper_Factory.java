package cn.com.broadlink.unify.app.main.presenter.helper;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import g.a.a_2;

/**
 * Dependency provider that builds a new AFamilyDataLoadHelper for every get() call.
 */
public final class AFamilyDataLoadHelper_Factory implements a_2<AFamilyDataLoadHelper> {
  public final a_2<BLEndpointDataManager> endpointDataManagerProvider;

  public final a_2<BLRoomDataManager> roomDataManagerProvider;

  public final a_2<BLSceneDataManager> sceneDataManagerProvider;

  public final a_2<BLIFTTTManager> bliftttManagerProvider;

  public AFamilyDataLoadHelper_Factory(a_2<BLEndpointDataManager> endpointDataManagerProvider,
      a_2<BLRoomDataManager> roomDataManagerProvider,
      a_2<BLSceneDataManager> sceneDataManagerProvider,
      a_2<BLIFTTTManager> bliftttManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
    this.roomDataManagerProvider = roomDataManagerProvider;
    this.sceneDataManagerProvider = sceneDataManagerProvider;
    this.bliftttManagerProvider = bliftttManagerProvider;
  }

  @Override
  public AFamilyDataLoadHelper get() {
    // Every call pulls fresh dependencies from the providers, so scoping depends on those
    // providers.
    return new AFamilyDataLoadHelper(endpointDataManagerProvider.get(), roomDataManagerProvider.get(), sceneDataManagerProvider.get(), bliftttManagerProvider.get());
  }

  public static AFamilyDataLoadHelper_Factory create(
      a_2<BLEndpointDataManager> endpointDataManagerProvider,
      a_2<BLRoomDataManager> roomDataManagerProvider,
      a_2<BLSceneDataManager> sceneDataManagerProvider,
      a_2<BLIFTTTManager> bliftttManagerProvider) {
    return new AFamilyDataLoadHelper_Factory(endpointDataManagerProvider, roomDataManagerProvider, sceneDataManagerProvider, bliftttManagerProvider);
  }

  /**
   * Builds the helper from instances already at hand, without going through the providers.
   */
  public static AFamilyDataLoadHelper newAFamilyDataLoadHelper(
      BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManager,
      BLSceneDataManager sceneDataManager, BLIFTTTManager bLIFTTTManger) {
    return new AFamilyDataLoadHelper(endpointDataManager, roomDataManager, sceneDataManager, bLIFTTTManger);
  }
}
