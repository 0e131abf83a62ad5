/*
 * Checks that the live view's device panel tells a sensor from a switch by the interfaces in each
 * product's profile script, and that repeated status queries report an unchanged temperature to a
 * listener only once. The test writes two profile scripts where the SDK looks them up, registers
 * one sensor device with the SDK, and sets its envtemp to 300. It then queries twice through a
 * freshly built helper singleton and drains the main looper before reading what the listener
 * collected.
 */
package cn.com.broadlink.unify.app.camera.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The status of the room's sensors and switches that the live view's device panel shows (J30). */
@RunWith(RobolectricTestRunner.class)
public class ShortcutDeviceBySensorHelperTest {

    /**
     * Product ids that only serve as keys for the scripts that product() writes; the two differ in
     * the interface each profile names.
     */
    private static final String SENSOR = "000000000000000000000000a02a0000";
    private static final String SOCKET = "000000000000000000000000a0270000";

    /** The product's profile, as the device SDK reads it from the product's script. */
    private static void product(String pid, String intf) throws Exception {
        // The path comes from the SDK for this pid, so the helper later reads exactly this file;
        // mkdirs is needed because the product's folder may not exist yet.
        File script = new File(BLLet.Controller.queryScriptPath(pid));
        script.getParentFile().mkdirs();
        // A minimal profile: the pid, one service "2.1.1", and one suid "s" whose only interface
        // is intf, with an empty value list.
        Files.writeString(script.toPath(), "{\"desc\":{\"pid\":\"" + pid + "\"},\"srvs\":[\"2.1.1\"],"
                + "\"suids\":[{\"suid\":\"s\",\"intfs\":{\"" + intf + "\":[]}}]}");
    }

    @Test
    public void aSensorIsToldApartFromASwitchAndAnUnchangedTemperatureIsReportedOnce() throws Exception {
        product(SENSOR, "envtemp");
        product(SOCKET, "pwr");
        // The answer comes from the profile alone: envtemp makes the product a sensor, pwr alone
        // does not.
        assertTrue(ShortcutDeviceHelper.supportShowSensorStatus(SENSOR));
        assertFalse(ShortcutDeviceHelper.supportShowSensorStatus(SOCKET));

        BLFamilyCacheHelper.setCurtFamilyID("family-1");
        BLDNADevice device = new BLDNADevice();
        device.setDid("00000000000000000000a1b2c3d4e5fa");
        device.setPid(SENSOR);
        device.setMac(EndpointUtils.did2mac(device.getDid()));
        BLEndpointInfo sensor = EndpointUtils.device2EndpointInfo(device, null, null);
        BLEndpointSDKHelper.addDevToNetWorkInit(sensor);
        // Gives the device a temperature of 300, which both later queries read back.
        BLEndpointSDKHelper.dnaCtrl(sensor, EndpointControlDataUtils.setDevStatus("envtemp", 300));
        // Clearing the singleton makes getInstance build a new helper, so no listener or last-seen
        // status from another test carries over.
        ShortcutDeviceBySensorHelper.mInstance = null;
        ShortcutDeviceBySensorHelper sensors = ShortcutDeviceBySensorHelper.getInstance();
        List<Object> temperatures = new ArrayList<>();
        sensors.registerEndpointStatusListener(sensor,
                (did, status) -> temperatures.add(EndpointControlDataUtils.checkOutItfValue(status, "envtemp")));

        sensors.queryDeviceStatus();
        sensors.queryDeviceStatus();
        // Runs the callbacks the queries posted to the main looper, so the listener has fired
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        sensors.unregisterAllEndpointListener();

        // A single 300: the second query read the same value and was not reported again.
        assertEquals(List.of(300), temperatures);
    }
}
