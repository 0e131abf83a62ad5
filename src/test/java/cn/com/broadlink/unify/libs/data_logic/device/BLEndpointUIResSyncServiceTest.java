/*
 * Checks that checkEndpointResVersion, given a list of endpoints, fetches the script and page of
 * each endpoint's product into the paths EndpointResPathProvider reports, and then tells listeners
 * through one MessageEndpointUiResInfo on the default bus. The product is seeded through
 * AppStart.Run with a profile, a version string and a page body. A user signs in before the check
 * runs, and setUp and tearDown handle the bus registration and the run.
 */
package cn.com.broadlink.unify.libs.data_logic.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointUiResInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BLEndpointUIResSyncServiceTest {

    /**
     * The same product id is used both for seeding and for the endpoint, so the service fetches
     * files for exactly the product that was seeded.
     */
    private static final String PID = "000000000000000000000000c2050100";

    private AppStart.Run run;
    private final List<MessageEndpointUiResInfo> posted = new ArrayList<>();

    @Subscribe
    public void on(MessageEndpointUiResInfo message) {
        posted.add(message);
    }

    @Before
    public void setUp() throws Exception {
        run = new AppStart.Run(System.out);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        run.close();
    }

    @Test
    public void theScriptAndPagesOfEachProductAreFetchedAndTheScreensAreTold() throws Exception {
        // The last argument is the page body, which the final assertion compares after reading the
        // file back.
        run.product(PID, "{\"pwr\":[]}", "2.1.1", "<html/>");
        new BLAccountService().accessTokenLogin(run.cloud.addUser("Ann", "ann@example.com")).blockingFirst();
        Robolectric.buildActivity(Activity.class).setup();
        BLEndpointInfo lamp = new BLEndpointInfo();
        lamp.setEndpointId("00000000000000000000780f77000001");
        lamp.setProductId(PID);
        List<BLEndpointInfo> endpoints = new ArrayList<>();
        endpoints.add(lamp);

        // The result arrives only as a bus message, so the test waits for the first one instead of
        // relying on the call having finished.
        new BLEndpointUIResSyncService().checkEndpointResVersion(endpoints);
        AppStart.Run.await(() -> !posted.isEmpty());

        // One endpoint leads to exactly one message.
        assertEquals(1, posted.size());
        // The script only has to exist as a regular file, while the page content is checked byte
        // for byte as UTF-8.
        assertTrue(new File(EndpointResPathProvider.scriptPath(PID)).isFile());
        assertEquals("<html/>", new String(Files.readAllBytes(new File(EndpointResPathProvider.h5IndexPath(PID)).toPath()), StandardCharsets.UTF_8));
    }
}
