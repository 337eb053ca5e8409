// Stand-in support: the paths of the vendor's account and device servers that the camera-settings
// and AI-reminder screens post to, answered from the replacement server's data. Every request body
// is kept under "received" (path -> list of bodies), and what a request changes stays in the data.
//
// Data: "users": {"u1": {"name": "..", "avatar": "..", "email": "..", "wechat": false,
// "bindtel": "..", "pwd": "..", "authkey": "..", "push_switch": {"Relation_mail1": "a@b.c",
// "Relation_mail_type_1": "1", ...}, "pending": {"x@y.z": "Relation_mail2"}}} are the accounts
// (authkey, when set, must match the request's); "devices": [{"did": "VSTC..", "userid": "u1",
// "info": {...}}] are the users' cameras, the first user of a did managing it; "alarm_sum":
// {"VSTC..": {"count": 120, "limit": 100}} are the cameras' alarm totals.
package vendorcloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

public final class SettingsPaths {

    private SettingsPaths() {
    }

    public static void install(VendorCloudServer server) {
        server.on("/device/v2/show", new VendorCloudServer.Handler() {
            @Override
            public VendorCloudServer.Reply handle(VendorCloudServer.Request request, VendorCloudServer server) throws Exception {
                JSONObject body = keep(request, server);
                if (user(server, body) == null) {
                    return VendorCloudServer.Reply.text(401, "unknown user or authkey");
                }
                JSONArray mine = new JSONArray();
                JSONArray devices = array(server.data(), "devices");
                for (int i = 0; i < devices.length(); i++) {
                    if (devices.getJSONObject(i).optString("userid").equals(body.optString("userid"))) {
                        mine.put(devices.getJSONObject(i));
                    }
                }
                return VendorCloudServer.Reply.json(200, mine);
            }
        });
        server.on("/device/v2/update", new VendorCloudServer.Handler() {
            @Override
            public VendorCloudServer.Reply handle(VendorCloudServer.Request request, VendorCloudServer server) throws Exception {
                JSONObject body = keep(request, server);
                String did = body.optString("did", body.optString("uid"));
                if (did.isEmpty()) {
                    return VendorCloudServer.Reply.text(400, "no did");
                }
                JSONObject device = device(server, did, body.optString("userid"));
                if (device == null) {
                    device = new JSONObject().put("did", did).put("userid", body.optString("userid")).put("info", new JSONObject());
                    array(server.data(), "devices").put(device);
                }
                JSONObject info = body.optJSONObject("info");
                if (info != null) {
                    JSONObject kept = device.optJSONObject("info");
                    if (kept == null) {
                        kept = new JSONObject();
                        device.put("info", kept);
                    }
                    for (Iterator<String> it = info.keys(); it.hasNext(); ) {
                        String k = it.next();
                        kept.put(k, info.get(k));
                    }
                }
                return VendorCloudServer.Reply.json(200, new JSONObject().put("code", 0));
            }
        });
        server.on("/device/v2/manager", new VendorCloudServer.Handler() {
            @Override
            public VendorCloudServer.Reply handle(VendorCloudServer.Request request, VendorCloudServer server) throws Exception {
                JSONObject body = keep(request, server);
                JSONObject device = device(server, body.optString("uid"), null);
                return VendorCloudServer.Reply.json(200, new JSONObject().put("userid", device == null ? "" : device.optString("userid")));
            }
        });
        server.on("/push/motionDetection/show", new VendorCloudServer.Handler() {
            @Override
            public VendorCloudServer.Reply handle(VendorCloudServer.Request request, VendorCloudServer server) throws Exception {
                JSONObject body = keep(request, server);
                JSONObject sum = server.data().optJSONObject("alarm_sum") == null ? null
                        : server.data().getJSONObject("alarm_sum").optJSONObject(body.optString("uid"));
                int count = sum == null ? 0 : sum.optInt("count");
                int limit = sum == null ? Integer.MAX_VALUE : sum.optInt("limit", Integer.MAX_VALUE);
                return VendorCloudServer.Reply.json(count >= limit ? 403 : 200, new JSONObject().put("count", count));
            }
        });
        server.on("/user/show", new VendorCloudServer.Handler() {
            @Override
            public VendorCloudServer.Reply handle(VendorCloudServer.Request request, VendorCloudServer server) throws Exception {
                JSONObject body = keep(request, server);
                JSONObject user = user(server, body);
                if (user == null) {
                    return VendorCloudServer.Reply.text(401, "unknown user or authkey");
                }
                JSONObject shown = new JSONObject().put("userid", body.optString("userid"));
                for (String k : new String[]{"name", "avatar", "email", "bindtel"}) {
                    shown.put(k, user.optString(k));
                }
                return VendorCloudServer.Reply.json(200, shown.put("wechat", user.optBoolean("wechat")));
            }
        });
        server.on("/user/push_switch/show", new VendorCloudServer.Handler() {
            @Override
            public VendorCloudServer.Reply handle(VendorCloudServer.Request request, VendorCloudServer server) throws Exception {
                JSONObject user = user(server, keep(request, server));
                if (user == null) {
                    return VendorCloudServer.Reply.text(401, "unknown user or authkey");
                }
                return VendorCloudServer.Reply.json(200, pushSwitch(user));
            }
        });
        server.on("/S002/verification", new VendorCloudServer.Handler() {
            @Override
            public VendorCloudServer.Reply handle(VendorCloudServer.Request request, VendorCloudServer server) throws Exception {
                JSONObject body = keep(request, server);
                JSONObject user = user(server, body);
                String email = body.optString("email");
                String object = body.optString("object");
                if (user == null) {
                    return VendorCloudServer.Reply.text(401, "unknown user or authkey");
                }
                if (email.isEmpty() || !object.startsWith("Relation_mail")) {
                    return VendorCloudServer.Reply.text(400, "no email or slot");
                }
                if (boundElsewhere(server, body.optString("userid"), email)) {
                    return VendorCloudServer.Reply.text(403, "bound to another account");
                }
                if (!email.equals(pushSwitch(user).optString(object))) {
                    if (user.optJSONObject("pending") == null) {
                        user.put("pending", new JSONObject());
                    }
                    user.getJSONObject("pending").put(email, object);
                }
                return VendorCloudServer.Reply.json(200, new JSONObject().put("code", 0));
            }
        });
        server.on("/binding/email", new VendorCloudServer.Handler() {
            @Override
            public VendorCloudServer.Reply handle(VendorCloudServer.Request request, VendorCloudServer server) throws Exception {
                JSONObject body = keep(request, server);
                JSONObject user = user(server, body);
                String email = body.optString("email");
                if (user == null) {
                    return VendorCloudServer.Reply.text(401, "unknown user or authkey");
                }
                if (boundElsewhere(server, body.optString("userid"), email)) {
                    return VendorCloudServer.Reply.text(403, "bound to another account");
                }
                JSONObject pending = user.optJSONObject("pending");
                if (pending == null || !pending.has(email)) {
                    return VendorCloudServer.Reply.text(400, "no verification sent to " + email);
                }
                String object = (String) pending.remove(email);
                String slot = object.substring("Relation_mail".length());
                pushSwitch(user).put(object, email).put("Relation_mail_type_" + slot, "1");
                if (user.optString("email").isEmpty()) {
                    user.put("email", email);
                }
                return VendorCloudServer.Reply.json(200, new JSONObject().put("code", 0));
            }
        });
        server.on("/S002/delete", new VendorCloudServer.Handler() {
            @Override
            public VendorCloudServer.Reply handle(VendorCloudServer.Request request, VendorCloudServer server) throws Exception {
                JSONObject body = keep(request, server);
                JSONObject user = user(server, body);
                if (user == null) {
                    return VendorCloudServer.Reply.text(401, "unknown user or authkey");
                }
                JSONObject slots = pushSwitch(user);
                String object = body.optString("object");
                if (object.isEmpty() || !slots.optString(object).equals(body.optString("email"))) {
                    return VendorCloudServer.Reply.text(404, "no such address in " + object);
                }
                slots.remove(object);
                slots.remove("Relation_mail_type_" + object.substring("Relation_mail".length()));
                return VendorCloudServer.Reply.json(200, new JSONObject().put("code", 0));
            }
        });
        server.on("/user/check_login", new VendorCloudServer.Handler() {
            @Override
            public VendorCloudServer.Reply handle(VendorCloudServer.Request request, VendorCloudServer server) throws Exception {
                JSONObject body = keep(request, server);
                JSONObject users = server.data().optJSONObject("users");
                if (users != null && !body.optString("pwd").isEmpty()) {
                    for (Iterator<String> it = users.keys(); it.hasNext(); ) {
                        JSONObject user = users.getJSONObject(it.next());
                        if (body.optString("pwd").equals(user.optString("pwd"))) {
                            String token = UUID.randomUUID().toString();
                            user.put("authkey", token);
                            return VendorCloudServer.Reply.json(200, new JSONObject().put("code", 0).put("token", token));
                        }
                    }
                }
                return VendorCloudServer.Reply.json(200, new JSONObject().put("code", 1));
            }
        });
    }

    /** Keeps the request's body under received/path and returns it. */
    private static JSONObject keep(VendorCloudServer.Request request, VendorCloudServer server) throws Exception {
        JSONObject body = request.json();
        JSONObject received = server.data().optJSONObject("received");
        if (received == null) {
            received = new JSONObject();
            server.data().put("received", received);
        }
        if (!received.has(request.path)) {
            received.put(request.path, new JSONArray());
        }
        received.getJSONArray(request.path).put(body);
        return body;
    }

    /** The user of the body's userid, or null when there is none or its authkey differs. */
    private static JSONObject user(VendorCloudServer server, JSONObject body) {
        JSONObject users = server.data().optJSONObject("users");
        JSONObject user = users == null ? null : users.optJSONObject(body.optString("userid"));
        if (user == null || (user.has("authkey") && !user.optString("authkey").equals(body.optString("authkey")))) {
            return null;
        }
        return user;
    }

    private static JSONObject pushSwitch(JSONObject user) throws Exception {
        if (user.optJSONObject("push_switch") == null) {
            user.put("push_switch", new JSONObject());
        }
        return user.getJSONObject("push_switch");
    }

    /** True when another user has the address as account or notice mail. */
    private static boolean boundElsewhere(VendorCloudServer server, String userid, String email) throws Exception {
        JSONObject users = server.data().optJSONObject("users");
        if (users == null || email.isEmpty()) {
            return false;
        }
        for (Iterator<String> it = users.keys(); it.hasNext(); ) {
            String id = it.next();
            JSONObject other = users.getJSONObject(id);
            if (id.equals(userid)) {
                continue;
            }
            if (email.equalsIgnoreCase(other.optString("email"))) {
                return true;
            }
            JSONObject slots = other.optJSONObject("push_switch");
            for (int i = 1; slots != null && i <= 5; i++) {
                if (email.equalsIgnoreCase(slots.optString("Relation_mail" + i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The device of did (of userid when it is given), or null. */
    private static JSONObject device(VendorCloudServer server, String did, String userid) throws Exception {
        JSONArray devices = array(server.data(), "devices");
        for (int i = 0; i < devices.length(); i++) {
            JSONObject device = devices.getJSONObject(i);
            if (device.optString("did").equalsIgnoreCase(did)
                    && (userid == null || userid.isEmpty() || device.optString("userid").equals(userid))) {
                return device;
            }
        }
        return null;
    }

    private static JSONArray array(JSONObject data, String key) throws Exception {
        if (data.optJSONArray(key) == null) {
            data.put(key, new JSONArray());
        }
        return data.getJSONArray(key);
    }
}
