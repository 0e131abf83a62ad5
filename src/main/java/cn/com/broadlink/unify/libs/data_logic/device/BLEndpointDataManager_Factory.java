/*
 * Provider that builds a new BLEndpointDataManager on each get call, using the EndpointServiceAPI
 * the wrapped provider supplies at that moment; create wraps a provider, and
 * newBLEndpointDataManager builds a manager directly.
 */
package cn.com.broadlink.unify.libs.data_logic.device;

import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;

import javax.inject.Provider;

public final class BLEndpointDataManager_Factory implements Provider {
    public final Provider<EndpointServiceAPI> endpointServiceAPIProvider;

    public BLEndpointDataManager_Factory(Provider<EndpointServiceAPI> endpointServiceAPIProvider) {
        this.endpointServiceAPIProvider = endpointServiceAPIProvider;
    }

    @Override
    public BLEndpointDataManager get() {
        // The service-API provider is asked again on every call, so its scope decides whether
        // managers share one API object.
        return newBLEndpointDataManager(this.endpointServiceAPIProvider.get());
    }

    public static BLEndpointDataManager_Factory create(Provider<EndpointServiceAPI> endpointServiceAPIProvider) {
        return new BLEndpointDataManager_Factory(endpointServiceAPIProvider);
    }

    public static BLEndpointDataManager newBLEndpointDataManager(EndpointServiceAPI endpointServiceAPI) {
        return new BLEndpointDataManager(endpointServiceAPI);
    }
}
