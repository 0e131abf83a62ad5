package cn.com.broadlink.unify.libs.data_logic.family;

import javax.inject.Provider;

/**
 * Provider used for injection. get and newBLFamilyDataManager each build a new
 * BLFamilyDataManager, while create returns the one shared, stateless INSTANCE.
 */
public final class BLFamilyDataManager_Factory implements Provider<BLFamilyDataManager> {
  public static final BLFamilyDataManager_Factory INSTANCE = new BLFamilyDataManager_Factory();

  @Override
  public BLFamilyDataManager get() {
    return new BLFamilyDataManager();
  }

  public static BLFamilyDataManager_Factory create() {
    return INSTANCE;
  }

  public static BLFamilyDataManager newBLFamilyDataManager() {
    return new BLFamilyDataManager();
  }
}
