/*
 * Starts a local HTTP server that answers the image-library path with two image URLs and points
 * AppServiceFactory.BASE_URL at it. It then opens DevicePhotoLibraryActivity and checks the query
 * sent, the list built, and that choosing the second image returns its URL as the result. mQuery
 * is written on the server's thread and read only after the list has filled.
 */
package cn.com.broadlink.unify.app.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.unify.AppStart;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DevicePhotoLibraryActivityTest {

    private HttpServer mServer;
    private String     mQuery;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/ec4/v1/system/imagelib", exchange -> {
            // Holds the raw query string, or null if the request had none; the test expects
            // exactly "type=device".
            mQuery = exchange.getRequestURI().getQuery();
            byte[] body = "{\"status\":0,\"images\":[\"http://127.0.0.1/a.png\",\"http://127.0.0.1/b.png\"]}".getBytes(StandardCharsets.UTF_8);
            // The body is fully built, so its exact length goes in the header.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
        // Read after start so getAddress reports the port actually bound.
        AppServiceFactory.BASE_URL = "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges.
        mServer.stop(0);
    }

    @Test
    public void pickingALibraryIconReturnsItsUrl() throws Exception {
        ActivityController<DevicePhotoLibraryActivity> controller = Robolectric.buildActivity(DevicePhotoLibraryActivity.class).setup();
        DevicePhotoLibraryActivity activity = controller.get();
        // The list fills only after the server's reply has been handled, so it is polled.
        AppStart.Run.await(() -> !activity.mPhotoList.isEmpty());
        assertEquals("type=device", mQuery);
        assertEquals(2, activity.mPhotoList.size());

        // Calls the adapter's listener directly with position 1 instead of tapping a row; index 1
        // is the second URL, b.png.
        activity.mPhotoLibraryAdapter.mOnItemClickListener.onClick(1);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("http://127.0.0.1/b.png", Shadows.shadowOf(activity).getResultIntent().getStringExtra("INTENT_ICON_PATH"));
        assertTrue(activity.isFinishing());
    }
}
