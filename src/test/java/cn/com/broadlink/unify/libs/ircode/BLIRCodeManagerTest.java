/*
 * Checks how BLIRCodeManager downloads an IR code: the request path it uses, decrypting the
 * answer, and passing on a failure. A local HTTP server takes the cloud's place by setting
 * AppServiceFactory.BASE_URL. Each case installs one fixed JSON answer with answer() and reads the
 * Observable with blockingSingle, so the request has ended before any check.
 */
package cn.com.broadlink.unify.libs.ircode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.unify.libs.ircode.data.CodeInfoResult;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BLIRCodeManagerTest {

    /**
     * Public, and set from the server's handler thread, so the check can read which path the
     * manager asked for.
     */
    public HttpServer server;
    public String     requestPath;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port on the loopback address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
        // All cloud calls in the case go to this server from here on.
        AppServiceFactory.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Answers every path with the same JSON, sent with its byte length as the content length, and
     * records the path that was requested.
     */
    private void answer(String json) {
        server.createContext("/", exchange -> {
            requestPath = exchange.getRequestURI().getPath();
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
    }

    @Test
    public void downloadedCodeIsDecryptedWithTheIvFromTheRandomKey() throws Exception {
        String randkey = "r4nd0m";
        // The IV comes from an MD5 digest of the manager's IV prefix followed by the random key
        // that the answer carries.
        byte[] digest = MessageDigest.getInstance("MD5")
            .digest((BLIRCodeManager.AES_IV_PREFIX + randkey).getBytes(StandardCharsets.UTF_8));
        // The first 8 digest bytes make 16 hex characters, and their UTF-8 bytes form the 16-byte
        // IV that AES in CBC mode needs.
        String iv = HexFormat.of().formatHex(Arrays.copyOf(digest, 8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(BLIRCodeManager.AES_KEY, "AES"),
            new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        String plain = "{\"brand\":\"Gree\",\"model\":\"Y502\",\"functionList\":[]}";
        // The ciphertext is sent Base64-encoded in the answer's data field, next to randkey, so
        // the manager must derive the same IV to read it.
        String data = Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        answer("{\"status\":0,\"randkey\":\"" + randkey + "\",\"data\":\"" + data + "\"}");

        CodeInfoResult result = new BLIRCodeManager().downloadIrCode("ir-7").blockingSingle();

        assertEquals("/publicircode/v3/app/downloadbyfiletype", requestPath);
        assertEquals("Gree", result.getBrand());
        assertEquals("Y502", result.getModel());
        // The IR id in the result is the one that was asked for, since the decrypted content does
        // not carry it.
        assertEquals("ir-7", result.getIrId());
        assertTrue(result.isSuccess());
    }

    @Test
    public void aFailedAnswerKeepsTheServerStatusAndMessage() {
        // A failure answer has a status and a message but no randkey or data.
        answer("{\"status\":-30001,\"msg\":\"no such code\"}");

        CodeInfoResult result = new BLIRCodeManager().downloadIrCode("ir-7").blockingSingle();

        // The server's own status and message reach the result unchanged.
        assertEquals(-30001, result.getStatus());
        assertEquals("no such code", result.getMsg());
    }
}
