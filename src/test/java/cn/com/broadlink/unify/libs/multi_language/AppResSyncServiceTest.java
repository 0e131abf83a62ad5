/*
 * Tests AppResSyncService.checkAppResExists against a local HTTP server that answers the
 * language-list path with the JSON the test put in mLanguageList. setUp binds the server to port 0
 * so the system picks a free port. It then points AppServiceFactory.BASE_URL at that port, so a
 * service must be created only after setUp has run. The handler records the licenseid header of
 * each request, so a test can check what the service sent.
 */
package cn.com.broadlink.unify.libs.multi_language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppResSyncServiceTest {

    private HttpServer   mServer;
    /**
     * Read by the handler when a request arrives, so each test sets it before it calls the
     * service.
     */
    private String       mLanguageList;
    /**
     * One entry per request, in order; a request without the header adds null, as getFirst gives.
     */
    private List<String> mLicenseIds = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/appfront/v1/i18n/languagelist", exchange -> {
            mLicenseIds.add(exchange.getRequestHeaders().getFirst("licenseid"));
            byte[] body = mLanguageList.getBytes(StandardCharsets.UTF_8);
            // Passing the exact length sends a fixed Content-Length; a length of 0 here would
            // switch the response to chunked.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
        // Must follow start so that getAddress reports the port the system chose.
        AppServiceFactory.BASE_URL = "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once instead of waiting for open exchanges.
        mServer.stop(0);
    }

    @Test
    public void regionalLanguageMatchesItsBaseLanguagePack() {
        mLanguageList = "{\"status\":0,\"result\":[{\"language\":\"en\",\"name\":\"English\"},{\"language\":\"zh\",\"name\":\"Chinese\"}]}";
        AppResSyncService service = new AppResSyncService("license-1");

        // zh-CN is not listed, but its base language zh is, so it counts as present; fr has
        // neither.
        assertTrue(service.checkAppResExists("zh-CN").blockingFirst());
        assertFalse(service.checkAppResExists("fr").blockingFirst());
        // The header carries the license id the service was built with.
        assertEquals("license-1", mLicenseIds.get(0));
    }

    @Test
    public void failedListRequestEndsInAnError() {
        mLanguageList = "{\"status\":-1}";

        // The reply has a failure status and no result list; the check ends in a
        // NullPointerException, which blockingFirst throws on the test's thread.
        assertThrows(NullPointerException.class, () -> new AppResSyncService("license-1").checkAppResExists("en").blockingFirst());
    }
}
