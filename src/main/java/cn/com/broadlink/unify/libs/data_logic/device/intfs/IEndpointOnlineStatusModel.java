/*
 * Keyed by did throughout: registering a list covers each endpoint in it, and unregistering takes
 * a did rather than an endpoint.
 */
package cn.com.broadlink.unify.libs.data_logic.device.intfs;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.List;

/**
 * Online state of endpoints: 0 unknown, 1 local, 2 remote, 3 offline. Listeners hear the cached
 * state at once and then every change.
 */
public interface IEndpointOnlineStatusModel {

    boolean isOffline(String did);

    boolean isLocal(String did);

    void registerDevStatusListener(BLEndpointInfo endpointInfo, IDevOnlineStatusChangerListener listener);

    void registerDevStatusListener(List<BLEndpointInfo> endpointInfoList, IDevOnlineStatusChangerListener listener);

    /**
     * A null did removes every listener.
     */
    void unregisterDevStatusListener(String did);

    int queryDeviceState(String did);

    interface IDevOnlineStatusChangerListener {
        /**
         * status is one of the four codes above, e.g. 3 once the endpoint goes offline.
         */
        void onStatusChange(String did, int status);
    }
}
