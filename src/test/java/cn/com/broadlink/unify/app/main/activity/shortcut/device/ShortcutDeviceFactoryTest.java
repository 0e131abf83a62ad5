/*
 * Saves private data for two air conditioner endpoints, one with ac_pwr 1 and one with ac_pwr 0,
 * then builds the rm_ac shortcut panel for each. It checks that each panel reads its own
 * endpoint's data, so the first item is selected only for the powered one.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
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
        // The panel is chosen by the path "/shortcut/rm_ac" and reads data for the given endpoint
        // id; item 0 is the one checked.
        return ShortcutDeviceFactory.getInstance().create("/shortcut/rm_ac", airConditioner).getData().get(0).isSelect();
    }

    @Test
    public void eachAirConditionerPanelShowsItsOwnPower() {
        // Both records have the same ac_mode, so only ac_pwr separates the two panels.
        H5PrivateDataProvider.getInstance().writeData("ac-bedroom", "{\"ac_pwr\":1,\"ac_mode\":1}");
        H5PrivateDataProvider.getInstance().writeData("ac-office", "{\"ac_pwr\":0,\"ac_mode\":1}");

        assertTrue(shownOn("ac-bedroom"));
        assertFalse(shownOn("ac-office"));
    }
}
