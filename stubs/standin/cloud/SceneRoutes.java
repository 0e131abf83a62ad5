// Stand-in cloud: scenes, their runs and history, the scene-status websocket, and linkage rules. A run
// sends each step's commands to the devices through the device SDK stand-in in this process.
package standin.cloud;

import static standin.cloud.CloudServer.fail;
import static standin.cloud.CloudServer.list;
import static standin.cloud.CloudServer.newId;
import static standin.cloud.CloudServer.now;
import static standin.cloud.CloudServer.object;
import static standin.cloud.CloudServer.ok;
import static standin.cloud.CloudServer.setAttributes;

import cn.com.broadlink.sdk.BLLet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import standin.cloud.CloudServer.Call;
import standin.cloud.CloudServer.Family;
import standin.cloud.CloudServer.Refused;
import standin.cloud.CloudServer.Route;

final class SceneRoutes {

    private static final int SCENE_NOT_EXIST = -2031;

    /** One run of a scene: the task as the history and the websocket show it, and its steps. */
    private static final class Task {
        final String familyId;
        final JSONObject info;
        final List<JSONObject> steps;
        int next;

        Task(String familyId, JSONObject info, List<JSONObject> steps) {
            this.familyId = familyId;
            this.info = info;
            this.steps = steps;
        }
    }

    private final CloudServer cloud;
    /** Every run by taskid, oldest first. */
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private final ScheduledExecutorService runner = Executors.newSingleThreadScheduledExecutor();
    private StatusSocket socket;

    SceneRoutes(CloudServer cloud) {
        this.cloud = cloud;
    }

    /** Starts the websocket server on a free loopback port and answers that port. */
    int open() throws IOException {
        socket = new StatusSocket();
        socket.start();
        try {
            socket.started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return socket.getPort();
    }

    void stop() {
        runner.shutdownNow();
        try {
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void register(Map<String, Route> r) {
        r.put("POST /appsync/group/scene/query", c -> ok(object("scenes", list(cloud.family(c).scenes.values()))));
        r.put("POST /appsync/group/scene/classify/query", c -> {
            cloud.user(c);
            File file = cloud.inFolder("sceneclassify.json");
            return ok().fluentPut("sceneclassifylist", file != null && file.isFile() ? JSON.parseArray(Files.readString(file.toPath())) : new JSONArray());
        });
        r.put("POST /appsync/group/scene/updateattribute", c -> {
            Family family = cloud.family(c);
            for (Object item : c.json().getJSONArray("sceneList")) {
                JSONObject change = (JSONObject) item;
                setAttributes(scene(family, change.getString("sceneId")), change);
            }
            return ok();
        });
        r.put("POST /appsync/group/scene/manage", this::saveScene);
        r.put("POST /appsync/group/scene/manage?operation=del", c -> {
            Family family = cloud.family(c);
            for (Object item : c.json().getJSONArray("sceneList")) {
                family.scenes.remove(((JSONObject) item).getString("sceneId"));
            }
            return ok();
        });
        r.put("POST /appfront/v1/scene/history/query", c -> {
            Family family = cloud.family(c);
            JSONObject param = c.json();
            JSONArray sceneIds = param.getJSONArray("sceneidlist");
            List<JSONObject> found = new ArrayList<>();
            for (Task task : tasks.values()) {
                String sceneId = task.info.getString("sceneid");
                if (task.familyId.equals(family.id()) && (sceneIds == null || sceneIds.isEmpty() || sceneIds.contains(sceneId))) {
                    found.add(0, object("result", task.info.getString("result"), "sceneid", sceneId,
                            "taskid", task.info.getString("taskid"), "tasktime", task.info.getString("tasktime")));
                }
            }
            int skip = Math.min(param.getIntValue("skip"), found.size());
            int step = param.getIntValue("step");
            int end = step > 0 ? Math.min(found.size(), skip + step) : found.size();
            return ok(object("count", found.size(), "scenelist", list(found.subList(skip, end))));
        });
        r.put("POST /appfront/v1/scene/history/detail", c -> {
            Family family = cloud.family(c);
            JSONArray detail = new JSONArray();
            for (Object taskId : c.jsonArray()) {
                Task task = tasks.get(taskId);
                if (task != null && task.familyId.equals(family.id())) {
                    detail.add(task.info);
                }
            }
            return ok().fluentPut("total", detail.size()).fluentPut("scenedetail", detail);
        });
        r.put("POST /appfront/v1/scene/execute", this::execute);
        r.put("POST /appfront/v1/scene/cancel", c -> {
            Family family = cloud.family(c);
            Task task = tasks.get(c.json().getString("taskid"));
            if (task == null || !task.familyId.equals(family.id())) {
                return fail(CloudServer.DATA_ERROR, "no such task");
            }
            if (!"running".equals(task.info.getString("result"))) {
                return fail(CloudServer.DATA_ERROR, "the task has ended: " + task.info.getString("result"));
            }
            JSONArray detail = task.info.getJSONArray("detail");
            for (int i = task.next; i < detail.size(); i++) {
                detail.getJSONObject(i).put("result", "cancel");
            }
            task.info.put("result", "cancel");
            push(task);
            return ok();
        });

        r.put("POST /device/control/v2/sdkcontrol", c -> {
            cloud.user(c);
            JSONObject directive = c.json().getJSONObject("directive");
            JSONObject payload = directive.getJSONObject("payload");
            payload.putIfAbsent("act", "set");
            JSONObject answer = control(directive.getJSONObject("endpoint").getString("endpointId"), null, payload);
            return answer.getIntValue("status") == 0 ? ok(answer.getJSONObject("data")) : answer;
        });

        r.put("POST /appfront/v2/linkage/add", c -> {
            JSONObject rule = c.json();
            Family family = cloud.family(c, rule.getString("familyid"));
            rule.put("ruleid", newId());
            rule.put("familyid", family.id());
            rule.put("createtime", now());
            family.linkages.put(rule.getString("ruleid"), rule);
            return ok(object("linkage", rule));
        });
        r.put("POST /appfront/v2/linkage/update", c -> {
            JSONObject rule = c.json();
            Family family = cloud.family(c, rule.getString("familyid"));
            JSONObject old = linkage(family, rule.getString("ruleid"));
            rule.put("familyid", family.id());
            rule.put("createtime", old.getString("createtime"));
            family.linkages.put(rule.getString("ruleid"), rule);
            return ok(object("linkage", rule));
        });
        r.put("POST /appfront/v2/linkage/delete", c -> {
            JSONObject rule = c.json();
            Family family = cloud.family(c, rule.getString("familyid"));
            linkage(family, rule.getString("ruleid"));
            family.linkages.remove(rule.getString("ruleid"));
            return ok();
        });
        r.put("POST /appfront/v2/linkage/query", c -> {
            return ok().fluentPut("linkages", list(cloud.family(c).linkages.values()));
        });
    }

    /** operation=add gives the scene an id; operation=update replaces a scene of the family. */
    private Object saveScene(Call c) throws Refused {
        Family family = cloud.family(c);
        JSONObject scene = c.json().getJSONObject("sceneInfo");
        String operation = c.query.get("operation");
        if ("add".equals(operation)) {
            scene.put("sceneId", newId());
        } else if ("update".equals(operation)) {
            scene(family, scene.getString("sceneId"));
        } else {
            return fail(CloudServer.DATA_ERROR, "operation " + operation);
        }
        scene.put("familyId", family.id());
        JSONArray steps = scene.getJSONArray("scenedev");
        for (int i = 0; steps != null && i < steps.size(); i++) {
            steps.getJSONObject(i).put("sceneId", scene.getString("sceneId"));
        }
        family.scenes.put(scene.getString("sceneId"), scene);
        return ok(object("sceneId", scene.getString("sceneId")));
    }

    private Object execute(Call c) throws Refused {
        Family family = cloud.family(c);
        JSONObject param = c.json();
        JSONObject scene = scene(family, param.getString("sceneid"));
        List<JSONObject> steps = new ArrayList<>();
        JSONArray detail = new JSONArray();
        JSONArray scenedev = scene.getJSONArray("scenedev");
        for (int i = 0; scenedev != null && i < scenedev.size(); i++) {
            JSONObject step = scenedev.getJSONObject(i);
            steps.add(step);
            boolean sub = step.getString("gatewayId") != null && !step.getString("gatewayId").isEmpty();
            detail.add(object("order", i, "name", content(step).getString("name"), "result", "waiting", "executtime", null,
                    "errmsg", null, "did", sub ? step.getString("gatewayId") : step.getString("endpointId"),
                    "sdid", sub ? step.getString("endpointId") : null));
        }
        String taskId = newId();
        Task task = new Task(family.id(), object("taskid", taskId, "sceneid", scene.getString("sceneId"), "result", "running",
                "tasktime", now(), "name", scene.getString("friendlyName"), "detail", detail), steps);
        tasks.put(taskId, task);
        push(task);
        schedule(task);
        return ok(object("taskid", taskId, "license", param.getString("license"), "token", null));
    }

    /** Runs the next step after its own delay (ms), or ends the task when none is left. */
    private void schedule(Task task) {
        if (task.next >= task.steps.size()) {
            boolean allDone = true;
            for (Object step : task.info.getJSONArray("detail")) {
                allDone &= "success".equals(((JSONObject) step).getString("result"));
            }
            task.info.put("result", allDone ? "success" : "fail");
            push(task);
            return;
        }
        long delay = Math.max(0, content(task.steps.get(task.next)).getIntValue("delay"));
        runner.schedule(() -> {
            synchronized (cloud) {
                if ("running".equals(task.info.getString("result"))) {
                    run(task);
                    schedule(task);
                }
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /** Sends the step's commands, as "set", to its device; the step succeeds when each one does. */
    private void run(Task task) {
        JSONObject step = task.steps.get(task.next);
        JSONObject detail = task.info.getJSONArray("detail").getJSONObject(task.next);
        JSONArray commands = content(step).getJSONArray("cmdParamList");
        String error = commands == null || commands.isEmpty() ? "no command" : null;
        for (int i = 0; error == null && i < commands.size(); i++) {
            JSONObject command = commands.getJSONObject(i);
            JSONObject data = object("act", "set", "params", command.get("params"), "vals", command.get("vals"));
            JSONObject answer = control(detail.getString("did"), detail.getString("sdid"), data);
            if (answer.getIntValue("status") != 0) {
                error = answer.getString("msg");
            }
        }
        detail.put("result", error == null ? "success" : "fail");
        detail.put("errmsg", error);
        detail.put("executtime", now());
        task.next++;
        push(task);
    }

    /** A command to a device on the device SDK stand-in's network: {"status", "msg", "data"}. */
    private static JSONObject control(String did, String sdid, JSONObject command) {
        return JSON.parseObject(BLLet.Controller.dnaControl(did, sdid, command.toJSONString(), "dev_ctrl", null));
    }

    private static JSONObject content(JSONObject step) {
        JSONObject content = JSON.parseObject(step.getString("content"));
        return content == null ? new JSONObject() : content;
    }

    private static JSONObject scene(Family family, String sceneId) throws Refused {
        JSONObject scene = family.scenes.get(sceneId);
        if (scene == null) {
            throw new Refused(SCENE_NOT_EXIST, "no scene " + sceneId + " in the family");
        }
        return scene;
    }

    private static JSONObject linkage(Family family, String ruleId) throws Refused {
        JSONObject rule = family.linkages.get(ruleId);
        if (rule == null) {
            throw new Refused(CloudServer.DATA_ERROR, "no linkage " + ruleId + " in the family");
        }
        return rule;
    }

    /** The task's state to each socket that watches its family, as {"status":0,"data":{"tasklist":[..]}}. */
    private void push(Task task) {
        String message = ok(object("tasklist", list(List.of(task.info)))).toJSONString();
        for (WebSocket connection : socket.getConnections()) {
            if (task.familyId.equals(connection.getAttachment())) {
                connection.send(message);
            }
        }
    }

    /**
     * The scene-status socket. The app opens it with its session headers and then sends
     * {"header":{"userid","loginsession","familyid"},"msgtype":"query"}; it is answered with the
     * family's running tasks and then sent each change of the family's tasks.
     */
    private final class StatusSocket extends WebSocketServer {

        final CountDownLatch started = new CountDownLatch(1);

        StatusSocket() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket connection, ClientHandshake handshake) {
            watch(connection, handshake.getFieldValue("userid"), handshake.getFieldValue("loginsession"), handshake.getFieldValue("familyId"));
        }

        @Override
        public void onMessage(WebSocket connection, String message) {
            JSONObject header = JSON.parseObject(message).getJSONObject("header");
            if (header == null || !watch(connection, header.getString("userid"), header.getString("loginsession"), header.getString("familyid"))) {
                return;
            }
            JSONArray running = new JSONArray();
            synchronized (cloud) {
                for (Task task : tasks.values()) {
                    if (task.familyId.equals(connection.getAttachment()) && "running".equals(task.info.getString("result"))) {
                        running.add(task.info);
                    }
                }
            }
            connection.send(ok(object("tasklist", running)).toJSONString());
        }

        /** Watches the family (when the user is a member) for a valid session; closes the socket otherwise. */
        private boolean watch(WebSocket connection, String userid, String session, String familyId) {
            synchronized (cloud) {
                if (userid == null || !userid.equals(cloud.sessions.get(session))) {
                    connection.close(1008, "login session invalid");
                    return false;
                }
                Family family = cloud.families.get(familyId);
                connection.setAttachment(family != null && family.members.containsKey(userid) ? familyId : null);
                return true;
            }
        }

        @Override
        public void onClose(WebSocket connection, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket connection, Exception ex) {
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }
}
