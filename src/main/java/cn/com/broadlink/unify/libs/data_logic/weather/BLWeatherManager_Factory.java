/*
 * Supplies BLWeatherManager instances for dependency injection through one shared factory object,
 * and each request builds a new manager.
 */
package cn.com.broadlink.unify.libs.data_logic.weather;

import javax.inject.Provider;

public final class BLWeatherManager_Factory implements Provider {
  public static final BLWeatherManager_Factory INSTANCE = new BLWeatherManager_Factory();

  public static BLWeatherManager_Factory create() {
    return INSTANCE;
  }

  /** Proxies {@link BLWeatherManager#BLWeatherManager()}. */
  public static BLWeatherManager newBLWeatherManager() {
    return new BLWeatherManager();
  }

  @Override
  public BLWeatherManager get() {
    // Returns a new manager on each call rather than a shared one; the manager holds no fields, so
    // separate instances behave the same.
    return new BLWeatherManager();
  }
}
