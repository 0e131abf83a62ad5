/*
 * Unregistering one endpoint stops its updates, and unregisterAllEndpointListener stops them all;
 * getCacheStatus reads the last snapshot held in the cache for a did rather than querying the
 * device again.
 */
package cn.com.broadlink.unify.libs.data_logic.device.intfs;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

/**
 * Status snapshots of endpoints: registered endpoints are polled and listeners get each new
 * snapshot; the last snapshots are cached.
 */
public interface IEndpointSnapshotModel {

    void cacheDeviceStatus();

    BLStdData getCacheStatus(String did);

    void registerEndpointStatusListener(BLEndpointInfo endpointInfo, IEndpointStatusChangerListener listener);

    void unregisterEndpointStatusListener(BLEndpointInfo endpointInfo);

    void unregisterAllEndpointListener();

    interface IEndpointStatusChangerListener {
        void onStatusChange(String did, BLStdData status);
    }
}
