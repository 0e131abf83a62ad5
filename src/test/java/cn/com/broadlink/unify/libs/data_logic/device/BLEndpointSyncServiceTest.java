/*
 * Checks that four sync services fetch the current family's lists from the cloud and post them on
 * the default EventBus, and that when offline each one relies on a connectivity receiver to
 * restart it. Each service is started the way a caller would start it, through its static
 * getStartIntent. The four @Subscribe handlers reduce every message to a string of its status plus
 * the first item's name and collect these in posted. setUp opens an AppStart.Run and registers on
 * the bus, and tearDown undoes both. The first test seeds an account, family, scene and IR device
 * through that run, while the second test never goes online.
 */
package cn.com.broadlink.unify.libs.data_logic.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyList;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomSyncService;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneSyncService;
import cn.com.broadlink.unify.libs.data_logic.scene.data.MessageSceneListInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.ircode.AndroidIRDeviceSyncService;
import cn.com.broadlink.unify.libs.ircode.BLAndroidIRDeviceManager;
import cn.com.broadlink.unify.libs.ircode.data.MessageIrDeviceListInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The four sync services (endpoints, rooms, scenes, IR devices), each started through its start
 * intent, and their connectivity receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class BLEndpointSyncServiceTest {

    /**
     * Each row pairs a service class with its nested receiver class. Both tests walk the rows in
     * this order, and the number of rows is the number of messages the first test waits for.
     */
    private static final Class<?>[][] SERVICES = {
            {BLEndpointSyncService.class, BLEndpointSyncService.SyncOnConnectionAvailable.class},
            {BLRoomSyncService.class, BLRoomSyncService.RoomSyncOnConnectionAvailable.class},
            {BLSceneSyncService.class, BLSceneSyncService.SceneSyncOnConnectionAvailable.class},
            {AndroidIRDeviceSyncService.class, AndroidIRDeviceSyncService.SyncOnConnectionAvailable.class}};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds one string per posted message, for example "0 TV" when a list arrived, or just "-1"
     * when the list is null.
     */
    private final List<String> posted = new ArrayList<>();
    private AppStart.Run run;

    @Subscribe
    public void on(MessageEndpointListInfo message) {
        // Only the first entry's name is recorded, so a non-null list is expected to hold at least
        // one entry.
        posted.add(message.getResult() + (message.getEndpointList() == null ? "" : " " + message.getEndpointList().get(0).getFriendlyName()));
    }

    @Subscribe
    public void on(MessageRoomListInfo message) {
        posted.add(message.getResult() + (message.getRoomList() == null ? "" : " " + message.getRoomList().get(0).getName()));
    }

    @Subscribe
    public void on(MessageSceneListInfo message) {
        // Scene messages carry their code in getStatus instead of getResult, but they produce a
        // string of the same shape.
        posted.add(message.getStatus() + (message.getSceneList() == null ? "" : " " + message.getSceneList().get(0).getFriendlyName()));
    }

    @Subscribe
    public void on(MessageIrDeviceListInfo message) {
        posted.add(message.getResult() + (message.getIrDeviceList() == null ? "" : " " + message.getIrDeviceList().get(0).getName()));
    }

    @Before
    public void setUp() throws Exception {
        run = new AppStart.Run(System.out);
        // Registering before any service starts means no message posted during a test is missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is shared across tests, so this instance must stop receiving before the
        // next test registers a new one.
        EventBus.getDefault().unregister(this);
        run.close();
    }

    /** As a caller starts it: with the service's start intent. */
    private void start(Class<?> service) throws Exception {
        // getStartIntent is found by reflection and invoked statically, with a null receiver.
        // startService only records the intent in the shadow, so the recorded intent is taken back
        // out and delivered to a service built by Robolectric, which is created and then given
        // startCommand with flags 0 and start id 1.
        app.startService((Intent) service.getMethod("getStartIntent", Context.class).invoke(null, app));
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(service.asSubclass(Service.class), started).create().startCommand(0, 1);
    }

    @Test
    public void eachServicePostsTheListOfTheCurrentFamilyFromTheCloud() throws Exception {
        run.companionUser("Ann", "ann@example.com", "Home", "Living room", "Front door", "SN0001", "ABCDEF");
        // Signs in with the token that the run created for the seeded user, then picks the first
        // family and makes it current, so every service syncs that family.
        new BLAccountService().accessTokenLogin(run.companionToken).blockingFirst();
        BLFamilyInfo family = new BLFamilyDataManager().familyList().blockingFirst().dataInfo(DataFamilyList.class).getFamilyList().get(0);
        BLFamilyCacheHelper.setCurtFamilyID(family.getFamilyId());
        BLSceneInfo scene = new BLSceneInfo();
        scene.setFriendlyName("Evening");
        // A scene and an IR device are created so that those two lists come back non-empty, just
        // as the endpoint and room lists seeded above do.
        new BLSceneDataManager().createOrUpdateScene(scene, Collections.emptyList()).blockingFirst();
        IRDeviceInfo tv = new IRDeviceInfo();
        tv.setId("ir-1");
        tv.setName("TV");
        new BLAndroidIRDeviceManager().irDeviceUpdate(tv, null, null).blockingFirst();

        for (Class<?>[] service : SERVICES) {
            start(service[0]);
        }
        // Services may post from other threads, so this blocks until exactly one message per
        // service has arrived.
        AppStart.Run.await(() -> posted.size() == SERVICES.length);

        // Arrival order is not fixed, so the strings are sorted. With status 0 for all four, the
        // order follows the names: Evening, Front door, Living room, TV.
        Collections.sort(posted);
        assertEquals(List.of("0 Evening", "0 Front door", "0 Living room", "0 TV"), posted);
    }

    @Test
    public void offlineEachServiceWaitsForItsReceiverWhichRestartsItOnceOnline() throws Exception {
        // A current family exists here but nobody is signed in, and the only network state is the
        // missing one set below.
        BLFamilyCacheHelper.setCurtFamilyID("family-1");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info makes the device look offline to anything that asks
        // ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PackageManager packages = app.getPackageManager();
        for (Class<?>[] service : SERVICES) {
            start(service[0]);
            // Starting a service while offline must leave its receiver component enabled so that a
            // later connectivity broadcast can reach it.
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(new ComponentName(app, service[1])));
        }
        // Every service posts status -1 with a null list, so no name is appended to any string.
        assertEquals(List.of("-1", "-1", "-1", "-1"), posted);

        // Switches to a connected Wi-Fi network before the receivers are run.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (Class<?>[] service : SERVICES) {
            ((BroadcastReceiver) service[1].getConstructor().newInstance()).onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Each receiver, called directly with a CONNECTIVITY_ACTION intent, must start its own
            // service and disable its own component, so it does not fire again.
            assertEquals(service[0].getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(new ComponentName(app, service[1])));
        }
        // A null here shows that the four receivers started exactly four services and nothing
        // more.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
