/*
 * Checks that a sign-in by a user known only to a second server moves the app settings, the HTTP
 * client host and the device SDK host to that server. It also checks that the SDK restart this
 * causes leaves the number of scene family-switch listeners unchanged. setUp starts a second
 * AppStart.Run with its own cloud and adds an APPServerInfo for it to the app's server list.
 * tearDown removes that entry, so the list is as before, and then closes both runs.
 */
package cn.com.broadlink.unify.common.app;

import static org.junit.Assert.assertEquals;

import cn.com.broadlink.base.BLApiUrls;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilySwitchMonitor;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneAPI;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppClusterConfigTest {

    private AppStart.Run run;
    /** A second server, with a stand-in cloud of its own. */
    private AppStart.Run other;
    private APPServerInfo otherServer;

    @Before
    public void setUp() throws Exception {
        run = AppStart.Run.freshInstall();
        // Shares the first run's output stream.
        other = new AppStart.Run(run.out, 0);
        otherServer = new APPServerInfo();
        otherServer.setServerId("other");
        otherServer.setHost("localhost:" + other.cloud.port());
        // The device HTTP server is the same host, so the SDK's BLApiUrls.host can be compared
        // with it at the end.
        otherServer.setDeviceHttpServer(otherServer.getHost());
        otherServer.setDefaultCountryCode("DE");
        otherServer.setAccountWays("email");
        AppServiceManager.getInstance().serverList(run.app).add(otherServer);
    }

    @After
    public void tearDown() {
        AppServiceManager.getInstance().serverList(run.app).remove(otherServer);
        other.close();
        run.close();
    }

    @Test
    public void aSignInOnAnotherServerMovesTheAppAndTheDeviceSdkToThatServersCloud() throws Exception {
        // The user is known to the other server's cloud only.
        other.companionUser("Bob", "bob@example.com", "Bob's flat", "Hall", "Back door", "SN0002", "GHIJKL");
        // Copies the second run's companion session into the first run and names server "other",
        // so that the launcher sign-in goes to that server.
        run.companionToken = other.companionToken;
        run.companionNickname = other.companionNickname;
        run.companionServerId = "other";
        // Counted before the launch, so the final check compares against what was there rather
        // than against a fixed number.
        int sceneListeners = Collections.frequency(BLFamilySwitchMonitor.mIOnFamilySwitchListenerList, BLSceneAPI.mOnFamilySwitchListener);

        run.fromLauncher();

        // The last screen opened is the home screen; the await that follows then waits for the
        // other server's family to load.
        assertEquals(HomepageActivity.class, run.screens.get(run.screens.size() - 1).getClass());
        AppStart.Run.await(() -> AppStart.Run.texts(run.screens.get(run.screens.size() - 1)).contains("Bob's flat"));
        // Settings, the HTTP client and the device SDK must all take the host from otherServer,
        // and the country code "DE" set in setUp.
        assertEquals(otherServer.getHost(), APPSettingConfig.info().getHost());
        assertEquals("DE", APPSettingConfig.info().getCountryCode());
        assertEquals(otherServer.getHost(), AppServiceFactory.HSOT);
        assertEquals(otherServer.getDeviceHttpServer(), BLApiUrls.host);
        // The SDK restart for that server keeps one family-switch listener of the scenes.
        assertEquals(sceneListeners, Collections.frequency(BLFamilySwitchMonitor.mIOnFamilySwitchListenerList, BLSceneAPI.mOnFamilySwitchListener));
    }
}
