/*
 * Checks the air conditioner panel that ShortcutDeviceFactory builds for "/shortcut/rm_ac". Its
 * first button's selection follows the power value stored under that endpoint's own id in
 * H5PrivateDataProvider, and a tap made before the panel knows the mode or supported modes sends
 * no mode to the device. Each test runs inside an AppStart.Run opened in setUp and closed in
 * tearDown.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;
import cn.com.broadlink.unify.libs.h5_bridge.tools.H5PrivateDataProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortcutDeviceFactoryTest {

    private AppStart.Run run;

    @Before
    public void setUp() throws Exception {
        run = new AppStart.Run(System.out);
    }

    @After
    public void tearDown() {
        run.close();
    }

    /** Whether the air conditioner's panel selects its "turn on" button. */
    private static boolean shownOn(String endpointId) {
        BLEndpointInfo airConditioner = new BLEndpointInfo();
        airConditioner.setEndpointId(endpointId);
        // A new panel is created on each call, and item 0 of its data is the "turn on" button,
        // whose isSelect gives the result.
        return ShortcutDeviceFactory.getInstance().create("/shortcut/rm_ac", airConditioner).getData().get(0).isSelect();
    }

    @Test
    public void eachAirConditionerPanelShowsItsOwnPower() {
        // Two endpoints with the same mode but ac_pwr 1 and 0; if panels shared one record, both
        // calls would return the same value.
        H5PrivateDataProvider.getInstance().writeData("ac-bedroom", "{\"ac_pwr\":1,\"ac_mode\":1}");
        H5PrivateDataProvider.getInstance().writeData("ac-office", "{\"ac_pwr\":0,\"ac_mode\":1}");

        assertTrue(shownOn("ac-bedroom"));
        assertFalse(shownOn("ac-office"));
    }

    @Test
    public void aFirstTapOnAnAirConditionerThatGivesNoPanelInfoSendsNothing() throws Exception {
        BLFamilyCacheHelper.setCurtFamilyID("family-1");
        BLDNADevice device = new BLDNADevice();
        device.setDid("00000000000000000000a1b2c3d4e5f9");
        device.setPid("000000000000000000000000a0290000");
        device.setMac(EndpointUtils.did2mac(device.getDid()));
        BLEndpointInfo airConditioner = EndpointUtils.device2EndpointInfo(device, null, null);
        // Registers the endpoint with the SDK's network layer, so that the panel's query and the
        // dnaCtrl call below can reach the device.
        BLEndpointSDKHelper.addDevToNetWorkInit(airConditioner);
        BaseShortcutDevice panel = ShortcutDeviceFactory.getInstance().create("/shortcut/rm_ac", airConditioner);
        // A one-element array, so the anonymous listener can set a flag that the test reads.
        boolean[] queried = {false};
        panel.setStatusListener(new SimpleDeviceListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onLoadingComplete() {
                // Loading completes once the panel's status query has ended, which is the point
                // where the test can check the device.
                queried[0] = true;
            }

            @Override
            public void onDataChange() {
            }
        });

        // "Cold", while the mode and the supported modes are still unknown.
        panel.execute(2);

        // Waits for the query that the tap started, so any command sent with it has already
        // reached the device.
        AppStart.Run.await(() -> queried[0]);
        // Reads the device's status directly; a missing ac_mode shows that the tap sent no mode.
        assertNull(EndpointControlDataUtils.checkOutItfValue(
                BLEndpointSDKHelper.dnaCtrl(airConditioner, EndpointControlDataUtils.queryDeviceStatus()).getData(), "ac_mode"));
    }
}
