/*
 * Checks that sub-devices added to a gateway survive a restart of the SDK. After signing in with a
 * family, the test starts the SDK with the gateway, adds a sensor through BLGetwayEndpointHelper,
 * then destroys and restarts the SDK and expects the sensor, with its name, still to be listed.
 * Deleting the sensor and restarting once more must leave the list empty. tearDown destroys the
 * helper and closes the run.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DevSDKInitPackerTest {

    private static final String GATEWAY = "00000000000000000000a1b2c3d4e501";
    private static final String SENSOR = "00000000000000000000a1b2c3d4e502";

    private AppStart.Run run;

    @After
    public void tearDown() {
        BLEndpointSDKHelper.destory();
        run.close();
    }

    /**
     * Called after every destory, so each start initialises the helper with an empty
     * ServiceBaseInfo and registers the gateway with the controller again.
     */
    private static void startSdkWithTheGateway() {
        BLEndpointSDKHelper.init(new ServiceBaseInfo(), null);
        BLDNADevice gateway = new BLDNADevice();
        gateway.setDid(GATEWAY);
        BLLet.Controller.addDevice(gateway);
    }

    /** The SDK keeps sub-devices in the family's private data through the callbacks that init hands it. */
    @Test
    public void aSubDeviceAddedToTheGatewayIsStillThereAfterTheSdkStartsAgain() throws Exception {
        run = new AppStart.Run(System.out);
        run.signedInWithFamily();
        startSdkWithTheGateway();
        BLDNADevice sensor = new BLDNADevice();
        sensor.setDid(SENSOR);
        sensor.setName("Door sensor");
        BLGetwayEndpointHelper gateway = BLGetwayEndpointHelper.getInstance();
        // intoAddSubDev, with a null second argument, is called before addSubDevToGetway, and both
        // must succeed.
        assertTrue(gateway.intoAddSubDev(GATEWAY, null).succeed());
        assertTrue(gateway.addSubDevToGetway(GATEWAY, sensor).succeed());

        BLEndpointSDKHelper.destory();
        startSdkWithTheGateway();

        // The same helper instance is used across restarts, so the sensor that comes back can only
        // have been restored when the SDK started again.
        List<BLDNADevice> subDevices = gateway.subDevList(GATEWAY);
        assertEquals(1, subDevices.size());
        assertEquals("Door sensor", subDevices.get(0).getName());
        assertTrue(gateway.deleteSubDev(GATEWAY, SENSOR).succeed());

        BLEndpointSDKHelper.destory();
        startSdkWithTheGateway();
        // An empty list after the second restart shows that the deletion was kept as well.
        assertTrue(gateway.subDevList(GATEWAY).isEmpty());
    }
}
