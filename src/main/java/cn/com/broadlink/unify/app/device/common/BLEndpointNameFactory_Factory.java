/*
 * Provider of BLEndpointNameFactory. On every get() it asks the wrapped provider for a data
 * manager and constructs a new factory with it. create wraps a provider, and
 * newBLEndpointNameFactory builds straight from an instance.
 */
package cn.com.broadlink.unify.app.device.common;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class BLEndpointNameFactory_Factory implements Provider<BLEndpointNameFactory> {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public BLEndpointNameFactory_Factory(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  @Override
  public BLEndpointNameFactory get() {
    return newBLEndpointNameFactory(endpointDataManagerProvider.get());
  }

  public static BLEndpointNameFactory_Factory create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new BLEndpointNameFactory_Factory(endpointDataManagerProvider);
  }

  public static BLEndpointNameFactory newBLEndpointNameFactory(
      BLEndpointDataManager endpointDataManager) {
    return new BLEndpointNameFactory(endpointDataManager);
  }
}
