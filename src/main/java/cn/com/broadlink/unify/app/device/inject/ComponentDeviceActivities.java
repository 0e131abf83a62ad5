/*
 * Declares one abstract accessor that returns a DeviceFirmwareActivity.
 */
package cn.com.broadlink.unify.app.device.inject;

import cn.com.broadlink.unify.app.device.activity.DeviceFirmwareActivity;

public abstract class ComponentDeviceActivities {
    public abstract DeviceFirmwareActivity deviceFirmwareActivity();
}
