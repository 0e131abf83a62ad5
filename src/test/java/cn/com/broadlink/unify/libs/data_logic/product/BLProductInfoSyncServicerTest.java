/*
 * Checks that syncing the product list retries after five seconds when a request fails, and caches
 * the list once the cloud answers. setUp clears the cache's init flag and the servicer singleton
 * so earlier tests leave no state, then starts a run and registers one product in its cloud.
 */
package cn.com.broadlink.unify.libs.data_logic.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BLProductInfoSyncServicerTest {

    private static final String PID = "000000000000000000000000c2050100";

    private AppStart.Run run;

    @Before
    public void setUp() throws Exception {
        ProductDataCacheProvider.mProductListInit = false;
        BLProductInfoSyncServicer.mInstance = null;
        run = new AppStart.Run(System.out);
        // Registers the product with an empty profile and service version "2.1.1".
        run.product(PID, "{}", "2.1.1", null);
    }

    @After
    public void tearDown() {
        run.close();
    }

    @Test
    public void theProductListIsCachedOnceTheCloudAnswersRetryingEveryFiveSeconds() throws Exception {
        // The product.json the cloud serves for this pid; its icon path is checked at the end.
        Files.writeString(new File(run.folder, "products/" + PID + "/product.json").toPath(),
                "{\"pid\":\"" + PID + "\",\"icon\":\"/files/socket.png\"}");
        String cloud = AppServiceFactory.HSOT;
        // Points the app at port 1 on localhost, so the first sync request fails.
        AppServiceFactory.init(AppServiceFactory.mLid, "localhost:1", AppServiceFactory.mIRxHttpInterceptorListener);
        BLProductInfoSyncServicer.getInstance().syncProductList("US");
        // Waits for the failed attempt to end, and then confirms that it cached nothing.
        AppStart.Run.await(() -> !BLProductInfoSyncServicer.getInstance().mInSyncProductList);
        assertFalse(ProductDataCacheProvider.getInstance().isProductListInit());

        AppServiceFactory.init(AppServiceFactory.mLid, cloud, AppServiceFactory.mIRxHttpInterceptorListener);
        // The real host is back, and five seconds of main looper time let the scheduled retry
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The list is written on the io thread after the flag; the sync ends once it is written.
        AppStart.Run.await(() -> ProductDataCacheProvider.getInstance().isProductListInit()
                && !BLProductInfoSyncServicer.getInstance().mInSyncProductList);

        // The cached entry carries the pid and the icon from product.json.
        assertEquals(PID, ProductDataCacheProvider.getInstance().productList().get(0).getPid());
        assertEquals("/files/socket.png", ProductDataCacheProvider.getInstance().productList().get(0).getIcon());
    }
}
