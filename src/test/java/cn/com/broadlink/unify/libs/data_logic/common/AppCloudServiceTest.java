/*
 * Starts a local HttpServer whose /proxy records each request's method, "token" header and body.
 * It always answers with a fixed JSON body. AppServiceFactory.BASE_URL is pointed at the server
 * before the test runs. The test then shows that AppCloudService.request sends a POST when it has
 * data and a GET when the data is null, with the header passed along both times.
 */
package cn.com.broadlink.unify.libs.data_logic.common;

import static org.junit.Assert.assertEquals;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppCloudServiceTest {

    private HttpServer   mServer;
    private String       mUrl;
    /**
     * One entry per request, in arrival order, formatted as "<method> <token> <body>".
     */
    private List<String> mRequests = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for BASE_URL.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/proxy", exchange -> {
            String received;
            try (InputStream in = exchange.getRequestBody()) {
                // A GET carries no body, so its entry ends in a space, as in "GET t1 ".
                received = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            mRequests.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("token") + " " + received);
            byte[] body = "{\"status\":0,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            // The declared length matches the bytes written, so the client reads exactly the JSON.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
        // BASE_URL is static and is set before any request, so AppServiceFactory's calls reach
        // this server.
        AppServiceFactory.BASE_URL = "http://127.0.0.1:" + mServer.getAddress().getPort();
        mUrl = AppServiceFactory.BASE_URL + "/proxy";
    }

    @After
    public void tearDown() {
        // Stops at once, without waiting for open exchanges.
        mServer.stop(0);
    }

    @Test
    public void dataIsPostedAndNoDataIsAGet() {
        HashMap<String, String> header = new HashMap<>();
        header.put("token", "t1");

        // Data bytes are given, so the request goes out as a POST and its answer is parsed into
        // BaseResult.
        BaseResult posted = AppCloudService.getInstance().request(mUrl, header, "{\"a\":1}".getBytes(StandardCharsets.UTF_8), BaseResult.class).blockingSingle();
        // With null data the request is a GET, and asking for String.class gives the raw body
        // unparsed.
        String fetched = AppCloudService.getInstance().request(mUrl, header, null, String.class).blockingSingle();

        assertEquals(0, posted.getStatus());
        assertEquals("{\"status\":0,\"msg\":\"ok\"}", fetched);
        // blockingSingle waits for each call to finish, so the two entries are in call order.
        assertEquals("POST t1 {\"a\":1}", mRequests.get(0));
        assertEquals("GET t1 ", mRequests.get(1));
    }
}
