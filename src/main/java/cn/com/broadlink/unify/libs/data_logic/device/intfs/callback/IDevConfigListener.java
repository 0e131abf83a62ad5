/*
 * Lets a caller follow one Wi-Fi configuration run through two callbacks, one for progress and one
 * for the device list.
 */
package cn.com.broadlink.unify.libs.data_logic.device.intfs.callback;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import java.util.List;

/**
 * Progress (percent) and the devices found and paired while a Wi-Fi configuration runs.
 */
public interface IDevConfigListener {

    void onConfigProgress(int progress);

    void onConfigResult(List<BLDNADevice> devices);
}
