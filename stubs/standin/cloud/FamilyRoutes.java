// Stand-in cloud: sign-in data, families and members, rooms, endpoints, shares, private data, device
// authorisation and uploads, kept in CloudServer's memory.
package standin.cloud;

import static standin.cloud.CloudServer.fail;
import static standin.cloud.CloudServer.list;
import static standin.cloud.CloudServer.newId;
import static standin.cloud.CloudServer.now;
import static standin.cloud.CloudServer.object;
import static standin.cloud.CloudServer.ok;
import static standin.cloud.CloudServer.setAttributes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.cloud.CloudServer.Call;
import standin.cloud.CloudServer.Family;
import standin.cloud.CloudServer.Part;
import standin.cloud.CloudServer.Refused;
import standin.cloud.CloudServer.Route;
import standin.cloud.CloudServer.User;

/**
 * Answers the account, family, member, room, endpoint, share, private-data, device-ticket, upload
 * and feedback requests by reading and changing maps held in CloudServer and in its own fields.
 * Routes are keyed by method and path, and some also by their exact query string; a query with its
 * parameters in another order falls back to the bare path, which those routes do not register. A
 * session starts only at getlogindata, which trades an access token from addUser for a
 * loginsession. Most other routes then demand that session and the matching userid header, and
 * family routes also demand membership.
 */
final class FamilyRoutes {

    private static final int SESSION_INVALID = -1000;
    private static final int QRCODE_INVALID = -2010;
    private static final int CANNOT_QUIT = -2024;
    private static final int DEVICE_NOT_EXIST = -2031;
    private static final int USER_NOT_EXIST = -2034;
    /** The destroy code goes out by SMS or mail from the sign-in service, which is not here. */
    private static final int VCODE_NOT_EXIST = -1031;
    private static final int SIGN_IN_UNAVAILABLE = 10004;

    private final CloudServer cloud;
    /** Family invitation codes to familyId. */
    private final Map<String, String> familyCodes = new HashMap<>();
    /** Share codes to {"from": userid, "endpoints": [{endpointId, gatewayId}]}. */
    private final Map<String, JSONObject> shareCodes = new HashMap<>();
    /** Each share: {endpointId, gatewayId, shareFrom, shareTo, shareTime}. */
    private final List<JSONObject> shares = new ArrayList<>();
    /** Device private data by did, then mtag. */
    private final Map<String, Map<String, JSONObject>> devicePrivateData = new HashMap<>();
    /** What users sent as feedback (wishes, backups), as sent. */
    final List<Object> feedback = new ArrayList<>();

    FamilyRoutes(CloudServer cloud) {
        this.cloud = cloud;
    }

    void register(Map<String, Route> r) {
        r.put("GET /oauth/v2/server/getlogindata", this::loginData);
        r.put("POST /account/getuserinfo", c -> {
            User user = cloud.users.get(cloud.sessions.get(c.header("loginsession")));
            return user == null || !user.userid.equals(c.header("userid")) ? fail(SESSION_INVALID, "login session invalid")
                    : loginResult(user, c.header("loginsession"));
        });
        // Passwords and codes belong to the sign-in service, which is not here.
        r.put("POST /account/login", c -> fail(SIGN_IN_UNAVAILABLE, "passwords are checked by the sign-in service"));
        // No verification code is ever issued here, so every check fails, as password sign-in does
        // above; sign-in works only through getlogindata with an access token from
        // CloudServer.addUser.
        r.put("POST /account/checkverifycode", c -> fail(VCODE_NOT_EXIST, "verification code unknown: codes are sent by the sign-in service"));

        r.put("POST /appsync/group/family/add", this::createFamily);
        r.put("POST /appsync/group/family/getfamilyinfo", c -> ok(object("familyInfo", cloud.family(c).info)));
        r.put("POST /appsync/group/family/del", c -> {
            Family family = cloud.family(c);
            cloud.requireMaster(c, family);
            cloud.families.remove(family.id());
            return ok();
        });
        r.put("POST /appsync/group/family/modifyinfo", c -> {
            Family family = cloud.family(c);
            JSONObject changes = c.json();
            for (String fixed : new String[] {"familyId", "master", "createuser", "createTime"}) {
                changes.remove(fixed);
            }
            family.info.putAll(changes);
            return ok();
        });
        r.put("POST /appsync/group/family/modifyicon", c -> {
            Family family = cloud.family(c);
            Part picture = c.parts().get("picdata");
            if (picture == null) {
                return fail(CloudServer.DATA_ERROR, "no picdata part");
            }
            family.info.put("icon", cloud.store(picture));
            return ok(object("iconPath", family.info.getString("icon")));
        });
        r.put("POST /appsync/group/member/getfamilylist", c -> {
            String userid = cloud.user(c).userid;
            JSONArray list = new JSONArray();
            for (Family family : cloud.families.values()) {
                if (family.members.containsKey(userid)) {
                    list.add(family.info);
                }
            }
            return ok(object("familyList", list));
        });
        r.put("POST /appsync/group/member/invited/reqqrcode", c -> {
            Family family = cloud.family(c);
            String code = newId();
            familyCodes.put(code, family.id());
            return ok(object("qrcode", code));
        });
        r.put("POST /appsync/group/member/invited/scanqrcode", c -> {
            cloud.user(c);
            Family family = invited(c);
            return family == null ? fail(QRCODE_INVALID, "invitation code invalid") : ok(family.info);
        });
        r.put("POST /appsync/group/member/invited/joinfamily", c -> {
            User user = cloud.user(c);
            Family family = invited(c);
            if (family == null) {
                return fail(QRCODE_INVALID, "invitation code invalid");
            }
            family.members.putIfAbsent(user.userid, 0);
            return ok(object("familyId", family.id(), "createTime", family.info.getString("createTime")));
        });
        r.put("POST /appsync/group/member/quitfamily", c -> {
            Family family = cloud.family(c);
            String userid = cloud.user(c).userid;
            if (userid.equals(family.info.getString("master"))) {
                return fail(CANNOT_QUIT, "the master cannot quit the family");
            }
            family.members.remove(userid);
            return ok();
        });
        r.put("POST /appsync/group/member/delfamilymember", c -> {
            Family family = cloud.family(c);
            cloud.requireMaster(c, family);
            for (Object userid : c.json().getJSONArray("userids")) {
                if (!userid.equals(family.info.getString("master"))) {
                    family.members.remove(userid);
                }
            }
            return ok();
        });
        r.put("POST /appsync/group/member/transfermaster", c -> {
            Family family = cloud.family(c);
            cloud.requireMaster(c, family);
            String newMaster = c.json().getString("newmaster");
            if (!family.members.containsKey(newMaster)) {
                return fail(USER_NOT_EXIST, "not a member of the family");
            }
            family.members.put(family.info.getString("master"), 0);
            family.members.put(newMaster, 1);
            family.info.put("master", newMaster);
            return ok();
        });
        r.put("POST /appsync/group/member/destoryfamily", c -> {
            // Destroying a family never succeeds here once the session is valid; a family ends
            // only through family/del by its master.
            cloud.user(c);
            return fail(VCODE_NOT_EXIST, "verification code unknown: codes are sent by the sign-in service");
        });
        r.put("POST /appsync/group/member/getfamilymember", c -> {
            JSONArray members = new JSONArray();
            cloud.family(c).members.forEach((userid, type) -> members.add(object("userid", userid, "type", type)));
            return ok(object("familymember", members));
        });
        r.put("POST /appsync/group/member/getallinfo", this::allInfo);

        r.put("POST /appsync/group/room/query", c -> ok(object("roomList", list(cloud.family(c).rooms.values()))));
        r.put("POST /appsync/group/room/manage", this::manageRooms);

        r.put("POST /appsync/group/dev/query?action=select", c -> {
            Family family = cloud.family(c);
            JSONArray pids = c.json().getJSONArray("pids");
            JSONArray endpoints = new JSONArray();
            for (JSONObject endpoint : family.endpoints.values()) {
                if (pids == null || pids.isEmpty() || pids.contains(endpoint.getString("productId"))) {
                    endpoints.add(endpoint);
                }
            }
            return ok(object("endpoints", endpoints));
        });
        r.put("POST /appsync/group/dev/manage?operation=add", c -> {
            Family family = cloud.family(c);
            for (Object item : c.json().getJSONArray("endpoints")) {
                JSONObject endpoint = (JSONObject) item;
                endpoint.put("familyId", family.id());
                endpoint.putIfAbsent("createTime", now());
                family.endpoints.put(endpoint.getString("endpointId"), endpoint);
            }
            return ok();
        });
        r.put("POST /appsync/group/dev/manage?operation=update", c -> {
            Family family = cloud.family(c);
            JSONObject endpoint = c.json().getJSONObject("endpoint");
            JSONObject old = endpoint(family, endpoint.getString("endpointId"));
            endpoint.put("familyId", family.id());
            endpoint.put("createTime", old.getString("createTime"));
            family.endpoints.put(endpoint.getString("endpointId"), endpoint);
            return ok();
        });
        r.put("POST /appsync/group/dev/manage?operation=del", c -> {
            Family family = cloud.family(c);
            String endpointId = c.json().getJSONObject("endpoint").getString("endpointId");
            endpoint(family, endpointId);
            family.endpoints.remove(endpointId);
            shares.removeIf(share -> endpointId.equals(share.getString("endpointId")));
            return ok();
        });
        r.put("POST /appsync/group/dev/updateattribute", c -> {
            Family family = cloud.family(c);
            for (Object item : c.json().getJSONArray("endpoints")) {
                JSONObject change = (JSONObject) item;
                setAttributes(endpoint(family, change.getString("endpointId")), change);
            }
            return ok();
        });
        r.put("POST /appsync/group/dev/getvirtualid", c -> {
            cloud.user(c);
            return ok(object("endpointId", newId()));
        });
        r.put("POST /appsync/group/devprivatedata/privatedata?dataver=v1&action=add", c -> {
            cloud.user(c);
            for (Object item : c.jsonArray()) {
                JSONObject device = (JSONObject) item;
                Map<String, JSONObject> data = devicePrivateData.computeIfAbsent(device.getString("did"), k -> new HashMap<>());
                for (Object entry : device.getJSONArray("dataList")) {
                    JSONObject e = (JSONObject) entry;
                    data.put(e.getString("mtag"), object("mtag", e.getString("mtag"), "data", e.getString("data"), "updateTime", now()));
                }
            }
            return ok();
        });
        r.put("POST /appsync/group/devprivatedata/privatedata?dataver=v1&action=query", c -> {
            cloud.user(c);
            JSONArray devices = new JSONArray();
            for (Object item : c.json().getJSONArray("devList")) {
                JSONObject device = (JSONObject) item;
                Map<String, JSONObject> data = devicePrivateData.getOrDefault(device.getString("did"), new HashMap<>());
                JSONArray found = new JSONArray();
                for (Object mtag : device.getJSONArray("mtagList")) {
                    if (data.containsKey(mtag)) {
                        found.add(data.get(mtag));
                    }
                }
                devices.add(object("did", device.getString("did"), "dataList", found));
            }
            return ok(devices);
        });

        r.put("POST /appsync/group/sharedev/reqqrcode", c -> {
            String code = newId();
            shareCodes.put(code, object("from", cloud.user(c).userid, "endpoints", c.jsonArray()));
            return ok(object("qrcode", code));
        });
        r.put("POST /appsync/group/sharedev/scanqrcode", c -> {
            cloud.user(c);
            JSONObject code = shareCodes.get(c.json().getString("qrcode"));
            if (code == null) {
                return fail(QRCODE_INVALID, "share code invalid");
            }
            JSONArray endpoints = new JSONArray();
            for (Object item : code.getJSONArray("endpoints")) {
                JSONObject endpoint = owned(code.getString("from"), ((JSONObject) item).getString("endpointId"));
                if (endpoint != null) {
                    endpoints.add(object("endpointId", endpoint.getString("endpointId"), "productId", endpoint.getString("productId"),
                            "gatewayId", endpoint.getString("gatewayId"), "name", endpoint.getString("friendlyName"),
                            "userId", code.getString("from"), "icon", endpoint.getString("icon")));
                }
            }
            return ok(endpoints);
        });
        r.put("POST /appsync/group/sharedev/addshare", c -> {
            String userid = cloud.user(c).userid;
            JSONObject code = shareCodes.get(c.json().getString("qrcode"));
            if (code == null) {
                return fail(QRCODE_INVALID, "share code invalid");
            }
            for (Object item : code.getJSONArray("endpoints")) {
                JSONObject e = (JSONObject) item;
                if (owned(code.getString("from"), e.getString("endpointId")) != null && !userid.equals(code.getString("from"))) {
                    removeShares(e.getString("endpointId"), code.getString("from"), userid);
                    shares.add(object("endpointId", e.getString("endpointId"), "gatewayId", e.getString("gatewayId"),
                            "shareFrom", code.getString("from"), "shareTo", userid, "shareTime", now()));
                }
            }
            return ok();
        });
        r.put("POST /appsync/group/sharedev/querylist?querytype=shared", c -> {
            String userid = cloud.user(c).userid;
            JSONArray list = new JSONArray();
            for (JSONObject share : shares) {
                JSONObject endpoint = owned(share.getString("shareFrom"), share.getString("endpointId"));
                if (userid.equals(share.getString("shareTo")) && endpoint != null) {
                    list.add(object("devinfo", endpoint, "endpointId", share.getString("endpointId"), "gatewayId",
                            share.getString("gatewayId"), "shareFrom", share.getString("shareFrom"), "shareTime", share.getString("shareTime")));
                }
            }
            return ok(object("shareFromOther", list));
        });
        r.put("POST /appsync/group/sharedev/querylist?querytype=share", c -> {
            String userid = cloud.user(c).userid;
            String endpointId = c.json().getString("endpointId");
            JSONArray list = new JSONArray();
            for (JSONObject share : shares) {
                if (userid.equals(share.getString("shareFrom"))
                        && (endpointId == null || endpointId.isEmpty() || endpointId.equals(share.getString("endpointId")))) {
                    list.add(object("endpointId", share.getString("endpointId"), "gatewayId", share.getString("gatewayId"),
                            "shareTime", share.getString("shareTime"), "shareTo", share.getString("shareTo")));
                }
            }
            return ok(object("shareToOther", list));
        });
        r.put("POST /appsync/group/sharedev/quitshare", c -> {
            JSONObject param = c.json();
            removeShares(param.getString("endpointId"), param.getString("shareFrom"), cloud.user(c).userid);
            return ok();
        });
        r.put("POST /appsync/group/sharedev/delshare", c -> {
            String userid = cloud.user(c).userid;
            JSONObject param = c.json();
            for (Object shareTo : param.getJSONArray("shareTo")) {
                removeShares(param.getString("endpointId"), userid, (String) shareTo);
            }
            return ok();
        });

        r.put("POST /appsync/group/privatedata/query", c -> {
            JSONObject param = c.json();
            Family family = cloud.family(c, param.getString("familyid"));
            String mtag = param.getString("mtag");
            String prefix = param.getString("mkeyid") == null ? "" : param.getString("mkeyid");
            JSONArray data = new JSONArray();
            for (JSONObject item : family.privateData.values()) {
                if ((mtag == null || mtag.equals(item.getString("mtag"))) && String.valueOf(item.getString("mkeyid")).startsWith(prefix)) {
                    data.add(item);
                }
            }
            return ok(data);
        });
        r.put("POST /appsync/group/privatedata/update", c -> {
            JSONObject param = c.json();
            Family family = cloud.family(c, param.getString("familyid"));
            for (Object item : param.getJSONArray("datalist")) {
                JSONObject data = (JSONObject) item;
                family.privateData.put(data.getString("mtag") + "\n" + data.getString("mkeyid"), data);
            }
            return ok();
        });
        r.put("POST /appsync/group/privatedata/del", c -> {
            JSONObject param = c.json();
            Family family = cloud.family(c, param.getString("familyid"));
            for (Object item : param.getJSONArray("datalist")) {
                JSONObject data = (JSONObject) item;
                family.privateData.remove(data.getString("mtag") + "\n" + data.getString("mkeyid"));
            }
            return ok();
        });
        Route saveUserData = c -> {
            JSONObject param = c.json();
            cloud.user(c).privateData.put(param.getString("mtag"),
                    object("mtag", param.getString("mtag"), "data", param.getString("data"), "updatatime", now()));
            return ok();
        };
        r.put("POST /appsync/group/userprivatedata?action=add", saveUserData);
        r.put("POST /appsync/group/userprivatedata?action=update", saveUserData);
        r.put("POST /appsync/group/userprivatedata?action=query", c -> {
            User user = cloud.user(c);
            JSONArray data = new JSONArray();
            for (Object mtag : c.json().getJSONArray("mtagList")) {
                if (user.privateData.containsKey(mtag)) {
                    data.add(user.privateData.get(mtag));
                }
            }
            return ok(data);
        });

        r.put("POST /appfront/v1/dev/auth", c -> {
            String ticket = newId();
            cloud.user(c).tickets.put(c.json().getString("did"), ticket);
            return ok().fluentPut("ticket", ticket);
        });
        r.put("POST /appfront/v1/dev/authquery", c -> {
            JSONArray data = new JSONArray();
            cloud.user(c).tickets.forEach((did, ticket) -> data.add(object("did", did, "ticket", ticket)));
            return ok(data);
        });
        r.put("POST /appfront/v1/file/upload", c -> {
            cloud.user(c);
            Part file = firstFile(c);
            return file == null ? fail(CloudServer.DATA_ERROR, "no file part") : ok(object("filepath", cloud.store(file)));
        });
        r.put("POST /userfeedback/v2/uploadfile", c -> {
            Part file = firstFile(c);
            if (file == null) {
                return fail(CloudServer.DATA_ERROR, "no file part");
            }
            return ok().fluentPut("filepath", cloud.store(file));
        });
        r.put("POST /userfeedback/v2/feedback", c -> {
            feedback.add(c.json());
            return ok();
        });
    }

    private Object loginData(Call c) {
        // Only tokens made by CloudServer.addUser are known here, and each call opens a new
        // session without closing older ones.
        User user = cloud.users.get(cloud.accessTokens.get(c.query.get("access_token")));
        if (user == null) {
            return fail(SESSION_INVALID, "access token unknown");
        }
        String session = newId();
        cloud.sessions.put(session, user.userid);
        return loginResult(user, session);
    }

    /** The BLLoginResult shape. */
    private static JSONObject loginResult(User user, String session) {
        JSONObject result = ok();
        result.putAll(user.info);
        result.put("loginsession", session);
        return result;
    }

    private Object createFamily(Call c) throws Refused {
        User user = cloud.user(c);
        JSONObject info = c.json();
        info.put("familyId", newId());
        info.put("createTime", now());
        info.put("master", user.userid);
        info.put("createuser", user.userid);
        Family family = new Family(info);
        family.members.put(user.userid, 1);
        cloud.families.put(family.id(), family);
        return ok(object("familyId", family.id(), "createTime", info.getString("createTime")));
    }

    private Object allInfo(Call c) throws Refused {
        String userid = cloud.user(c).userid;
        JSONArray list = new JSONArray();
        for (Family family : cloud.families.values()) {
            if (family.members.containsKey(userid)) {
                list.add(object("familyid", family.id(), "familyinfo", family.info, "roomList", list(family.rooms.values()),
                        "devList", list(family.endpoints.values())));
            }
        }
        return ok(object("familyList", list));
    }

    /** One batch of "add", "modify" and "del" actions; the rooms added are answered. */
    private Object manageRooms(Call c) throws Refused {
        Family family = cloud.family(c);
        JSONArray added = new JSONArray();
        for (Object item : c.json().getJSONArray("manageinfo")) {
            JSONObject room = (JSONObject) item;
            String action = (String) room.remove("action");
            String roomid = room.getString("roomid");
            if ("add".equals(action)) {
                room.put("roomid", newId());
                room.put("familyId", family.id());
                room.put("createTime", now());
                family.rooms.put(room.getString("roomid"), room);
                added.add(room);
            } else if ("del".equals(action)) {
                family.rooms.remove(roomid);
            } else if ("modify".equals(action) && family.rooms.containsKey(roomid)) {
                room.remove("familyId");
                room.remove("createTime");
                family.rooms.get(roomid).putAll(room);
            } else {
                return fail(CloudServer.DATA_ERROR, "no room " + roomid + " for " + action);
            }
        }
        return ok(object("addroom", added));
    }

    private Family invited(Call c) {
        String familyId = familyCodes.get(c.json().getString("qrcode"));
        return familyId == null ? null : cloud.families.get(familyId);
    }

    private static JSONObject endpoint(Family family, String endpointId) throws Refused {
        JSONObject endpoint = family.endpoints.get(endpointId);
        if (endpoint == null) {
            throw new Refused(DEVICE_NOT_EXIST, "no endpoint " + endpointId + " in the family");
        }
        return endpoint;
    }

    /** The endpoint, in a family of which the user is a member, else null. */
    private JSONObject owned(String userid, String endpointId) {
        for (Family family : cloud.families.values()) {
            if (family.members.containsKey(userid) && family.endpoints.containsKey(endpointId)) {
                return family.endpoints.get(endpointId);
            }
        }
        return null;
    }

    private void removeShares(String endpointId, String from, String to) {
        shares.removeIf(share -> share.getString("endpointId").equals(endpointId) && share.getString("shareFrom").equals(from)
                && share.getString("shareTo").equals(to));
    }

    private static Part firstFile(Call c) {
        for (Part part : c.parts().values()) {
            if (part.filename != null) {
                return part;
            }
        }
        return null;
    }
}
