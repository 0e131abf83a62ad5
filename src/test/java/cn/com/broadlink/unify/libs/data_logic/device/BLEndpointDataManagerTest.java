/*
 * Runs BLEndpointDataManager against a run that has a signed-in user with a family and a lamp
 * endpoint. The sharing tests create a QR code as the owner, then sign in a second user from the
 * cloud to accept it. They check that user's share cache, the owner's list of users it is shared
 * with, and that quitting removes the share both locally and in the cloud. The other tests check
 * that a device's whitelist keeps each device once and in order, and that deleting a gateway
 * removes its sub-devices from only one family.
 */
package cn.com.broadlink.unify.libs.data_logic.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataGetQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataWhiteList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamGetQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BLEndpointDataManagerTest {

    /**
     * Serves as the lamp's endpoint id, as the controller device's did and as the gateway id of
     * the sub-devices.
     */
    private static final String LAMP = "00000000000000000000780f77000001";

    private AppStart.Run run;
    private final BLEndpointDataManager endpoints = new BLEndpointDataManager(new EndpointServiceAPI());

    @Before
    public void setUp() throws Exception {
        run = new AppStart.Run(System.out);
        // The family must exist before the lamp is added, so the lamp goes into it.
        run.signedInWithFamily();
        BLEndpointInfo lamp = new BLEndpointInfo();
        lamp.setEndpointId(LAMP);
        lamp.setFriendlyName("Lamp");
        // blockingFirst makes sure the lamp exists before any test starts.
        endpoints.addEndpoint(lamp).blockingFirst();
    }

    @After
    public void tearDown() {
        run.close();
    }

    @Test
    public void aDeviceSharedByQrCodeIsKeptForTheOtherUserUntilTheyQuit() {
        // Saved before the user is switched, because afterwards the cache holds the second user.
        String annId = BLAccountCacheHelper.userInfo().getUserId();
        ParamGetQrCode share = new ParamGetQrCode();
        share.endpointId = LAMP;
        // The owner asks for a share code for the lamp only.
        String code = endpoints.getQrCode(Collections.singletonList(share)).blockingFirst().dataInfo(DataGetQrCode.class).qrcode;

        // From here on the cached user is the second user, the one who accepts the share.
        new BLAccountService().accessTokenLogin(run.cloud.addUser("Bob", "bob@example.com")).blockingFirst();
        String bobId = BLAccountCacheHelper.userInfo().getUserId();
        // Before accepting, the code can be resolved to a preview of the shared device.
        assertEquals("Lamp", endpoints.getEndpointInfoListByQrCode(code).blockingFirst().data.get(0).name);
        assertTrue(endpoints.addShare(code).blockingFirst().isSuccess());

        // The share cache is kept per user id.
        List<BLEndpointInfo> shared = endpoints.getCacheShareDeviceList(bobId);
        assertEquals(1, shared.size());
        assertEquals("Lamp", shared.get(0).getFriendlyName());
        // The cached share remembers who owns the device.
        assertEquals(annId, endpoints.getCacheShareDeviceInfo(bobId, LAMP).getOwnerUserId());

        // After quitting, the cache is empty straight away. Refreshing from the cloud leaves it
        // empty, which shows the cloud dropped the share too.
        assertTrue(endpoints.quitShare(LAMP, null, annId).blockingFirst().isSuccess());
        assertTrue(endpoints.getCacheShareDeviceList(bobId).isEmpty());
        assertTrue(endpoints.getShareDeviceList(true).blockingFirst().isSuccess());
        assertTrue(endpoints.getCacheShareDeviceList(bobId).isEmpty());
    }

    @Test
    public void theOwnerSeesWhomTheDeviceIsSharedWith() {
        ParamGetQrCode share = new ParamGetQrCode();
        share.endpointId = LAMP;
        String code = endpoints.getQrCode(Collections.singletonList(share)).blockingFirst().dataInfo(DataGetQrCode.class).qrcode;
        // The second user accepts the share, so there is someone to list.
        new BLAccountService().accessTokenLogin(run.cloud.addUser("Bob", "bob@example.com")).blockingFirst();
        String bobId = BLAccountCacheHelper.userInfo().getUserId();
        assertTrue(endpoints.addShare(code).blockingFirst().isSuccess());

        // Switches back to the owner, since only the owner's query is being tested.
        new BLAccountService().accessTokenLogin(run.userToken).blockingFirst();
        List<BLGetUserInfoResult.UserInfo> users = endpoints.queryShareUserInfo(LAMP).blockingFirst().getInfo();

        assertEquals(1, users.size());
        assertEquals(bobId, users.get(0).getUserid());
        assertEquals("Bob", users.get(0).getNickname());
    }

    @Test
    public void theWhiteListOfADeviceKeepsWhatItHadAndTakesEachDeviceOnce() {
        // The lamp is registered with the SDK controller under its did, a MAC derived from it, a
        // key and an id. The whitelist calls below work with it.
        BLDNADevice hub = new BLDNADevice();
        hub.setDid(LAMP);
        hub.setMac(EndpointUtils.did2mac(LAMP));
        hub.setKey("0123456789abcdef0123456789abcdef");
        hub.setId(7);
        BLLet.Controller.addDevice(hub);

        // did-1 is sent twice and every call reports success.
        for (String did : new String[] {"did-1", "did-2", "did-1"}) {
            assertTrue(endpoints.addDeviceWhiteList(LAMP, did, "pid-" + did).blockingFirst().isSuccess());
        }

        // The whitelist is read back from the lamp's private data in the cloud, as JSON.
        String stored = new EndpointServiceAPI().queryDevicePrivateData(LAMP, null, null).blockingFirst().getData().get(0).getDataList().get(0).getData();
        List<String> dids = new ArrayList<>();
        for (DataWhiteList.DeviceInfo device : JSON.parseObject(stored, DataWhiteList.class).getWhitelist()) {
            dids.add(device.getDid());
        }
        // The result is ["did-1", "did-2"]: the repeat is not stored again, and the first order is
        // kept.
        assertEquals(List.of("did-1", "did-2"), dids);
    }

    @Test
    public void aGatewayDeletedFromOneFamilyKeepsItsSubDeviceInAnother() {
        // The same sub-device, under the lamp as gateway, is put directly into the database for
        // two families.
        String family = BLFamilyCacheHelper.curtFamilyID();
        for (String familyId : new String[] {family, "other-family"}) {
            BLEndpointInfo sensor = new BLEndpointInfo();
            sensor.setEndpointId("sensor-1");
            sensor.setGatewayId(LAMP);
            endpoints.mEndpointDBHelper.insert(familyId, sensor);
        }

        // Deleting the gateway removes its sub-devices only in the family it was deleted from.
        assertTrue(endpoints.deleteEndpoint(family, LAMP).blockingFirst().isSuccess());

        assertTrue(endpoints.mEndpointDBHelper.endpointInfoListForGeteway(LAMP, family).isEmpty());
        assertEquals(1, endpoints.mEndpointDBHelper.endpointInfoListForGeteway(LAMP, "other-family").size());
    }
}
