package cn.com.broadlink.unify.libs.data_logic.device;

import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;

import g.a.a_2;

/**
 * Provider that builds a new BLEndpointDataManager on each get() from the injected service API
 * provider.
 */
public final class BLEndpointDataManager_Factory implements a_2 {
    public final a_2<EndpointServiceAPI> endpointServiceAPIProvider;

    public BLEndpointDataManager_Factory(a_2<EndpointServiceAPI> endpointServiceAPIProvider) {
        this.endpointServiceAPIProvider = endpointServiceAPIProvider;
    }

    @Override
    public BLEndpointDataManager get() {
        return newBLEndpointDataManager(this.endpointServiceAPIProvider.get());
    }

    public static BLEndpointDataManager_Factory create(a_2<EndpointServiceAPI> endpointServiceAPIProvider) {
        return new BLEndpointDataManager_Factory(endpointServiceAPIProvider);
    }

    /**
     * Static entry point for building the manager directly from an EndpointServiceAPI.
     */
    public static BLEndpointDataManager newBLEndpointDataManager(EndpointServiceAPI endpointServiceAPI) {
        return new BLEndpointDataManager(endpointServiceAPI);
    }
}
