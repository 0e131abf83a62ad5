/*
 * Implements javax.inject.Provider to build AFamilyDataLoadHelper from four injected data
 * managers. It holds one provider per constructor argument. get() pulls a fresh value from each
 * provider and constructs a new helper on every call. The static create builds the factory from
 * providers, and newAFamilyDataLoadHelper builds a helper directly from ready instances. The IR
 * device manager is not among the inputs because the helper's constructor creates it itself.
 */
package cn.com.broadlink.unify.app.main.presenter.helper;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import javax.inject.Provider;

public final class AFamilyDataLoadHelper_Factory implements Provider<AFamilyDataLoadHelper> {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public final Provider<BLSceneDataManager> sceneDataManagerProvider;

  public final Provider<BLIFTTTManager> bliftttManagerProvider;

  public AFamilyDataLoadHelper_Factory(Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider,
      Provider<BLSceneDataManager> sceneDataManagerProvider,
      Provider<BLIFTTTManager> bliftttManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
    this.roomDataManagerProvider = roomDataManagerProvider;
    this.sceneDataManagerProvider = sceneDataManagerProvider;
    this.bliftttManagerProvider = bliftttManagerProvider;
  }

  @Override
  public AFamilyDataLoadHelper get() {
    // Each call returns a new helper and calls get() on all four providers in constructor-argument
    // order.
    return new AFamilyDataLoadHelper(endpointDataManagerProvider.get(), roomDataManagerProvider.get(), sceneDataManagerProvider.get(), bliftttManagerProvider.get());
  }

  public static AFamilyDataLoadHelper_Factory create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider,
      Provider<BLSceneDataManager> sceneDataManagerProvider,
      Provider<BLIFTTTManager> bliftttManagerProvider) {
    // Only wraps the providers; no manager is fetched until get() is called.
    return new AFamilyDataLoadHelper_Factory(endpointDataManagerProvider, roomDataManagerProvider, sceneDataManagerProvider, bliftttManagerProvider);
  }

  public static AFamilyDataLoadHelper newAFamilyDataLoadHelper(
      BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManager,
      BLSceneDataManager sceneDataManager, BLIFTTTManager bLIFTTTManger) {
    // Skips the providers, so the caller must supply live managers.
    return new AFamilyDataLoadHelper(endpointDataManager, roomDataManager, sceneDataManager, bLIFTTTManger);
  }
}
