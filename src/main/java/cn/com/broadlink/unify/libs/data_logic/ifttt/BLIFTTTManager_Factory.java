/*
 * Provider whose get and newBLIFTTTManager each return a new BLIFTTTManager; create always hands
 * back the one shared INSTANCE.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt;

import javax.inject.Provider;

public final class BLIFTTTManager_Factory implements Provider {
  public static final BLIFTTTManager_Factory INSTANCE = new BLIFTTTManager_Factory();

  @Override
  public BLIFTTTManager get() {
    return new BLIFTTTManager();
  }

  public static BLIFTTTManager_Factory create() {
    return INSTANCE;
  }

  public static BLIFTTTManager newBLIFTTTManager() {
    return new BLIFTTTManager();
  }
}
