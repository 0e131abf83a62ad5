// Stand-in for the app's own cloud (the host of AppServiceFactory.BASE_URL: account, family, room,
// endpoint, scene, linkage, share, private data, product, language and upload services, and the
// scene-status websocket) and for the camera vendor's open API. One TLS port on loopback; what the
// requests create or change is kept in memory, downloads come from the folder the run gives.
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * TLS ends at the port given to start; each connection then goes on to the plain HTTP server or, when
 * its first request asks for a websocket upgrade, to the scene-status socket, both on loopback.
 * The key store comes from the system property standin.cloud.keystore (build/standin-cert.sh makes
 * it); the app trusts it through javax.net.ssl.trustStore.
 */
public final class CloudServer {

    /** Any status the interceptor reads as a lost session makes the app sign in again. */
    static final int SESSION_INVALID = -30129;
    static final int NOT_PERMITTED = -2028;
    static final int FAMILY_NOT_EXIST = -2008;
    static final int DATA_ERROR = -2002;

    /** What a request handler answers: JSON, a Download, or null for "no such thing" (404). */
    interface Route {
        Object answer(Call call) throws Exception;
    }

    /** A refusal that the app's code handles: sent as {"status": status, "msg": msg}. */
    static final class Refused extends Exception {
        final int status;

        Refused(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static final class Download {
        final byte[] bytes;
        final String type;
        final Map<String, String> headers = new HashMap<>();

        Download(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    static final class User {
        final String userid;
        final JSONObject info = new JSONObject();
        /** User private data by mtag. */
        final Map<String, JSONObject> privateData = new LinkedHashMap<>();
        /** Device authorisation tickets by did. */
        final Map<String, String> tickets = new LinkedHashMap<>();

        User(String userid) {
            this.userid = userid;
        }
    }

    static final class Family {
        final JSONObject info;
        /** userid to member type: 1 for the master, 0 for the others. */
        final Map<String, Integer> members = new LinkedHashMap<>();
        final Map<String, JSONObject> rooms = new LinkedHashMap<>();
        final Map<String, JSONObject> endpoints = new LinkedHashMap<>();
        final Map<String, JSONObject> scenes = new LinkedHashMap<>();
        final Map<String, JSONObject> linkages = new LinkedHashMap<>();
        /** Family private data by mtag + "\n" + mkeyid. */
        final Map<String, JSONObject> privateData = new LinkedHashMap<>();

        Family(JSONObject info) {
            this.info = info;
        }

        String id() {
            return info.getString("familyId");
        }
    }

    final File folder;
    final Map<String, User> users = new LinkedHashMap<>();
    /** Access tokens that the companion app's sign-in gave out, to userid. */
    final Map<String, String> accessTokens = new HashMap<>();
    /** Login sessions to userid. */
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, Family> families = new LinkedHashMap<>();
    /** Uploaded files by the path they are served at. */
    final Map<String, Download> files = new HashMap<>();

    private final Map<String, Route> routes = new HashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /** The connections of clients, closed by stop. */
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    private ServerSocket front;
    private HttpServer http;
    private final SceneRoutes scenes;

    private CloudServer(File folder) {
        this.folder = folder;
        new FamilyRoutes(this).register(routes);
        scenes = new SceneRoutes(this);
        scenes.register(routes);
        new ResourceRoutes(this).register(routes);
        new CameraRoutes(this).register(routes);
    }

    /**
     * Listens on 127.0.0.1:port (0 picks a free port, see port()); downloads come from folder.
     */
    public static CloudServer start(int port, File folder) throws IOException {
        CloudServer server = new CloudServer(folder);
        server.open(port);
        return server;
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException e) {
            // already closed
        }
        for (Socket client : clients) {
            try {
                client.close();
            } catch (IOException e) {
                // already closed
            }
        }
        http.stop(0);
        scenes.stop();
        pool.shutdownNow();
    }

    /**
     * A user of the account service, as the companion app's sign-in knows it; answers the access
     * token that the companion app hands the app for this user.
     */
    public synchronized String addUser(String nickname, String email) {
        User user = new User(newId());
        user.info.put("userid", user.userid);
        user.info.put("nickname", nickname);
        user.info.put("email", email);
        users.put(user.userid, user);
        String token = newId();
        accessTokens.put(token, user.userid);
        return token;
    }

    /** java standin.cloud.CloudServer PORT FOLDER: runs until the process ends. */
    public static void main(String[] args) throws Exception {
        CloudServer server = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "."));
        System.out.println("stand-in cloud on https://127.0.0.1:" + server.port());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    private void open(int port) throws IOException {
        SSLContext tls;
        try {
            char[] password = "standin".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("standin.cloud.keystore", "target/standin-cloud.p12"))) {
                keys.load(in, password);
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
        } catch (Exception e) {
            throw new IOException("no key store for the stand-in cloud", e);
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        int socketPort = scenes.open();
        front = tls.getServerSocketFactory().createServerSocket(port, 50, loopback);
        Thread acceptor = new Thread(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    pool.execute(() -> relay(client, socketPort));
                } catch (IOException e) {
                    // closed by stop
                }
            }
        }, "standin-cloud");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Reads the head of the first request, then joins the client to the server that takes it. */
    private void relay(Socket client, int socketPort) {
        clients.add(client);
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int last4 = 0;
            for (int b; last4 != 0x0d0a0d0a && (b = in.read()) != -1; ) {
                head.write(b);
                last4 = (last4 << 8) | b;
            }
            boolean upgrade = head.toString("ISO-8859-1").toLowerCase().contains("upgrade: websocket");
            int target = upgrade ? socketPort : ((InetSocketAddress) http.getAddress()).getPort();
            try (Socket s = new Socket(InetAddress.getLoopbackAddress(), target)) {
                s.getOutputStream().write(head.toByteArray());
                pool.execute(() -> pump(s, c));
                pump(c, s);
            }
        } catch (IOException e) {
            // the client or the server went away
        } finally {
            clients.remove(client);
        }
    }

    private static void pump(Socket from, Socket to) {
        byte[] buffer = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException | UnsupportedOperationException e) {
            // one side closed
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        Object answer;
        try {
            synchronized (this) {
                answer = dispatch(call);
            }
        } catch (Refused refused) {
            answer = fail(refused.status, refused.getMessage());
        } catch (Exception e) {
            answer = fail(DATA_ERROR, String.valueOf(e));
        }
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        if (answer == null) {
            code = 404;
            body = fail(-1, "not found: " + call.path).toJSONString().getBytes(StandardCharsets.UTF_8);
        } else if (answer instanceof Download) {
            Download download = (Download) answer;
            body = download.bytes;
            type = download.type;
            download.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        } else {
            body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object dispatch(Call call) throws Exception {
        String key = call.method + " " + call.path;
        Route route = call.rawQuery == null ? null : routes.get(key + "?" + call.rawQuery);
        if (route == null) {
            route = routes.get(key);
        }
        if (route != null) {
            return route.answer(call);
        }
        if ("GET".equals(call.method) && call.path.startsWith("/files/")) {
            return file(call.path);
        }
        return null;
    }

    /** An uploaded file, a file of the folder, or a folder of it zipped ("/files/x.zip" for "x/"). */
    private Download file(String path) throws IOException {
        Download uploaded = files.get(path);
        if (uploaded != null) {
            return uploaded;
        }
        String name = path.substring("/files/".length());
        File file = inFolder(name);
        if (file != null && file.isFile()) {
            return new Download(Files.readAllBytes(file.toPath()), "application/octet-stream");
        }
        File dir = name.endsWith(".zip") ? inFolder(name.substring(0, name.length() - 4)) : null;
        return dir != null && dir.isDirectory() ? new Download(zip(dir), "application/zip") : null;
    }

    /** The file at the relative path in the folder, or null when the path leaves it. */
    File inFolder(String relative) throws IOException {
        File base = folder.getCanonicalFile();
        File file = new File(base, relative).getCanonicalFile();
        return file.getPath().startsWith(base.getPath() + File.separator) ? file : null;
    }

    /** The files under dir, with paths relative to it: the layout the app unzips into its folder. */
    static byte[] zip(File dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            addToZip(zip, dir, "");
        }
        return bytes.toByteArray();
    }

    private static void addToZip(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                addToZip(zip, child, prefix + child.getName() + "/");
            } else {
                ZipEntry entry = new ZipEntry(prefix + child.getName());
                entry.setTime(child.lastModified());
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(child.toPath()));
                zip.closeEntry();
            }
        }
    }

    /** The signed-in user of a request, from its userid and loginsession headers. */
    User user(Call call) throws Refused {
        String userid = sessions.get(call.header("loginsession"));
        if (userid == null || !userid.equals(call.header("userid"))) {
            throw new Refused(SESSION_INVALID, "login session invalid");
        }
        return users.get(userid);
    }

    /** The family named by the familyId header (or the given id), of which the user is a member. */
    Family family(Call call, String familyId) throws Refused {
        User user = user(call);
        Family family = families.get(familyId != null ? familyId : call.header("familyId"));
        if (family == null) {
            throw new Refused(FAMILY_NOT_EXIST, "family not found");
        }
        if (!family.members.containsKey(user.userid)) {
            throw new Refused(NOT_PERMITTED, "not a member of the family");
        }
        return family;
    }

    Family family(Call call) throws Refused {
        return family(call, null);
    }

    void requireMaster(Call call, Family family) throws Refused {
        if (!user(call).userid.equals(family.info.getString("master"))) {
            throw new Refused(NOT_PERMITTED, "only the master may do this");
        }
    }

    /** Stores the uploaded part and answers the path it is served at. */
    String store(Part part) {
        String path = "/files/upload/" + newId() + "/" + (part.filename == null ? "file" : part.filename);
        files.put(path, new Download(part.bytes, part.type == null ? "application/octet-stream" : part.type));
        return path;
    }

    static JSONObject ok() {
        return object("status", 0, "msg", "ok");
    }

    /** {"status":0, "msg":"ok", "data": data}: the BaseDataResult shape. */
    static JSONObject ok(Object data) {
        return ok().fluentPut("data", data);
    }

    static JSONObject fail(int status, String msg) {
        return object("status", status, "msg", msg);
    }

    static JSONObject object(Object... pairs) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            object.put((String) pairs[i], pairs[i + 1]);
        }
        return object;
    }

    /** Sets each {"attributeName", "attributeValue"} of the change's "attributes" on the target. */
    static void setAttributes(JSONObject target, JSONObject change) {
        for (Object attribute : change.getJSONArray("attributes")) {
            JSONObject a = (JSONObject) attribute;
            target.put(a.getString("attributeName"), a.get("attributeValue"));
        }
    }

    static JSONArray list(Iterable<?> items) {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            array.add(item);
        }
        return array;
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One part of a multipart body. */
    static final class Part {
        String name;
        String filename;
        String type;
        byte[] bytes;

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** One request: its method, path, query, headers and body, read as the route needs it. */
    static final class Call {
        final String method;
        final String path;
        final String rawQuery;
        final Map<String, String> query = new HashMap<>();
        private final HttpExchange exchange;
        final byte[] body;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            rawQuery = exchange.getRequestURI().getRawQuery();
            decodePairs(rawQuery, query);
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The host the app reached this server by, as "host:port". */
        String host() {
            return header("Host");
        }

        JSONObject json() {
            JSONObject json = body.length == 0 ? null : JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            return json == null ? new JSONObject() : json;
        }

        JSONArray jsonArray() {
            JSONArray json = body.length == 0 ? null : JSON.parseArray(new String(body, StandardCharsets.UTF_8));
            return json == null ? new JSONArray() : json;
        }

        /** The fields of a form-urlencoded body. */
        Map<String, String> form() {
            Map<String, String> form = new HashMap<>();
            decodePairs(new String(body, StandardCharsets.ISO_8859_1), form);
            return form;
        }

        /** The parts of a multipart/form-data body, by name. */
        Map<String, Part> parts() {
            Map<String, Part> parts = new LinkedHashMap<>();
            String type = header("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at < 0) {
                return parts;
            }
            byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            List<Integer> marks = new ArrayList<>();
            for (int i = indexOf(body, boundary, 0); i >= 0; i = indexOf(body, boundary, i + boundary.length)) {
                marks.add(i);
            }
            for (int m = 0; m + 1 < marks.size(); m++) {
                int start = marks.get(m) + boundary.length + 2;
                int end = marks.get(m + 1) - 2;
                int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (split < 0 || split > end) {
                    continue;
                }
                Part part = new Part();
                for (String line : new String(body, start, split - start, StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        part.name = attribute(line, "name");
                        part.filename = attribute(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        part.type = line.substring(13).trim();
                    }
                }
                part.bytes = Arrays.copyOfRange(body, split + 4, end);
                parts.put(part.name, part);
            }
            return parts;
        }

        private static String attribute(String line, String name) {
            int at = line.indexOf(" " + name + "=\"");
            if (at < 0) {
                at = line.indexOf(";" + name + "=\"");
            }
            if (at < 0) {
                return null;
            }
            int start = at + name.length() + 3;
            return line.substring(start, line.indexOf('"', start));
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static void decodePairs(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }
}
