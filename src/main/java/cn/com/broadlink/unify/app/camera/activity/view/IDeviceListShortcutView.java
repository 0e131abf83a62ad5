/*
 * Contract for a device shortcut grid: getView builds its views inside a container, and the three
 * notify methods push a new device list, one device's state data, or one device's online status.
 */
package cn.com.broadlink.unify.app.camera.activity.view;

import android.view.View;
import android.view.ViewGroup;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.List;

public interface IDeviceListShortcutView  {

    View getView(ViewGroup container);

    void notifyDeviceListChanged(List<BLEndpointInfo> endpointInfoList);

    void notifyDeviceStatusChanged(String endpointId, BLStdData stdData);

    void notifyDeviceOnLineStatusChanged(String endpointId, int onLineStatus);

}
