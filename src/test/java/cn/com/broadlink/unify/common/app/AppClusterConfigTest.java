package cn.com.broadlink.unify.common.app;

import static org.junit.Assert.assertEquals;

import cn.com.broadlink.base.BLApiUrls;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppClusterConfigTest {

    private AppStart.Run run;

    @Before
    public void setUp() throws Exception {
        run = AppStart.Run.freshInstall();
        run.companionUser("Ann", "ann@example.com", "Home", "Living room", "Front door", "SN0001", "ABCDEF");
    }

    @After
    public void tearDown() {
        run.close();
    }

    @Test
    public void theServerOfTheSignInIsKeptAndTheDeviceSdkStartsAgainstIt() throws Exception {
        // A server that an earlier version of the app used.
        APPSettingConfig.info().commmint("old.example:443", "CN");
        BLApiUrls.host = null;

        run.fromLauncher();

        assertEquals("localhost:8443", APPSettingConfig.info().getHost());
        assertEquals("US", APPSettingConfig.info().getCountryCode());
        assertEquals(AppServiceManager.getInstance().serverInfo(run.app).getDeviceHttpServer(), BLApiUrls.host);
    }
}
