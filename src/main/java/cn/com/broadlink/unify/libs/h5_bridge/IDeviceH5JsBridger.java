/*
 * Exposes the endpoint a device web page works on and receives, as plain strings, the parameter or
 * trigger the page selected.
 */
package cn.com.broadlink.unify.libs.h5_bridge;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

public interface IDeviceH5JsBridger {
    BLEndpointInfo endpointInfo();

    void deviceIftttParamSelected(String selectedParam);

    void deviceIftttTriggerSelected(String selectedParam);
}
