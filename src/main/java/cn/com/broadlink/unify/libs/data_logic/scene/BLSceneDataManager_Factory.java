/*
 * Supplies BLSceneDataManager instances for dependency injection through a single shared factory
 * object.
 */
package cn.com.broadlink.unify.libs.data_logic.scene;

import javax.inject.Provider;

public final class BLSceneDataManager_Factory implements Provider {
    public static final BLSceneDataManager_Factory INSTANCE = new BLSceneDataManager_Factory();

    public static BLSceneDataManager_Factory create() {
        return INSTANCE;
    }

  @Override
  public BLSceneDataManager get() {
        // Each call builds a new manager, so injected users do not share an instance.
        return new BLSceneDataManager();
    }

    public static BLSceneDataManager newBLSceneDataManager() {
        return new BLSceneDataManager();
    }
}
