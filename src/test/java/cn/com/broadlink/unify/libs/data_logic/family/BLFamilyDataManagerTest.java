/*
 * Tests family data against the cloud that AppStart.Run provides. In the first test a signed-in
 * user creates a family, a room and an endpoint, and familyAllDataInfo must return all three,
 * linked by the room id. In the second test a request made without signing in must return -30129
 * and call onAccountSessionInvalid exactly once. setUp re-initialises AppServiceFactory with its
 * current lid and host but with a listener that counts session-invalid calls.
 */
package cn.com.broadlink.unify.libs.data_logic.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.rxjava.IRxHttpInterceptorListener;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyAllInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataFamilyRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BLFamilyDataManagerTest {

    private AppStart.Run run;
    /**
     * JUnit creates a new instance for each test method, so this count starts at 0 in every test.
     */
    private int sessionInvalid;

    @Before
    public void setUp() throws Exception {
        run = new AppStart.Run(System.out);
        // Passing the current mLid and HSOT again means only the interceptor listener changes.
        AppServiceFactory.init(AppServiceFactory.mLid, AppServiceFactory.HSOT, new IRxHttpInterceptorListener() {
            @Override
            public void onAccountSessionInvalid() {
                sessionInvalid++;
            }

            @Override
            public String multiLanguageText(String key) {
                // Every key returns null, which means no text lookup is provided.
                return null;
            }
        });
    }

    @After
    public void tearDown() {
        run.close();
    }

    @Test
    public void allDataHoldsTheFamilyRoomsAndEndpointsThatWereAdded() {
        // Signs in with the token that the run returns for a newly added user.
        assertTrue(new BLAccountService().accessTokenLogin(run.cloud.addUser("Ann", "ann@example.com")).blockingFirst().succeed());
        BLFamilyInfo family = new BLFamilyInfo();
        family.setName("Home");
        // The family id is read from this same object after creation, so createFamily is expected
        // to fill it in.
        assertTrue(new BLFamilyDataManager().createFamily(family).blockingFirst().isSuccess());
        // Making the family current means the room calls below, which take no family id, apply to
        // it.
        BLFamilyCacheHelper.setCurtFamilyID(family.getFamilyId());

        BLRoomInfo room = new BLRoomInfo();
        room.setName("Kitchen");
        // The new room's id is read from the first entry of the addroom list in the response.
        String roomId = new BLRoomDataManager().addRoom(room).blockingFirst().dataInfo(DataEditRoom.class).getAddroom().get(0).getRoomid();
        BaseDataResult<DataFamilyRoom> rooms = new BLRoomDataManager().roomList(false).blockingFirst();
        assertEquals("Kitchen", rooms.dataInfo(DataFamilyRoom.class).getRoomList().get(0).getName());

        BLEndpointInfo lamp = new BLEndpointInfo();
        lamp.setEndpointId("00000000000000000000780f77000001");
        lamp.setFriendlyName("Lamp");
        lamp.setRoomId(roomId);
        // Unlike the room calls, addEndpoint takes the family id explicitly, and the endpoint
        // carries the room id so the link can be checked later.
        assertTrue(new BLEndpointDataManager(new EndpointServiceAPI()).addEndpoint(family.getFamilyId(), lamp).blockingFirst().isSuccess());

        // This user has only the one family, so the first entry is the one created above.
        DataFamilyAllInfo.FamilyAllInfo home = new BLFamilyDataManager().familyAllDataInfo().blockingFirst()
                .dataInfo(DataFamilyAllInfo.class).getFamilyList().get(0);
        assertEquals("Home", home.getFamilyinfo().getName());
        assertEquals(roomId, home.getRoomList().get(0).getRoomid());
        assertEquals("Lamp", home.getDevList().get(0).getFriendlyName());
        assertEquals(roomId, home.getDevList().get(0).getRoomId());
    }

    @Test
    public void aRequestWithoutAValidSessionTellsTheAppToSignInAgain() {
        // A current family is set but nobody signs in, so the request goes out without a valid
        // session.
        BLFamilyCacheHelper.setCurtFamilyID("family-1");

        // -30129 is the status this test expects when no valid session exists.
        assertEquals(-30129, new BLRoomDataManager().roomList(false).blockingFirst().getStatus());
        // The listener call is run on the main looper, so the looper is idled before the count is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, sessionInvalid);
    }
}
