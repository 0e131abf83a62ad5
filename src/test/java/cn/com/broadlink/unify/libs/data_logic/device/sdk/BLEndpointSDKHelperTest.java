/*
 * Exercises BLEndpointSDKHelper against BLLet.Controller. It adds an endpoint to the local network
 * list, controls it with dnaCtrl, removes it, refuses additions when no family is current, and
 * reports status changes through BLEndpointSnapshotQueryHelper listeners. setUp clears
 * DevSDKInitPacker's scan-time map, initialises the helper and switches to a family. tearDown
 * destroys the helper and clears the map again, so no state carries over from one test to the
 * next. endpoint() builds every test endpoint from a BLDNADevice.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilySwitchMonitor;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.snapshot.BLEndpointSnapshotQueryHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BLEndpointSDKHelperTest {

    private static final String DID = "00000000000000000000a1b2c3d4e5f6";
    private static final String PID = "000000000000000000000000c2050100";

    @Before
    public void setUp() {
        // mDevScanLastTime is static, so clearing it both before and after each test keeps scan
        // times from leaking between tests.
        DevSDKInitPacker.mDevScanLastTime.clear();
        ServiceBaseInfo info = new ServiceBaseInfo();
        info.setLid("lid-1");
        info.setLicense("license-text");
        info.setDeviceHttpServer("device.example");
        BLEndpointSDKHelper.init(info, null);
        // A current family must exist for addDevToNetWorkInit to add anything, as
        // noDeviceIsAddedWithoutACurrentFamily shows.
        BLFamilySwitchMonitor.switchFamily("family-1");
    }

    @After
    public void tearDown() {
        BLEndpointSDKHelper.destory();
        DevSDKInitPacker.mDevScanLastTime.clear();
    }

    /**
     * Builds the endpoint through device2EndpointInfo with a null profile and a null third
     * argument, deriving the MAC from the did with did2mac and giving the device a fixed
     * 32-character key.
     */
    private static BLEndpointInfo endpoint(String did) {
        BLDNADevice device = new BLDNADevice();
        device.setDid(did);
        device.setPid(PID);
        device.setMac(EndpointUtils.did2mac(did));
        device.setName("Lamp");
        device.setKey("0123456789abcdef0123456789abcdef");
        return EndpointUtils.device2EndpointInfo(device, null, null);
    }

    @Test
    public void anAddedDeviceIsFoundOnTheNetworkAndKeepsWhatItIsSet() {
        BLEndpointInfo lamp = endpoint(DID);
        BLEndpointSDKHelper.addDevToNetWorkInit(lamp);

        List<BLDNADevice> local = BLEndpointSDKHelper.localDeviceList();
        assertEquals(1, local.size());
        assertEquals(DID, local.get(0).getDid());
        assertEquals("Lamp", local.get(0).getName());
        // queryDeviceState gives 1 for an added device and 0 once it has been removed or was never
        // added.
        assertEquals(1, BLLet.Controller.queryDeviceState(DID));

        // Sets pwr to 1, then queries the full status and reads pwr back out of the returned data
        // with checkOutItfValue, expecting 1.
        BLStdControlResult set = BLEndpointSDKHelper.dnaCtrl(lamp, EndpointControlDataUtils.setDevStatus("pwr", 1));
        assertTrue(set.succeed());
        BLStdControlResult get = BLEndpointSDKHelper.dnaCtrl(lamp, EndpointControlDataUtils.queryDeviceStatus());
        assertTrue(get.succeed());
        assertEquals(1, EndpointControlDataUtils.checkOutItfValue(get.getData(), "pwr"));

        BLEndpointSDKHelper.removeDevToNetWorkInit(DID);
        // Once the device is removed, control through the same endpoint object fails.
        assertFalse(BLEndpointSDKHelper.dnaCtrl(lamp, EndpointControlDataUtils.queryDeviceStatus()).succeed());
        assertEquals(0, BLLet.Controller.queryDeviceState(DID));
    }

    @Test
    public void noDeviceIsAddedWithoutACurrentFamily() {
        // Switching to a null family leaves no current family, so the addition below must leave
        // both the local list and the controller state empty.
        BLFamilySwitchMonitor.switchFamily(null);
        BLEndpointSDKHelper.addDevToNetWorkInit(endpoint(DID));
        assertTrue(BLEndpointSDKHelper.localDeviceList().isEmpty());
        assertEquals(0, BLLet.Controller.queryDeviceState(DID));
    }

    @Test
    public void aWatchedDeviceIsReportedAgainWhenItsStatusChanges() throws Exception {
        BLEndpointInfo lamp = endpoint(DID);
        BLEndpointSDKHelper.addDevToNetWorkInit(lamp);
        // pwr is set to 0 before the listener is registered, so the first report must carry 0.
        BLEndpointSDKHelper.dnaCtrl(lamp, EndpointControlDataUtils.setDevStatus("pwr", 0));
        List<Object> powers = new ArrayList<>();
        BLEndpointSnapshotQueryHelper snapshots = new BLEndpointSnapshotQueryHelper();
        // Reports arrive asynchronously, and each one appends its pwr value read from the status.
        snapshots.registerEndpointStatusListener(lamp, (did, status) -> powers.add(EndpointControlDataUtils.checkOutItfValue(status, "pwr")));

        // Waiting for the first report before changing the state guarantees that the second report
        // follows the change.
        AppStart.Run.await(() -> powers.size() == 1);
        BLEndpointSDKHelper.dnaCtrl(lamp, EndpointControlDataUtils.setDevStatus("pwr", 1));
        AppStart.Run.await(() -> powers.size() == 2);
        // Unregistering stops further reports from reaching the list once the test has its two
        // values.
        snapshots.unregisterAllEndpointListener();

        // Expects the initial 0 followed by the 1 that came after the change.
        assertEquals(List.of(0, 1), powers);
    }
}
