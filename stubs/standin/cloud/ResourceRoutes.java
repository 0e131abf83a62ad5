// Stand-in cloud: what the run's folder gives (language packs, products with their UI and script,
// the photo library, the area list, launch resources, firmware versions), and the refusals of the
// services that need an outside party (weather, voice, the IR code library, locating by address, activation).
package standin.cloud;

import static standin.cloud.CloudServer.fail;
import static standin.cloud.CloudServer.md5;
import static standin.cloud.CloudServer.newId;
import static standin.cloud.CloudServer.object;
import static standin.cloud.CloudServer.ok;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import standin.cloud.CloudServer.Download;
import standin.cloud.CloudServer.Route;

/**
 * The folder: i18n/LANGUAGE/ (string.json and images of one language pack, its "multi_language" text
 * being the language's name), products/PID/product.json (the product's info), products/PID/ui/ (its
 * UI bundle) and products/PID/script, images/TYPE/ (photo library), locatelist.json (area list),
 * operation/ (launch resources: des.json and pictures), firmware/DEVICETYPE.json (a list of versions).
 */
final class ResourceRoutes {

    private static final int NOT_FOUND = -14045;
    private static final int PID_NOT_EXIST = -14017;
    private static final int NO_WEATHER_DATA = -14002;
    private static final int IR_DATA_NOT_FOUND = -16011;
    private static final int SERVICE_UNAVAILABLE = 10004;
    private static final int ACTIVATION_REFUSED = -2028;

    private final CloudServer cloud;

    ResourceRoutes(CloudServer cloud) {
        this.cloud = cloud;
    }

    void register(Map<String, Route> r) {
        r.put("GET /appfront/v1/i18n/languagelist", c -> {
            JSONArray languages = new JSONArray();
            for (File pack : children("i18n")) {
                if (!pack.isDirectory()) {
                    continue;
                }
                JSONObject texts = json(new File(pack, "string.json"));
                String name = texts == null ? null : texts.getString("multi_language");
                languages.add(object("language", pack.getName(), "name", name == null ? pack.getName() : name));
            }
            return ok().fluentPut("result", languages);
        });
        r.put("GET /appfront/v1/i18n/version", c -> {
            File pack = languagePack(c.query.get("language"));
            if (pack == null) {
                return fail(NOT_FOUND, "no language pack for " + c.query.get("language"));
            }
            return ok().fluentPut("version", md5(CloudServer.zip(pack)));
        });
        r.put("GET /appfront/v1/i18n/download", c -> {
            File pack = languagePack(c.query.get("language"));
            if (pack == null) {
                return null;
            }
            Download download = new Download(CloudServer.zip(pack), "application/zip");
            download.headers.put("version", md5(download.bytes));
            return download;
        });

        r.put("POST /ec4/v1/system/getproductlist", c -> {
            JSONObject param = c.json();
            JSONArray products = new JSONArray();
            for (File dir : children("products")) {
                JSONObject product = json(new File(dir, "product.json"));
                if (product != null && matches(product, param)) {
                    products.add(product);
                }
            }
            return ok().fluentPut("productlist", products);
        });
        r.put("POST /ec4/v1/system/getproductinfo", c -> {
            String pid = c.json().getString("pid");
            JSONObject product = product(pid);
            if (product == null) {
                return fail(PID_NOT_EXIST, "no product " + pid);
            }
            return ok().fluentPut("productinfo", product);
        });
        r.put("GET /ec4/v1/system/imagelib", c -> {
            JSONArray images = new JSONArray();
            String type = c.query.get("type");
            for (File image : children("images/" + type)) {
                images.add("/files/images/" + type + "/" + image.getName());
            }
            return ok().fluentPut("images", images);
        });
        r.put("POST /appfront/vtmarket/v1/apply", c -> {
            cloud.user(c);
            String pid = c.json().getString("pid");
            if (product(pid) == null) {
                return fail(PID_NOT_EXIST, "no product " + pid);
            }
            return ok().fluentPut("endpointid", newId());
        });
        r.put("GET /ec4/v1/system/resource/download", c -> {
            String type = c.query.get("resourcetype");
            byte[] resource = resource(c.query.get("pid"), type);
            return resource == null ? null : new Download(resource, "ui".equals(type) ? "application/zip" : "application/octet-stream");
        });
        r.put("POST /ec4/v1/system/resource/version", c -> {
            JSONObject param = c.json();
            String pid = param.getString("pid");
            if (product(pid) == null) {
                return fail(PID_NOT_EXIST, "no product " + pid);
            }
            byte[] resource = resource(pid, param.getString("resourcetype"));
            return ok().fluentPut("versions", resource == null ? new JSONArray() : Arrays.asList(object("pid", pid, "version", md5(resource))));
        });

        r.put("GET /ec4/v1/system/getlocatelist", c -> {
            File areas = cloud.inFolder("locatelist.json");
            return areas != null && areas.isFile() ? new Download(Files.readAllBytes(areas.toPath()), "application/json; charset=utf-8") : null;
        });
        r.put("POST /publicircode/v2/app/queryfile", c -> {
            File operation = cloud.inFolder("operation");
            if (operation == null || !operation.isDirectory()) {
                return fail(NOT_FOUND, "no launch resources");
            }
            return ok().fluentPut("url", "/files/operation.zip?v=" + md5(CloudServer.zip(operation)));
        });
        r.put("GET /getfwversion", c -> {
            JSONArray versions = JSON.parseArray(text(cloud.inFolder("firmware/" + c.query.get("devicetype") + ".json")));
            return ok().fluentPut("versions", versions == null ? new JSONArray() : versions);
        });

        r.put("POST /base/weather/v1/query?tok=TOKEN_PLACEHOLDER", c -> fail(NO_WEATHER_DATA, "weather needs an outside weather service"));
        r.put("POST /appfront/blappproxy/v1/relay?service=openproxy", c -> fail(SERVICE_UNAVAILABLE, "voice control needs an outside speech service"));
        r.put("GET /ec4/v1/system/getlocate", c -> fail(SERVICE_UNAVAILABLE, "locating needs an outside address service"));
        // A licence server: activation codes are never granted here.
        r.put("GET /neutralapp/companyinfo", c -> fail(ACTIVATION_REFUSED, "activation code not granted"));
        Route irLibrary = c -> fail(IR_DATA_NOT_FOUND, "the IR code library is not here");
        for (String path : new String[] {"GET /publicircode/v3/app/getversion", "POST /publicircode/v3/app/getprovider",
                "POST /publicircode/v3/app/captcha", "POST /publicircode/v3/app/freelimit", "POST /publicircode/v3/app/getchannel",
                "POST /publicircode/v3/app/getmatchtree", "POST /publicircode/v2/stb/getproviderinfobyid",
                "POST /publicircode/v3/app/downloadbyfiletype", "GET /publicircode/v3/app/getfuncfile",
                "GET /publicircode/v2/stb/getproviderbrand", "POST /publicircode/v2/app/getfuncfilebyirid",
                "POST /publicircode/v2/app/getbrand"}) {
            r.put(path, irLibrary);
        }
    }

    /** The pack of the language, else of its base language ("zh" for "zh-cn"). */
    private File languagePack(String language) throws IOException {
        if (language == null) {
            return null;
        }
        for (String name : new String[] {language, language.split("-")[0]}) {
            File pack = cloud.inFolder("i18n/" + name);
            if (pack != null && pack.isDirectory()) {
                return pack;
            }
        }
        return null;
    }

    /** The product's script ("enscript") or its UI bundle zipped ("ui"), else null. */
    private byte[] resource(String pid, String type) throws IOException {
        File product = pid == null ? null : cloud.inFolder("products/" + pid);
        if (product == null) {
            return null;
        }
        File script = new File(product, "script");
        if ("enscript".equals(type)) {
            return script.isFile() ? Files.readAllBytes(script.toPath()) : null;
        }
        File ui = new File(product, "ui");
        return "ui".equals(type) && ui.isDirectory() ? CloudServer.zip(ui) : null;
    }

    private JSONObject product(String pid) throws IOException {
        File info = pid == null ? null : cloud.inFolder("products/" + pid + "/product.json");
        return json(info);
    }

    /** A product matches each of categoryid, brandid and protocol that both name, and the query text. */
    private static boolean matches(JSONObject product, JSONObject param) {
        for (String key : new String[] {"categoryid", "brandid"}) {
            String wanted = param.getString(key);
            if (wanted != null && !wanted.isEmpty() && product.containsKey(key) && !wanted.equals(product.getString(key))) {
                return false;
            }
        }
        JSONArray protocols = param.getJSONArray("protocols");
        if (protocols != null && !protocols.isEmpty() && product.containsKey("protocol") && !protocols.contains(product.getString("protocol"))) {
            return false;
        }
        String query = param.getString("query");
        return query == null || query.isEmpty() || String.valueOf(product.getString("name")).toLowerCase().contains(query.toLowerCase());
    }

    private File[] children(String relative) throws IOException {
        File dir = cloud.inFolder(relative);
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return new File[0];
        }
        Arrays.sort(children);
        return children;
    }

    private static String text(File file) throws IOException {
        return file != null && file.isFile() ? Files.readString(file.toPath()) : null;
    }

    private static JSONObject json(File file) throws IOException {
        String text = text(file);
        return text == null ? null : JSON.parseObject(text);
    }
}
