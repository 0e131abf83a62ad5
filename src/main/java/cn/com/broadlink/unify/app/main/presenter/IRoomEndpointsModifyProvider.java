/*
 * Declares methods to store and read back edited order lists, keyed by room UID or group UID,
 * along with IR device and group lists. It also removes a group or a set of endpoints. Each of the
 * four add methods has a matching getter.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import java.util.List;

public interface IRoomEndpointsModifyProvider {
    void addEditEndpointOrderList(String roomUID, List<BLEndpointInfo> groupEndpointList);

    void addGroupEndpointOrderList(String groupUid, List<BLEndpointInfo> groupEndpointList);

    void addEditIrDeviceOrderList(List<IRDeviceInfo> irDevices);

    void addEditGroupOrderList(List<DeviceGroupInfo> groupList);

    List<BLEndpointInfo> getCacheEditEndpointOrderList(String roomUID);

    List<BLEndpointInfo> getCacheGroupEndpointOrderList(String groupUid);

    List<IRDeviceInfo> getCacheEditIrDeviceOrderList();

    void removeGroup(String groupUid);

    void removeCacheEndpoint(List<BLEndpointInfo> endpointInfoList);

    List<DeviceGroupInfo> getEditGroupList();
}
