/*
 * Walks a sub-device through pairing with a gateway using the BLFastconEndpointHelper singleton. A
 * device flagged newconfig and added to BLLet.Controller appears in the gateway's list with the
 * gateway as its parent and a waiting status. configClientEndpoint then returns 0, the status
 * turns to success with a 32-character key, and the list query returns null because nothing is
 * left waiting. tearDown ends the controller after each test.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconConfigResult;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconEndpointListResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BLFastconEndpointHelperTest {

    private static final String GATEWAY = "00000000000000000000a1b2c3d4e501";
    private static final String BULB = "00000000000000000000a1b2c3d4e504";

    @After
    public void tearDown() {
        BLLet.Controller.finish();
    }

    @Test
    public void aWaitingBulbJoinsTheGatewayAndItsStatusTurnsToSuccessWithItsKey() {
        BLDNADevice gateway = new BLDNADevice();
        gateway.setDid(GATEWAY);
        BLLet.Controller.addDevice(gateway);
        BLDNADevice bulb = new BLDNADevice();
        bulb.setDid(BULB);
        bulb.setPid("000000000000000000000000c3050100");
        // The newconfig flag is what the waiting list is expected to reflect, so the bulb appears
        // in the list the gateway returns.
        bulb.setNewconfig(true);
        BLLet.Controller.addDevice(bulb);
        BLEndpointInfo gatewayEndpoint = new BLEndpointInfo();
        gatewayEndpoint.setEndpointId(GATEWAY);
        BLFastconEndpointHelper fastcon = BLFastconEndpointHelper.getInstance();

        // The endpoint passed here carries only the gateway's id, and that id alone is enough for
        // the list query.
        FastconEndpointListResult waiting = fastcon.queryEndpointList(gatewayEndpoint);
        assertEquals(BULB, waiting.getData().getDevlist().get(0).getDid());
        assertEquals(GATEWAY, waiting.getData().getDevlist().get(0).getpDid());
        // The status is asked for with the gateway did and the client did, in that order, and the
        // same order is used for configClientEndpoint.
        assertEquals(FastconConfigResult.STATUS_WATING, fastcon.queryClientConfigStatus(GATEWAY, BULB).getConfigStatus());

        // A status of 0 counts as a successful configuration request.
        assertEquals(0, fastcon.configClientEndpoint(GATEWAY, BULB).getStatus());
        FastconConfigResult joined = fastcon.queryClientConfigStatus(GATEWAY, BULB);
        assertEquals(FastconConfigResult.STATUS_SUCCESS, joined.getConfigStatus());
        assertEquals(32, joined.getKey().length());
        // When no device waits, the query returns null rather than an empty list.
        assertNull(fastcon.queryEndpointList(gatewayEndpoint));
    }
}
